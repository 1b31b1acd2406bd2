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
