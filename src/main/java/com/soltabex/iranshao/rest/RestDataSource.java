package com.soltabex.iranshao.rest;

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

    private final ApiSp apiSp;
    private String builtFor;
    private ApiService api;

    @Inject
    public RestDataSource(Context context) {
        apiSp = new ApiSp(context);
    }

    public static void setEndPoint(Context context, boolean dev) {
        END_POINT = context.getString(dev ? R.string.end_point_dev : R.string.end_point);
    }

    private synchronized ApiService api() {
        if (api == null || !END_POINT.equals(builtFor)) {
            builtFor = END_POINT;
            api = new Retrofit.Builder()
                    .baseUrl(END_POINT + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }

    private String token() {
        return apiSp.getAccessToken();
    }

    // == accounts and settings ==

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> sendSmsCode(String mobile) {
        return api().sendSmsCode(mobile);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> checkSmsCode(String mobile, String code) {
        return api().checkSmsCode(mobile, code);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.PhoneRegisterResponse> registerByPhone(String mobile, String code, String password) {
        return api().registerByPhone(mobile, code, password);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.bean.LoginBean> loginByPassword(String login, String password) {
        return api().loginByPassword(login, password);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.ResetPassworldResponse> resetPasswordAndLogin(String login, String password, String passwordConfirmation, String code) {
        return api().resetPasswordAndLogin(login, password, passwordConfirmation, code);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPushInfo(String registrationId, String appVersion) {
        return api().setPushInfo(registrationId, appVersion, null, token());
    }

    @Override
    public rx.Observable<java.util.Map<String, Object>> getPushInfo() {
        return api().getPushInfo(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPushEnabled(boolean enabled) {
        return api().setPushInfo(null, null, enabled, token());
    }

    @Override
    public rx.Observable<java.util.Map<String, Object>> accountProfile() {
        return api().accountProfile(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> saveAccountProfile(java.util.Map<String, String> fields) {
        java.util.Map<String, String> profile = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<String, String> field : fields.entrySet()) {
            profile.put("profile[" + field.getKey() + "]", field.getValue());
        }
        return api().saveAccountProfile(profile, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> sendEmailCode(String email) {
        return api().sendEmailCode(email, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> bindEmail(String email, String code) {
        return api().bindEmail(email, code, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> bindMobile(String mobile, String code) {
        return api().bindMobile(mobile, code, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPassword(String oldPassword, String password, String action) {
        return api().setPassword(oldPassword, password, action, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.AccountResponse> getAccount() {
        return api().getAccount(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BindListResponse> getBindList() {
        return api().getBindList(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BindResponse> bindOauth(com.soltabex.iranshao.entities.AuthUser user) {
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        String[][] pairs = {{"provider", user.provider()}, {"uid", user.uid()}, {"oauth_access_token", user.access_token()},
                {"expires_at", user.expires_at()}, {"refresh_token", user.refresh_token()}, {"screen_name", user.screen_name()},
                {"location", user.location()}, {"signature", user.signature()},
                {"profile_image_url", user.profile_image_url()}, {"gender", user.gender()}};
        for (String[] pair : pairs) {
            if (pair[1] != null) {
                fields.put(pair[0], pair[1]);
            }
        }
        return api().bindOauth(fields, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BindResponse> forceBind(int authorizationId) {
        return api().forceBind(authorizationId, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> deleteOauth(String id) {
        return api().deleteOauth(id, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.DevicesResponse> getDevices() {
        return api().getDevices(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setDevice(String name, boolean connected) {
        return api().setDevice(name, connected, token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion() {
        return api().getVersion("android");
    }


    // == main screen ==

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
        return api().vote(token(), id, up ? "up" : "down");
    }

    @Override
    public Observable<FollowResponse> follow(String slug, boolean follow) {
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
        return api().download(url);
    }

    @Override
    public Observable<ItemListResponse> getItems(String kind, String id) {
        return api().getItems(kind, token(), id);
    }



    // == train tab ==


    @Override
    public rx.Observable<com.soltabex.iranshao.entities.DayRecordResponse> dayRecords(String day) {
        return api().dayRecords(token(), day);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.RecordsResponse> records(String from, String to) {
        return api().records(token(), from, to);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.RecordResponse> createRecord(String day, String startTime, long duration, double distance, String kind) {
        return api().createRecord(token(), day, startTime, duration, distance, kind);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> deleteRecord(String id) {
        return api().deleteRecord(token(), id);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.TrainPlanFollowingResponse> trainPlanFollowing() {
        return api().trainPlanFollowing(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.TrainPlansWeeksResponse> trainPlansWeeks(String id) {
        return api().trainPlansWeeks(token(), id);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.TrainPlanFinishedResponse> trainPlanFinished(String id) {
        return api().trainPlanFinished(token(), id);
    }


    // == plans, statistics and tools ==

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.TrainListResponse> getTrainList() {
        return api().getTrainList(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.ProfileInfoResponse> getProfileInfo() {
        return api().getProfileInfo(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> changeProfileInfo(String gender, String age,
            String height, String weight, String maxHeartRate, String restingHeartRate) {
        return api().changeProfileInfo(token(), gender, age, height, weight, maxHeartRate, restingHeartRate);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.BaseResponse> makeTrainPlan(String trainNo, String expectDuration,
            String recentRunDistance, String recentRunDuration, String lastMonthDistance) {
        return api().makeTrainPlan(token(), trainNo, expectDuration, recentRunDistance, recentRunDuration, lastMonthDistance);
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.response.FirstExerciseDay> getFirstExerciseDay() {
        return api().getFirstExerciseDay(token());
    }

    @Override
    public rx.Observable<com.soltabex.iranshao.entities.response.RunStatisticsResponse> getRunStatistics(String from,
            String to) {
        return api().getRunStatistics(token(), from, to);
    }


}
