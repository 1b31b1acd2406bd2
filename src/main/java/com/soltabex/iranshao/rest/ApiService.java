package com.soltabex.iranshao.rest;

/**
 * The backend's REST endpoints, for Retrofit.
 */
public interface ApiService {

    // == accounts and settings ==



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



}
