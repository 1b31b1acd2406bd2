/*
 * Implements each Repository call by forwarding it to one shared Retrofit ApiService, adding the
 * stored session token where the endpoint takes one and reshaping a few arguments first. The base
 * address lives in the static END_POINT, which setEndPoint sets. api() builds the service lazily
 * and rebuilds it whenever END_POINT has changed since the last build, so a switch between dev and
 * production takes effect on the next call. The token is read from ApiSp when each method is
 * called, so an Observable carries the token saved at that moment even if it is subscribed later.
 */
package com.soltabex.iranshao.rest;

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
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.ResponseBody;
import rx.Observable;

import android.content.Context;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Repository over the backend's REST API, with Retrofit, RxJava and Gson.
 */
public class RestDataSource implements Repository {

    /** The backend's address: the dev or the production setting, whichever is on. */
    public static String END_POINT;

    /**
     * Source of the session token; it opens the same preferences file as every other ApiSp
     * instance.
     */
    private final ApiSp apiSp;
    /**
     * The END_POINT value the current api was built for; each call compares it with END_POINT to
     * detect a switch.
     */
    private String builtFor;
    /**
     * Built on first use by api(), not in the constructor.
     */
    private ApiService api;

    /**
     * Only opens the preferences; no network client is built until the first call.
     */
    @Inject
    public RestDataSource(Context context) {
        apiSp = new ApiSp(context);
    }

    /**
     * Must run before the first request: api() calls END_POINT.equals, which throws a
     * NullPointerException while END_POINT is unset. A dev value of true picks end_point_dev from
     * the resources.
     */
    public static void setEndPoint(Context context, boolean dev) {
        END_POINT = context.getString(dev ? R.string.end_point_dev : R.string.end_point);
    }

    /**
     * synchronized so that two threads calling at once neither build two services nor see a
     * half-set pair of builtFor and api.
     */
    private synchronized ApiService api() {
        // Example: the service was built for the production address, then setEndPoint(context,
        // true) changes END_POINT; the next call finds it differs from builtFor and builds a new
        // service for the dev address.
        if (api == null || !END_POINT.equals(builtFor)) {
            builtFor = END_POINT;
            // Retrofit requires a base URL that ends in a slash, hence the added one. Gson parses
            // the replies, and the RxJava adapter makes every method return an Observable.
            api = new Retrofit.Builder()
                    .baseUrl(END_POINT + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }

    /**
     * Read on every call rather than cached, so a token saved after login is used by the next call
     * made.
     */
    private String token() {
        return apiSp.getAccessToken();
    }

    @Override
    public Observable<BaseResponse> sendSmsCode(String mobile) {
        return api().sendSmsCode(mobile);
    }

    @Override
    public Observable<BaseResponse> checkSmsCode(String mobile, String code) {
        return api().checkSmsCode(mobile, code);
    }

    @Override
    public Observable<PhoneRegisterResponse> registerByPhone(String mobile, String code, String password) {
        return api().registerByPhone(mobile, code, password);
    }

    @Override
    public Observable<LoginBean> loginByPassword(String login, String password) {
        return api().loginByPassword(login, password);
    }

    @Override
    public Observable<ResetPassworldResponse> resetPasswordAndLogin(String login, String password, String passwordConfirmation, String code) {
        return api().resetPasswordAndLogin(login, password, passwordConfirmation, code);
    }

    @Override
    public Observable<BaseResponse> setPushInfo(String registrationId, String appVersion) {
        // enabled is null and left out, so this request sets only the registration id and app
        // version.
        return api().setPushInfo(registrationId, appVersion, null, token());
    }

    @Override
    public Observable<Map<String, Object>> getPushInfo() {
        return api().getPushInfo(token());
    }

    @Override
    public Observable<BaseResponse> setPushEnabled(boolean enabled) {
        // The id and version are null and left out, so only the flag is sent, to the same endpoint
        // as setPushInfo.
        return api().setPushInfo(null, null, enabled, token());
    }

    @Override
    public Observable<Map<String, Object>> accountProfile() {
        return api().accountProfile(token());
    }

    @Override
    public Observable<BaseResponse> saveAccountProfile(Map<String, String> fields) {
        // LinkedHashMap keeps the caller's field order. Example: {age=30, weight=70} is sent as
        // profile[age]=30 and profile[weight]=70.
        Map<String, String> profile = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            profile.put("profile[" + field.getKey() + "]", field.getValue());
        }
        return api().saveAccountProfile(profile, token());
    }

    @Override
    public Observable<BaseResponse> sendEmailCode(String email) {
        return api().sendEmailCode(email, token());
    }

    @Override
    public Observable<BaseResponse> bindEmail(String email, String code) {
        return api().bindEmail(email, code, token());
    }

    @Override
    public Observable<BaseResponse> bindMobile(String mobile, String code) {
        return api().bindMobile(mobile, code, token());
    }

    @Override
    public Observable<BaseResponse> setPassword(String oldPassword, String password, String action) {
        return api().setPassword(oldPassword, password, action, token());
    }

    @Override
    public Observable<AccountResponse> getAccount() {
        return api().getAccount(token());
    }

    @Override
    public Observable<BindListResponse> getBindList() {
        return api().getBindList(token());
    }

    @Override
    public Observable<BindResponse> bindOauth(AuthUser user) {
        Map<String, String> fields = new LinkedHashMap<>();
        // Each pair maps a form field name to the user's value; the OAuth access token goes out as
        // oauth_access_token, apart from the session token in the access_token query.
        String[][] pairs = {{"provider", user.provider()}, {"uid", user.uid()}, {"oauth_access_token", user.access_token()},
                {"expires_at", user.expires_at()}, {"refresh_token", user.refresh_token()}, {"screen_name", user.screen_name()},
                {"location", user.location()}, {"signature", user.signature()},
                {"profile_image_url", user.profile_image_url()}, {"gender", user.gender()}};
        for (String[] pair : pairs) {
            // Retrofit refuses null values in a @FieldMap, so absent values are dropped here; a
            // user with only provider and uid sends just those two fields.
            if (pair[1] != null) {
                fields.put(pair[0], pair[1]);
            }
        }
        return api().bindOauth(fields, token());
    }

    @Override
    public Observable<BindResponse> forceBind(int authorizationId) {
        return api().forceBind(authorizationId, token());
    }

    @Override
    public Observable<BaseResponse> deleteOauth(String id) {
        return api().deleteOauth(id, token());
    }

    @Override
    public Observable<DevicesResponse> getDevices() {
        return api().getDevices(token());
    }

    @Override
    public Observable<BaseResponse> setDevice(String name, boolean connected) {
        return api().setDevice(name, connected, token());
    }

    @Override
    public Observable<VersionResponse> getVersion() {
        // The platform is fixed to android, and no token is sent.
        return api().getVersion("android");
    }

    @Override
    public Observable<MeResponse> getMeInfo() {
        return api().getMeInfo(token());
    }

    @Override
    public Observable<NotifyUnreadCountResponse> getNotifyUnreadCount() {
        return api().getNotifyUnreadCount(token());
    }

    @Override
    public Observable<MissingPlanResponse> getMissingPlan() {
        return api().getMissingPlan(token());
    }

    @Override
    public Observable<TrainPlanSummaryResp> getTrainPlanSummary(String userTrainPlanId) {
        return api().getTrainPlanSummary(token(), userTrainPlanId);
    }

    @Override
    public Observable<BaseResponse> setTrainPlanFinish(String userTrainPlanId) {
        return api().setTrainPlanFinish(token(), userTrainPlanId);
    }

    @Override
    public Observable<BaseResponse> makeFeed(String userTrainPlanId) {
        return api().makeFeed(token(), userTrainPlanId);
    }

    @Override
    public Observable<HomeResponse> getHomeInfo() {
        return api().getHomeInfo(token());
    }

    @Override
    public Observable<ArticleResponse> getArticle(String page) {
        return api().getArticle(token(), page);
    }

    @Override
    public Observable<RaceInfoResponse> getRaces(int page) {
        return api().getRaces(token(), page);
    }

    @Override
    public Observable<FeedsResponse> getFeeds(int page, String slug) {
        return api().getFeeds(token(), page, slug);
    }

    @Override
    public Observable<VoteResponse> vote(String id, boolean up) {
        // Example: vote(id, true) posts type=up, and vote(id, false) posts type=down.
        return api().vote(token(), id, up ? "up" : "down");
    }

    @Override
    public Observable<FollowResponse> follow(String slug, boolean follow) {
        // The flag picks the path: true calls users/follow.json and false calls
        // users/unfollow.json, with the slug as a form field.
        return api().follow(follow ? "follow" : "unfollow", token(), slug);
    }

    @Override
    public Observable<TopicListResponse> getTopics() {
        return api().getTopics(token());
    }

    @Override
    public Observable<ActionSetResponse> getActionSets(String id) {
        return api().getActionSets(token(), id);
    }

    @Override
    public Observable<ResponseBody> download(String url) {
        // The url is used as given, without the base address or a token.
        return api().download(url);
    }

    @Override
    public Observable<ItemListResponse> getItems(String kind, String id) {
        // kind is put into the path unescaped, so it may contain slashes.
        return api().getItems(kind, token(), id);
    }

    @Override
    public Observable<DayRecordResponse> dayRecords(String day) {
        return api().dayRecords(token(), day);
    }

    @Override
    public Observable<RecordsResponse> records(String from, String to) {
        return api().records(token(), from, to);
    }

    @Override
    public Observable<RecordResponse> createRecord(String day, String startTime, long duration, double distance, String kind) {
        // The arguments are positional, and day and startTime are both strings, so swapping them
        // would still compile but send the wrong fields.
        return api().createRecord(token(), day, startTime, duration, distance, kind);
    }

    @Override
    public Observable<BaseResponse> deleteRecord(String id) {
        return api().deleteRecord(token(), id);
    }

    @Override
    public Observable<TrainPlanFollowingResponse> trainPlanFollowing() {
        return api().trainPlanFollowing(token());
    }

    @Override
    public Observable<TrainPlansWeeksResponse> trainPlansWeeks(String id) {
        return api().trainPlansWeeks(token(), id);
    }

    @Override
    public Observable<TrainPlanFinishedResponse> trainPlanFinished(String id) {
        return api().trainPlanFinished(token(), id);
    }

    @Override
    public Observable<TrainListResponse> getTrainList() {
        return api().getTrainList(token());
    }

    @Override
    public Observable<ProfileInfoResponse> getProfileInfo() {
        return api().getProfileInfo(token());
    }

    @Override
    public Observable<BaseResponse> changeProfileInfo(String gender, String age,
            String height, String weight, String maxHeartRate, String restingHeartRate) {
        // Null arguments are left out of the form, so only the given profile fields are sent.
        return api().changeProfileInfo(token(), gender, age, height, weight, maxHeartRate, restingHeartRate);
    }

    @Override
    public Observable<BaseResponse> makeTrainPlan(String trainNo, String expectDuration,
            String recentRunDistance, String recentRunDuration, String lastMonthDistance) {
        // Every input is passed through as text; null ones are dropped from the form.
        return api().makeTrainPlan(token(), trainNo, expectDuration, recentRunDistance, recentRunDuration, lastMonthDistance);
    }

    @Override
    public Observable<FirstExerciseDay> getFirstExerciseDay() {
        return api().getFirstExerciseDay(token());
    }

    @Override
    public Observable<RunStatisticsResponse> getRunStatistics(String from,
            String to) {
        // from and to are passed to the query unchanged.
        return api().getRunStatistics(token(), from, to);
    }
}
