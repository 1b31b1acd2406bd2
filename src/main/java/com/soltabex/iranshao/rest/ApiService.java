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
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The backend's REST endpoints, for Retrofit.
 */
public interface ApiService {

    // == accounts and settings ==

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/sms_codes")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> sendSmsCode(@retrofit2.http.Field("mobile") String mobile);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/sms_codes/check")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> checkSmsCode(@retrofit2.http.Field("mobile") String mobile, @retrofit2.http.Field("code") String code);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users")
    rx.Observable<com.soltabex.iranshao.entities.PhoneRegisterResponse> registerByPhone(@retrofit2.http.Field("mobile") String mobile, @retrofit2.http.Field("code") String code, @retrofit2.http.Field("password") String password);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/sessions")
    rx.Observable<com.soltabex.iranshao.bean.LoginBean> loginByPassword(@retrofit2.http.Field("login") String login, @retrofit2.http.Field("password") String password);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/passwords/reset")
    rx.Observable<com.soltabex.iranshao.entities.ResetPassworldResponse> resetPasswordAndLogin(@retrofit2.http.Field("login") String login, @retrofit2.http.Field("password") String password, @retrofit2.http.Field("password_confirmation") String passwordConfirmation, @retrofit2.http.Field("code") String code);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/push_info")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPushInfo(@retrofit2.http.Field("registration_id") String registrationId, @retrofit2.http.Field("app_version") String appVersion, @retrofit2.http.Field("enabled") Boolean enabled, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("api/v1/push_info")
    rx.Observable<java.util.Map<String, Object>> getPushInfo(@retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("api/v1/users/profile")
    rx.Observable<java.util.Map<String, Object>> accountProfile(@retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/profile")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> saveAccountProfile(@retrofit2.http.FieldMap java.util.Map<String, String> profile, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/email_code")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> sendEmailCode(@retrofit2.http.Field("email") String email, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/email")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> bindEmail(@retrofit2.http.Field("email") String email, @retrofit2.http.Field("code") String code, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/mobile")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> bindMobile(@retrofit2.http.Field("mobile") String mobile, @retrofit2.http.Field("code") String code, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/password")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setPassword(@retrofit2.http.Field("old_password") String oldPassword, @retrofit2.http.Field("password") String password, @retrofit2.http.Field("action") String action, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("api/v1/users/account")
    rx.Observable<com.soltabex.iranshao.entities.AccountResponse> getAccount(@retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("api/v1/users/authorizations")
    rx.Observable<com.soltabex.iranshao.entities.BindListResponse> getBindList(@retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/authorizations")
    rx.Observable<com.soltabex.iranshao.entities.BindResponse> bindOauth(@retrofit2.http.FieldMap java.util.Map<String, String> user, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/authorizations/force")
    rx.Observable<com.soltabex.iranshao.entities.BindResponse> forceBind(@retrofit2.http.Field("authorization_id") int authorizationId, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.DELETE("api/v1/users/authorizations")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> deleteOauth(@retrofit2.http.Query("id") String id, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("api/v1/users/devices")
    rx.Observable<com.soltabex.iranshao.entities.DevicesResponse> getDevices(@retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/devices")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> setDevice(@retrofit2.http.Field("name") String name, @retrofit2.http.Field("connected") boolean connected, @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("api/v1/version")
    rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion(@retrofit2.http.Query("platform") String platform);


    // == main screen ==

    @GET("api/v1/users/me.json")
    Observable<MeResponse> getMeInfo(@Query("access_token") String token);

    @GET("api/v1/notifications/unread_count.json")
    Observable<NotifyUnreadCountResponse> getNotifyUnreadCount(@Query("access_token") String token);

    @GET("api/v1/train_plans/missing.json")
    Observable<MissingPlanResponse> getMissingPlan(@Query("access_token") String token);

    @GET("api/v1/train_plans/summary.json")
    Observable<TrainPlanSummaryResp> getTrainPlanSummary(@Query("access_token") String token, @Query("id") String id);

    @FormUrlEncoded
    @POST("api/v1/train_plans/finish.json")
    Observable<BaseResponse> setTrainPlanFinish(@Query("access_token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("api/v1/train_plans/share.json")
    Observable<BaseResponse> makeFeed(@Query("access_token") String token, @Field("id") String id);

    @GET("api/v1/home.json")
    Observable<HomeResponse> getHomeInfo(@Query("access_token") String token);

    @GET("api/v1/articles.json")
    Observable<ArticleResponse> getArticle(@Query("access_token") String token, @Query("page") String page);

    @GET("api/v1/races.json")
    Observable<RaceInfoResponse> getRaces(@Query("access_token") String token, @Query("page") int page);

    @GET("api/v1/statuses.json")
    Observable<FeedsResponse> getFeeds(@Query("access_token") String token, @Query("page") int page, @Query("slug") String slug);

    @FormUrlEncoded
    @POST("api/v1/statuses/vote.json")
    Observable<VoteResponse> vote(@Query("access_token") String token, @Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/v1/users/{action}.json")
    Observable<FollowResponse> follow(@Path("action") String action, @Query("access_token") String token, @Field("slug") String slug);

    @GET("api/v1/topics.json")
    Observable<TopicListResponse> getTopics(@Query("access_token") String token);

    @GET("api/v1/action_sets.json")
    Observable<ActionSetResponse> getActionSets(@Query("access_token") String token, @Query("id") String id);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    @GET("api/v1/{kind}.json")
    Observable<ItemListResponse> getItems(@Path(value = "kind", encoded = true) String kind, @Query("access_token") String token, @Query("id") String id);



    // == train tab ==


    @retrofit2.http.GET("train/day_records")
    rx.Observable<com.soltabex.iranshao.entities.DayRecordResponse> dayRecords(@retrofit2.http.Query("access_token") String token, @retrofit2.http.Query("day") String day);

    @retrofit2.http.GET("train/records")
    rx.Observable<com.soltabex.iranshao.entities.RecordsResponse> records(@retrofit2.http.Query("access_token") String token, @retrofit2.http.Query("from") String from, @retrofit2.http.Query("to") String to);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("train/records")
    rx.Observable<com.soltabex.iranshao.entities.RecordResponse> createRecord(@retrofit2.http.Query("access_token") String token, @retrofit2.http.Field("day") String day,
            @retrofit2.http.Field("start_time") String startTime, @retrofit2.http.Field("duration") long duration,
            @retrofit2.http.Field("distance") double distance, @retrofit2.http.Field("kind") String kind);

    @retrofit2.http.DELETE("train/records")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> deleteRecord(@retrofit2.http.Query("access_token") String token, @retrofit2.http.Query("id") String id);

    @retrofit2.http.GET("train/plan_following")
    rx.Observable<com.soltabex.iranshao.entities.TrainPlanFollowingResponse> trainPlanFollowing(@retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("train/plan_weeks")
    rx.Observable<com.soltabex.iranshao.entities.TrainPlansWeeksResponse> trainPlansWeeks(@retrofit2.http.Query("access_token") String token, @retrofit2.http.Query("id") String id);

    @retrofit2.http.GET("train/plan_finished")
    rx.Observable<com.soltabex.iranshao.entities.TrainPlanFinishedResponse> trainPlanFinished(@retrofit2.http.Query("access_token") String token, @retrofit2.http.Query("id") String id);


    // == plans, statistics and tools ==

    @retrofit2.http.GET("api/v1/train_plans")
    rx.Observable<com.soltabex.iranshao.entities.TrainListResponse> getTrainList(
            @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("api/v1/users/profile")
    rx.Observable<com.soltabex.iranshao.entities.ProfileInfoResponse> getProfileInfo(
            @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/users/profile")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> changeProfileInfo(
            @retrofit2.http.Query("access_token") String token,
            @retrofit2.http.Field("profile[gender]") String gender,
            @retrofit2.http.Field("profile[age]") String age,
            @retrofit2.http.Field("profile[height]") String height,
            @retrofit2.http.Field("profile[weight]") String weight,
            @retrofit2.http.Field("profile[max_heart_rate]") String maxHeartRate,
            @retrofit2.http.Field("profile[resting_heart_rate]") String restingHeartRate);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/v1/user_train_plans")
    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> makeTrainPlan(
            @retrofit2.http.Query("access_token") String token,
            @retrofit2.http.Field("train_no") String trainNo,
            @retrofit2.http.Field("expect_duration") String expectDuration,
            @retrofit2.http.Field("recent_run_distance") String recentRunDistance,
            @retrofit2.http.Field("recent_run_duration") String recentRunDuration,
            @retrofit2.http.Field("last_month_distance") String lastMonthDistance);

    @retrofit2.http.GET("api/v1/statistics/first_exercise_day")
    rx.Observable<com.soltabex.iranshao.entities.response.FirstExerciseDay> getFirstExerciseDay(
            @retrofit2.http.Query("access_token") String token);

    @retrofit2.http.GET("api/v1/statistics")
    rx.Observable<com.soltabex.iranshao.entities.response.RunStatisticsResponse> getRunStatistics(
            @retrofit2.http.Query("access_token") String token,
            @retrofit2.http.Query("from") String from, @retrofit2.http.Query("to") String to);


}
