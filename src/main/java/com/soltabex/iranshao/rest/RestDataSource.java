package com.soltabex.iranshao.rest;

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
    public rx.Observable<com.soltabex.iranshao.entities.VersionResponse> getVersion() {
        return api().getVersion("android");
    }


    // == main screen ==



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
