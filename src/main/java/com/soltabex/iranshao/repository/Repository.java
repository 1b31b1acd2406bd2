package com.soltabex.iranshao.repository;

/**
 * The app's backend calls; {@link com.soltabex.iranshao.rest.RestDataSource} makes them over REST.
 */
public interface Repository {

    // == accounts and settings ==



    // == main screen ==



    // == train tab ==


    rx.Observable<com.soltabex.iranshao.entities.DayRecordResponse> dayRecords(String day);

    rx.Observable<com.soltabex.iranshao.entities.RecordsResponse> records(String from, String to);

    rx.Observable<com.soltabex.iranshao.entities.RecordResponse> createRecord(String day, String startTime, long duration, double distance, String kind);

    rx.Observable<com.soltabex.iranshao.entities.BaseResponse> deleteRecord(String id);

    rx.Observable<com.soltabex.iranshao.entities.TrainPlanFollowingResponse> trainPlanFollowing();

    rx.Observable<com.soltabex.iranshao.entities.TrainPlansWeeksResponse> trainPlansWeeks(String id);

    rx.Observable<com.soltabex.iranshao.entities.TrainPlanFinishedResponse> trainPlanFinished(String id);


    // == plans, statistics and tools ==



}
