package com.soltabex.iranshao.repository;

import com.soltabex.iranshao.entities.ActionSetResponse;
import com.soltabex.iranshao.entities.ArticleResponse;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.FeedsResponse;
import com.soltabex.iranshao.entities.FollowResponse;
import com.soltabex.iranshao.entities.HomeResponse;
import com.soltabex.iranshao.entities.ItemListResponse;
import com.soltabex.iranshao.entities.MeResponse;
import com.soltabex.iranshao.entities.MissingPlanResponse;
import com.soltabex.iranshao.entities.NotifyUnreadCountResponse;
import com.soltabex.iranshao.entities.RaceInfoResponse;
import com.soltabex.iranshao.entities.TopicListResponse;
import com.soltabex.iranshao.entities.VoteResponse;
import com.soltabex.iranshao.entities.response.TrainPlanSummaryResp;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * The app's backend calls; {@link com.soltabex.iranshao.rest.RestDataSource} makes them over REST.
 */
public interface Repository {

    // == accounts and settings ==

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> sendSmsCode(String mobile);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> checkSmsCode(String mobile, String code);

    rx.Observable<com.soltabex.iranshao.entities.PhoneRegisterResponse> registerByPhone(String mobile, String code, String password);

    rx.Observable<com.soltabex.iranshao.bean.LoginBean> loginByPassword(String login, String password);

    rx.Observable<com.soltabex.iranshao.entities.ResetPassworldResponse> resetPasswordAndLogin(String login, String password, String passwordConfirmation, String code);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPushInfo(String registrationId, String appVersion);

    rx.Observable<java.util.Map<String, Object>> getPushInfo();

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPushEnabled(boolean enabled);

    /** The profile's fields by name (gender, age, height, weight, ...). */
    rx.Observable<java.util.Map<String, Object>> accountProfile();

    /** Saves the given profile fields, named without the profile[] wrapper. */
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> saveAccountProfile(java.util.Map<String, String> fields);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> sendEmailCode(String email);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> bindEmail(String email, String code);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> bindMobile(String mobile, String code);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPassword(String oldPassword, String password, String action);

    rx.Observable<com.soltabex.iranshao.entities.AccountResponse> getAccount();

    rx.Observable<com.soltabex.iranshao.entities.BindListResponse> getBindList();

    rx.Observable<com.soltabex.iranshao.entities.BindResponse> bindOauth(com.soltabex.iranshao.entities.AuthUser user);

    rx.Observable<com.soltabex.iranshao.entities.BindResponse> forceBind(int authorizationId);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> deleteOauth(String id);

    rx.Observable<com.soltabex.iranshao.entities.DevicesResponse> getDevices();

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setDevice(String name, boolean connected);

    rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion();


    // == main screen ==

    Observable<MeResponse> getMeInfo();

    Observable<NotifyUnreadCountResponse> getNotifyUnreadCount();

    Observable<MissingPlanResponse> getMissingPlan();

    Observable<TrainPlanSummaryResp> getTrainPlanSummary(String userTrainPlanId);

    Observable<BaseResponse> setTrainPlanFinish(String userTrainPlanId);

    Observable<BaseResponse> makeFeed(String userTrainPlanId);

    Observable<HomeResponse> getHomeInfo();

    Observable<ArticleResponse> getArticle(String page);

    Observable<RaceInfoResponse> getRaces(int page);

    Observable<FeedsResponse> getFeeds(int page, String slug);

    Observable<VoteResponse> vote(String id, boolean up);

    Observable<FollowResponse> follow(String slug, boolean follow);

    Observable<TopicListResponse> getTopics();

    Observable<ActionSetResponse> getActionSets(String id);

    Observable<ResponseBody> download(String url);

    Observable<ItemListResponse> getItems(String kind, String id);



    // == train tab ==


    rx.Observable<com.soltabex.iranshao.entities.DayRecordResponse> dayRecords(String day);

    rx.Observable<com.soltabex.iranshao.entities.RecordsResponse> records(String from, String to);

    rx.Observable<com.soltabex.iranshao.entities.RecordResponse> createRecord(String day, String startTime, long duration, double distance, String kind);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> deleteRecord(String id);

    rx.Observable<com.soltabex.iranshao.entities.TrainPlanFollowingResponse> trainPlanFollowing();

    rx.Observable<com.soltabex.iranshao.entities.TrainPlansWeeksResponse> trainPlansWeeks(String id);

    rx.Observable<com.soltabex.iranshao.entities.TrainPlanFinishedResponse> trainPlanFinished(String id);


    // == plans, statistics and tools ==

    rx.Observable<com.soltabex.iranshao.entities.TrainListResponse> getTrainList();

    rx.Observable<com.soltabex.iranshao.entities.ProfileInfoResponse> getProfileInfo();

    /** Saves the profile fields that are not null. */
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> changeProfileInfo(String gender, String age, String height,
            String weight, String maxHeartRate, String restingHeartRate);

    /** Makes the user's plan; the user follows it from then on. */
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> makeTrainPlan(String trainNo, String expectDuration,
            String recentRunDistance, String recentRunDuration, String lastMonthDistance);

    rx.Observable<com.soltabex.iranshao.entities.response.FirstExerciseDay> getFirstExerciseDay();

    /** The user's figures from one day to another, both yyyy-MM-dd and both included. */
    rx.Observable<com.soltabex.iranshao.entities.response.RunStatisticsResponse> getRunStatistics(String from, String to);


}
