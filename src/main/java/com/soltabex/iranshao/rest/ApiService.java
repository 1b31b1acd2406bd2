/*
 * Maps each backend call to an HTTP request for Retrofit, which builds the implementation at run
 * time; RestDataSource creates it and fills every access_token argument from the stored session.
 * No path starts with a slash, so each one resolves under the base URL's path, whether it begins
 * with api/v1 or train. Every method returns a cold rx Observable. Form posts send their @Field
 * values as a url-encoded body, and Retrofit leaves out any null @Field or @Query value, which
 * lets one endpoint serve partial updates.
 */
package com.soltabex.iranshao.rest;

import com.soltabex.iranshao.bean.LoginBean;
import com.soltabex.iranshao.entities.AccountResponse;
import com.soltabex.iranshao.entities.ActionSetResponse;
import com.soltabex.iranshao.entities.ArticleResponse;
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
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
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

    /**
     * Sent without a token: asks for an SMS code for the mobile number.
     */
    @FormUrlEncoded
    @POST("api/v1/sms_codes")
    Observable<BaseResponse> sendSmsCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("api/v1/sms_codes/check")
    Observable<BaseResponse> checkSmsCode(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/v1/users")
    Observable<PhoneRegisterResponse> registerByPhone(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * Posts login and password with no token; Gson parses the reply into a LoginBean.
     */
    @FormUrlEncoded
    @POST("api/v1/sessions")
    Observable<LoginBean> loginByPassword(@Field("login") String login, @Field("password") String password);

    /**
     * Sends password and password_confirmation plus the texted code, all without a token.
     */
    @FormUrlEncoded
    @POST("api/v1/passwords/reset")
    Observable<ResetPassworldResponse> resetPasswordAndLogin(@Field("login") String login, @Field("password") String password, @Field("password_confirmation") String passwordConfirmation, @Field("code") String code);

    /**
     * enabled is a boxed Boolean so that it can be null and left out. RestDataSource's setPushInfo
     * and setPushEnabled each fill only their own fields on this one endpoint.
     */
    @FormUrlEncoded
    @POST("api/v1/push_info")
    Observable<BaseResponse> setPushInfo(@Field("registration_id") String registrationId, @Field("app_version") String appVersion, @Field("enabled") Boolean enabled, @Query("access_token") String token);

    /**
     * The reply is a raw map, so any field the backend returns is kept without a model class.
     */
    @GET("api/v1/push_info")
    Observable<Map<String, Object>> getPushInfo(@Query("access_token") String token);

    /**
     * Same path as getProfileInfo, read here as a raw map of profile fields.
     */
    @GET("api/v1/users/profile")
    Observable<Map<String, Object>> accountProfile(@Query("access_token") String token);

    /**
     * Keys must already carry the profile wrapper, for example profile[age]; RestDataSource adds
     * it.
     */
    @FormUrlEncoded
    @POST("api/v1/users/profile")
    Observable<BaseResponse> saveAccountProfile(@FieldMap Map<String, String> profile, @Query("access_token") String token);

    @FormUrlEncoded
    @POST("api/v1/users/email_code")
    Observable<BaseResponse> sendEmailCode(@Field("email") String email, @Query("access_token") String token);

    @FormUrlEncoded
    @POST("api/v1/users/email")
    Observable<BaseResponse> bindEmail(@Field("email") String email, @Field("code") String code, @Query("access_token") String token);

    @FormUrlEncoded
    @POST("api/v1/users/mobile")
    Observable<BaseResponse> bindMobile(@Field("mobile") String mobile, @Field("code") String code, @Query("access_token") String token);

    /**
     * old_password, password and action go in the body, and the token goes in the query.
     */
    @FormUrlEncoded
    @POST("api/v1/users/password")
    Observable<BaseResponse> setPassword(@Field("old_password") String oldPassword, @Field("password") String password, @Field("action") String action, @Query("access_token") String token);

    @GET("api/v1/users/account")
    Observable<AccountResponse> getAccount(@Query("access_token") String token);

    @GET("api/v1/users/authorizations")
    Observable<BindListResponse> getBindList(@Query("access_token") String token);

    @FormUrlEncoded
    @POST("api/v1/users/authorizations")
    Observable<BindResponse> bindOauth(@FieldMap Map<String, String> user, @Query("access_token") String token);

    /**
     * authorization_id is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("api/v1/users/authorizations/force")
    Observable<BindResponse> forceBind(@Field("authorization_id") int authorizationId, @Query("access_token") String token);

    /**
     * The DELETE carries the id as a query parameter and has no body.
     */
    @DELETE("api/v1/users/authorizations")
    Observable<BaseResponse> deleteOauth(@Query("id") String id, @Query("access_token") String token);

    @GET("api/v1/users/devices")
    Observable<DevicesResponse> getDevices(@Query("access_token") String token);

    /**
     * connected is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("api/v1/users/devices")
    Observable<BaseResponse> setDevice(@Field("name") String name, @Field("connected") boolean connected, @Query("access_token") String token);

    /**
     * No token is sent; platform is a plain query value.
     */
    @GET("api/v1/version")
    Observable<VersionResponse> getVersion(@Query("platform") String platform);

    @GET("api/v1/users/me.json")
    Observable<MeResponse> getMeInfo(@Query("access_token") String token);

    @GET("api/v1/notifications/unread_count.json")
    Observable<NotifyUnreadCountResponse> getNotifyUnreadCount(@Query("access_token") String token);

    @GET("api/v1/train_plans/missing.json")
    Observable<MissingPlanResponse> getMissingPlan(@Query("access_token") String token);

    /**
     * GET with the plan id as a query parameter beside the token.
     */
    @GET("api/v1/train_plans/summary.json")
    Observable<TrainPlanSummaryResp> getTrainPlanSummary(@Query("access_token") String token, @Query("id") String id);

    /**
     * Finish and share both post the plan id as a form field, while the token stays in the query.
     */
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

    /**
     * type carries up or down, as chosen by RestDataSource.vote.
     */
    @FormUrlEncoded
    @POST("api/v1/statuses/vote.json")
    Observable<VoteResponse> vote(@Query("access_token") String token, @Field("id") String id, @Field("type") String type);

    /**
     * The action fills the path: follow gives api/v1/users/follow.json and unfollow gives
     * api/v1/users/unfollow.json.
     */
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

    /**
     * encoded = true keeps slashes in kind as path separators: a kind of articles/search gives
     * api/v1/articles/search.json instead of an escaped %2F.
     */
    @GET("api/v1/{kind}.json")
    Observable<ItemListResponse> getItems(@Path(value = "kind", encoded = true) String kind, @Query("access_token") String token, @Query("id") String id);

    /**
     * The train endpoints have no api/v1 prefix and no .json suffix, but they resolve under the
     * same base URL.
     */
    @GET("train/day_records")
    Observable<DayRecordResponse> dayRecords(@Query("access_token") String token, @Query("day") String day);

    @GET("train/records")
    Observable<RecordsResponse> records(@Query("access_token") String token, @Query("from") String from, @Query("to") String to);

    /**
     * duration (a long) and distance (a double) are sent in their text forms, for example 1800 and
     * 5.0.
     */
    @FormUrlEncoded
    @POST("train/records")
    Observable<RecordResponse> createRecord(@Query("access_token") String token, @Field("day") String day,
            @Field("start_time") String startTime, @Field("duration") long duration,
            @Field("distance") double distance, @Field("kind") String kind);

    /**
     * DELETE with the id as a query parameter.
     */
    @DELETE("train/records")
    Observable<BaseResponse> deleteRecord(@Query("access_token") String token, @Query("id") String id);

    @GET("train/plan_following")
    Observable<TrainPlanFollowingResponse> trainPlanFollowing(@Query("access_token") String token);

    @GET("train/plan_weeks")
    Observable<TrainPlansWeeksResponse> trainPlansWeeks(@Query("access_token") String token, @Query("id") String id);

    @GET("train/plan_finished")
    Observable<TrainPlanFinishedResponse> trainPlanFinished(@Query("access_token") String token, @Query("id") String id);

    @GET("api/v1/train_plans")
    Observable<TrainListResponse> getTrainList(
            @Query("access_token") String token);

    /**
     * Same GET as accountProfile, parsed into a ProfileInfoResponse instead of a map.
     */
    @GET("api/v1/users/profile")
    Observable<ProfileInfoResponse> getProfileInfo(
            @Query("access_token") String token);

    /**
     * Each field is wrapped as profile[name]; a null argument is left out, so only the non-null
     * ones are sent.
     */
    @FormUrlEncoded
    @POST("api/v1/users/profile")
    Observable<BaseResponse> changeProfileInfo(
            @Query("access_token") String token,
            @Field("profile[gender]") String gender,
            @Field("profile[age]") String age,
            @Field("profile[height]") String height,
            @Field("profile[weight]") String weight,
            @Field("profile[max_heart_rate]") String maxHeartRate,
            @Field("profile[resting_heart_rate]") String restingHeartRate);

    /**
     * Five plan inputs are sent as text form fields; null ones are left out of the body.
     */
    @FormUrlEncoded
    @POST("api/v1/user_train_plans")
    Observable<BaseResponse> makeTrainPlan(
            @Query("access_token") String token,
            @Field("train_no") String trainNo,
            @Field("expect_duration") String expectDuration,
            @Field("recent_run_distance") String recentRunDistance,
            @Field("recent_run_duration") String recentRunDuration,
            @Field("last_month_distance") String lastMonthDistance);

    @GET("api/v1/statistics/first_exercise_day")
    Observable<FirstExerciseDay> getFirstExerciseDay(
            @Query("access_token") String token);

    /**
     * from and to are passed to the query as given.
     */
    @GET("api/v1/statistics")
    Observable<RunStatisticsResponse> getRunStatistics(
            @Query("access_token") String token,
            @Query("from") String from, @Query("to") String to);
}
