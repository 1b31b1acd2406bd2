/*
 * Declares each backend call as an rx Observable of the parsed reply, so a caller subscribes to
 * get either a result or an error. No method takes the session token: the implementation adds it
 * from stored state, so callers pass only the call's own data. With the Retrofit-backed
 * implementation, a request goes out when the Observable is subscribed, not when the method is
 * called, and subscribing twice sends it twice. The request runs on whatever thread subscribes
 * unless the caller moves it with subscribeOn.
 */
package com.soltabex.iranshao.repository;

import com.soltabex.iranshao.bean.LoginBean;
import com.soltabex.iranshao.entities.AccountResponse;
import com.soltabex.iranshao.entities.ActionSetResponse;
import com.soltabex.iranshao.entities.ArticleResponse;
import com.soltabex.iranshao.entities.AuthUser;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.BindListResponse;
import com.soltabex.iranshao.entities.BindResponse;
import com.soltabex.iranshao.entities.DayRecordResponse;
import com.soltabex.iranshao.entities.DevicesResponse;
import com.soltabex.iranshao.entities.FeedsResponse;
import com.soltabex.iranshao.entities.FollowResponse;
import com.soltabex.iranshao.entities.HomeResponse;
import com.soltabex.iranshao.entities.ItemListResponse;
import com.soltabex.iranshao.entities.MeResponse;
import com.soltabex.iranshao.entities.MissingPlanResponse;
import com.soltabex.iranshao.entities.NotifyUnreadCountResponse;
import com.soltabex.iranshao.entities.PhoneRegisterResponse;
import com.soltabex.iranshao.entities.ProfileInfoResponse;
import com.soltabex.iranshao.entities.RaceInfoResponse;
import com.soltabex.iranshao.entities.RecordResponse;
import com.soltabex.iranshao.entities.RecordsResponse;
import com.soltabex.iranshao.entities.ResetPassworldResponse;
import com.soltabex.iranshao.entities.TopicListResponse;
import com.soltabex.iranshao.entities.TrainListResponse;
import com.soltabex.iranshao.entities.TrainPlanFinishedResponse;
import com.soltabex.iranshao.entities.TrainPlanFollowingResponse;
import com.soltabex.iranshao.entities.TrainPlansWeeksResponse;
import com.soltabex.iranshao.entities.VersionResponse;
import com.soltabex.iranshao.entities.VoteResponse;
import com.soltabex.iranshao.entities.response.FirstExerciseDay;
import com.soltabex.iranshao.entities.response.RunStatisticsResponse;
import com.soltabex.iranshao.entities.response.TrainPlanSummaryResp;
import java.util.Map;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * The app's backend calls; {@link com.soltabex.iranshao.rest.RestDataSource} makes them over REST.
 */
public interface Repository {

    /**
     * Asks the backend to text a code to the number; it is sent without a session token, so it
     * works before login.
     */
    Observable<BaseResponse> sendSmsCode(String mobile);

    /**
     * Verifies a texted code against the number it was sent to; no session token is needed.
     */
    Observable<BaseResponse> checkSmsCode(String mobile, String code);

    Observable<PhoneRegisterResponse> registerByPhone(String mobile, String code, String password);

    /**
     * Logs in without a token; later token-bearing calls read whatever token is saved in ApiSp at
     * the moment they are called.
     */
    Observable<LoginBean> loginByPassword(String login, String password);

    Observable<ResetPassworldResponse> resetPasswordAndLogin(String login, String password, String passwordConfirmation, String code);

    /**
     * Registers the push id and app version, leaving the enabled flag out of the request.
     */
    Observable<BaseResponse> setPushInfo(String registrationId, String appVersion);

    Observable<Map<String, Object>> getPushInfo();

    /**
     * Sends only the enabled flag; the push id and version are not part of this request.
     */
    Observable<BaseResponse> setPushEnabled(boolean enabled);

    /** The profile's fields by name (gender, age, height, weight, ...). */
    Observable<Map<String, Object>> accountProfile();

    /** Saves the given profile fields, named without the profile[] wrapper. */
    Observable<BaseResponse> saveAccountProfile(Map<String, String> fields);

    Observable<BaseResponse> sendEmailCode(String email);

    Observable<BaseResponse> bindEmail(String email, String code);

    Observable<BaseResponse> bindMobile(String mobile, String code);

    /**
     * The action string is sent as is, together with the old and new passwords.
     */
    Observable<BaseResponse> setPassword(String oldPassword, String password, String action);

    Observable<AccountResponse> getAccount();

    Observable<BindListResponse> getBindList();

    /**
     * Sends the non-null fields of the OAuth user as a form.
     */
    Observable<BindResponse> bindOauth(AuthUser user);

    Observable<BindResponse> forceBind(int authorizationId);

    /**
     * Unlinks an OAuth account by its id, which is sent as a query parameter on a DELETE.
     */
    Observable<BaseResponse> deleteOauth(String id);

    Observable<DevicesResponse> getDevices();

    Observable<BaseResponse> setDevice(String name, boolean connected);

    /**
     * Needs no login: it asks for the latest version for the android platform.
     */
    Observable<VersionResponse> getVersion();

    Observable<MeResponse> getMeInfo();

    Observable<NotifyUnreadCountResponse> getNotifyUnreadCount();

    Observable<MissingPlanResponse> getMissingPlan();

    Observable<TrainPlanSummaryResp> getTrainPlanSummary(String userTrainPlanId);

    Observable<BaseResponse> setTrainPlanFinish(String userTrainPlanId);

    Observable<BaseResponse> makeFeed(String userTrainPlanId);

    Observable<HomeResponse> getHomeInfo();

    /**
     * The page is passed as text here, while getRaces and getFeeds take an int page.
     */
    Observable<ArticleResponse> getArticle(String page);

    Observable<RaceInfoResponse> getRaces(int page);

    Observable<FeedsResponse> getFeeds(int page, String slug);

    /**
     * true votes up, false votes down.
     */
    Observable<VoteResponse> vote(String id, boolean up);

    /**
     * true follows the slug, false unfollows it.
     */
    Observable<FollowResponse> follow(String slug, boolean follow);

    Observable<TopicListResponse> getTopics();

    Observable<ActionSetResponse> getActionSets(String id);

    /**
     * Fetches any absolute URL as a streamed raw body with no token; the caller must read and
     * close the body.
     */
    Observable<ResponseBody> download(String url);

    /**
     * kind names the list's path under api/v1, and slashes are allowed in it; a null id is left
     * out of the request.
     */
    Observable<ItemListResponse> getItems(String kind, String id);

    Observable<DayRecordResponse> dayRecords(String day);

    Observable<RecordsResponse> records(String from, String to);

    /**
     * duration and distance go out as their text forms, for example 1800 and 5.0.
     */
    Observable<RecordResponse> createRecord(String day, String startTime, long duration, double distance, String kind);

    Observable<BaseResponse> deleteRecord(String id);

    Observable<TrainPlanFollowingResponse> trainPlanFollowing();

    Observable<TrainPlansWeeksResponse> trainPlansWeeks(String id);

    Observable<TrainPlanFinishedResponse> trainPlanFinished(String id);

    Observable<TrainListResponse> getTrainList();

    Observable<ProfileInfoResponse> getProfileInfo();

    /** Saves the profile fields that are not null. */
    Observable<BaseResponse> changeProfileInfo(String gender, String age, String height,
            String weight, String maxHeartRate, String restingHeartRate);

    /** Makes the user's plan; the user follows it from then on. */
    Observable<BaseResponse> makeTrainPlan(String trainNo, String expectDuration,
            String recentRunDistance, String recentRunDuration, String lastMonthDistance);

    Observable<FirstExerciseDay> getFirstExerciseDay();

    /** The user's figures from one day to another, both yyyy-MM-dd and both included. */
    Observable<RunStatisticsResponse> getRunStatistics(String from, String to);
}
