package com.soltabex.iranshao.rest;

/**
 * The backend's REST endpoints, for Retrofit.
 */
public interface ApiService {

    // == accounts and settings ==

    @retrofit2.http.GET("api/v1/version")
    rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion(@retrofit2.http.Query("platform") String platform);


    // == main screen ==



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
