package com.soltabex.iranshao.repository;

/**
 * The app's backend calls; {@link com.soltabex.iranshao.rest.RestDataSource} makes them over REST.
 */
public interface Repository {

    // == accounts and settings ==

    rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion();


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
