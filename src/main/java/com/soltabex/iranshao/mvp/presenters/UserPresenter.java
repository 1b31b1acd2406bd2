package com.soltabex.iranshao.mvp.presenters;

import android.app.Activity;
import com.soltabex.iranshao.MyApplication;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.soltabex.iranshao.bean.LoginBean;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.entities.DevicesResponse;
import com.soltabex.iranshao.entities.NotifyUnreadCountResponse;
import com.soltabex.iranshao.event.UpdateTrainEvent;
import com.soltabex.iranshao.mvp.views.FollowView;
import com.soltabex.iranshao.mvp.views.MissingPlanView;
import com.soltabex.iranshao.mvp.views.NotifyCountView;
import com.soltabex.iranshao.mvp.views.SyncDataView;
import com.soltabex.iranshao.mvp.views.TrainPlanWeeksView;
import com.soltabex.iranshao.utils.ExceptionsHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.Subscription;

import android.content.Context;
import android.text.TextUtils;

import com.soltabex.iranshao.repository.Repository;
import com.soltabex.iranshao.rest.ApiSp;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * The user's state: tokens, slug and login, kept by {@link ApiSp}, and the user's own data on
 * the backend.
 */
public class UserPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;
    final ApiSp apiSp;

    @Inject
    public UserPresenter(Context context, Repository repository,
                         @Named("executor_thread") Scheduler executor, @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
        this.apiSp = new ApiSp(context);
    }

    public boolean getLoginState() {
        return !TextUtils.isEmpty(apiSp.getAccessToken());
    }

    public void setAccessToken(String token) {
        apiSp.setAccessToken(token);
    }

    public String getAccessToken() {
        return apiSp.getAccessToken();
    }

    public void setUserSlug(String slug) {
        apiSp.setUserSlug(slug);
    }

    public String getUserSlug() {
        return apiSp.getUserSlug();
    }

    public String getUserIconUrl() {
        return apiSp.getIconUrl();
    }

    public void setuserIconUrl(String url) {
        apiSp.setIconUrl(url);
    }

    public String getNickName() {
        return prefs().getString("nickname", "");
    }

    public void SaveNickName(String nickname) {
        prefs().edit().putString("nickname", nickname).apply();
    }

    /** Whether the settings still point out the new data import feature. */
    public boolean getRemindNewFeature() {
        return apiSp.isNewFeature("remind_new_feature");
    }

    public void setRemindNewFeature(boolean remind) {
        apiSp.setNewFeature("remind_new_feature", remind);
    }

    /** Logs in with a phone number or email and the password; the caller stores the token. */
    public Observable<LoginBean> login(String account, String password) {
        return repository.loginByPassword(account, password).subscribeOn(executor).observeOn(ui);
    }

    /** The profile's fields by name. */
    public Observable<Map<String, Object>> getProfile() {
        return repository.accountProfile().subscribeOn(executor).observeOn(ui);
    }

    public Observable<BaseResponse> saveProfile(Map<String, String> fields) {
        return repository.saveAccountProfile(fields).subscribeOn(executor).observeOn(ui);
    }

    public Observable<DevicesResponse> getDevices() {
        return repository.getDevices().subscribeOn(executor).observeOn(ui);
    }

    public Observable<BaseResponse> setDevice(String name, boolean connected) {
        return repository.setDevice(name, connected).subscribeOn(executor).observeOn(ui);
    }

    private MissingPlanView missingPlanView;
    private NotifyCountView notifyCountView;
    private SyncDataView syncDataView;
    private FollowView followView;
    private Activity mainActivity;
    private Subscription notifyQuery;

    public void attachMissingPlanView(MissingPlanView view) {
        this.missingPlanView = view;
    }

    public void attachNotifyCountView(NotifyCountView view) {
        this.notifyCountView = view;
    }

    public void attachSyncDataView(SyncDataView view) {
        this.syncDataView = view;
    }

    public void attachFollowView(FollowView view) {
        this.followView = view;
    }

    /** The main screen, where an expired login found while polling is handled. */
    public void attachMainActivity(Activity activity) {
        this.mainActivity = activity;
    }

    /** Whether the main screen is running (set when it starts, cleared when the user exits). */
    public void setAppMainStart(boolean start) {
        prefs().edit().putBoolean("app_main_start", start).apply();
    }

    public boolean isAppMainStart() {
        return prefs().getBoolean("app_main_start", false);
    }

    /**
     * Sends the runs kept offline (RecordPresenter keeps a run it could not save) to the backend,
     * tells the view how many were sent and has the train tab reload; unsent, they stay kept.
     */
    public void getUserPostView() {
        List<DayRecord> runs = apiSp.getOfflineRuns();
        if (runs.isEmpty() || !getLoginState()) {
            return;
        }
        apiSp.setOfflineRuns(new ArrayList<>());
        Observable.from(runs)
                .concatMap(run -> repository.createRecord(run.day, run.start_time, run.duration, run.distance, "run"))
                .toList()
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(responses -> {
                    if (syncDataView != null) {
                        syncDataView.syncData(runs.size(), true);
                    }
                    EventBus.getDefault().post(new UpdateTrainEvent());
                }, e -> apiSp.setOfflineRuns(runs));
    }

    /** Asks the backend for the unread count now and then every minute, until stopQueryNotify. */
    public void startQueryNotify() {
        stopQueryNotify();
        notifyQuery = Observable.interval(0, 60, TimeUnit.SECONDS, executor)
                .subscribe(tick -> getNotifyUnreadCount(), Throwable::printStackTrace);
    }

    public void stopQueryNotify() {
        if (notifyQuery != null) {
            notifyQuery.unsubscribe();
            notifyQuery = null;
        }
    }

    /** Asks the backend for the unread count; the answer is kept and handed to the view. */
    public void getNotifyUnreadCount() {
        repository.getNotifyUnreadCount().subscribeOn(executor).observeOn(ui).subscribe(response -> {
            prefs().edit().putString("notify_unread", new Gson().toJson(response)).apply();
            if (notifyCountView != null) {
                notifyCountView.showNotifyUnReadCount(response);
            }
        }, e -> {
            if (mainActivity != null) {
                ExceptionsHelper.getInstance().handler(mainActivity, e);
            }
            if (notifyCountView != null) {
                notifyCountView.showNotifyError(String.valueOf(e.getMessage()));
            }
        });
    }

    /** The unread count last received, or null before any. */
    public NotifyUnreadCountResponse getNotifyUnreadCountLocal() {
        return new Gson().fromJson(prefs().getString("notify_unread", null), NotifyUnreadCountResponse.class);
    }

    public void saveOnStopTabSelected(int tab) {
        prefs().edit().putInt("tab_selected", tab).apply();
    }

    public int restoreOnStopTabSelected() {
        return prefs().getInt("tab_selected", 0);
    }

    /** Asks how far the user is behind the followed plan; the view decides whether to remind. */
    public void missingPlan() {
        repository.getMissingPlan().subscribeOn(executor).observeOn(ui).subscribe(response -> {
            if (missingPlanView != null) {
                missingPlanView.showMissPlan(response);
            }
        }, Throwable::printStackTrace);
    }

    /** Whether the missed-plan reminder has been shown. */
    public boolean getMissingPlanDialogRecord() {
        return prefs().getBoolean("missing_plan_dialog", false);
    }

    public void setMissingPlanDialogRecord(boolean shown) {
        prefs().edit().putBoolean("missing_plan_dialog", shown).apply();
    }

    public void follow(String slug) {
        repository.follow(slug, true).subscribeOn(executor).observeOn(ui).subscribe(response -> {
            if (followView != null) {
                followView.showFollowResponse(response);
            }
        }, Throwable::printStackTrace);
    }

    public void unFollow(String slug) {
        repository.follow(slug, false).subscribeOn(executor).observeOn(ui).subscribe(response -> {
            if (followView != null) {
                followView.showUnFollowResponse(response);
            }
        }, Throwable::printStackTrace);
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(ApiSp.NAME, Context.MODE_PRIVATE);
    }

    private TrainPlanWeeksView weekView;

    public void attachWeekView(TrainPlanWeeksView view) {
        this.weekView = view;
    }

    /** The weeks of the followed plan with this id, handed to the week view. */
    public void trainPlansWeeks(String id) {
        repository.trainPlansWeeks(id)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    if (weekView != null && "true".equals(response.success)) {
                        weekView.show(response);
                    }
                }, Throwable::printStackTrace);
    }

    private String followingPlanId;

    /**
     * Asks which plan the user follows; when that changed since the last answer (a plan was made
     * or left meanwhile), the train tab reloads its days.
     */
    public void trainPlanFollowing() {
        repository.trainPlanFollowing()
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    if ("true".equals(response.success)) {
                        String id = response.train_plan != null ? response.train_plan.id : "";
                        if (followingPlanId != null && !followingPlanId.equals(id)) {
                            EventBus.getDefault().post(new UpdateTrainEvent());
                        }
                        followingPlanId = id;
                    }
                }, Throwable::printStackTrace);
    }
}
