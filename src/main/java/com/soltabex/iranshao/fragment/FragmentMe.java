/*
 * Runs the account page inside MainActivity's drawer. It binds the layout, loads the signed-in
 * user's profile from the activity's MeInfoPresenter into the name, avatar and count views, and
 * keeps a notification badge in step with a locally stored unread count. Clicks on the bound items
 * all go through closeDrawer, which toggles the activity, waits 300 ms on the main thread and then
 * routes by view id, most of them through Router.toRegisterOrLoginA. Page URLs that arrive with
 * the profile are kept in fields and used when a web page is opened. The fragment stays on the
 * EventBus from view creation to onDestroy, refetching the profile on reconnect and refreshing the
 * badge on unread updates.
 */
package com.soltabex.iranshao.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.entities.MeResponse;
import com.soltabex.iranshao.entities.NotifyUnreadCountResponse;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.events.NetworkChangeEvent;
import com.soltabex.iranshao.events.NewFeatureTipsEvent;
import com.soltabex.iranshao.events.NotifyUnreadUpdateEvent;
import com.soltabex.iranshao.mvp.presenters.MeInfoPresenter;
import com.soltabex.iranshao.react.activity.FavoritesA;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.utils.ExceptionsHelper;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.TrackWithRunnable;
import com.soltabex.iranshao.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FragmentMe extends BaseRefreshF {

    @BindView(R.id.tv_me_nickname)
    TextView tvMeNickname;
    @BindView(R.id.tv_run_count)
    TextView tvRunCount;
    @BindView(R.id.rl_run_record)
    RelativeLayout rlRunRecord;
    @BindView(R.id.tv_race_count)
    TextView tvRaceCount;
    @BindView(R.id.rl_my_race)
    RelativeLayout rlMyRace;
    @BindView(R.id.tv_medal_count)
    TextView tvMedalCount;
    @BindView(R.id.rl_my_medal)
    RelativeLayout rlMyMedal;
    @BindView(R.id.notifyTopCount)
    TextView notifyTopCount;
    @BindView(R.id.iv_me_icon)
    SimpleDraweeView ivMeIcon;
    @BindView(R.id.tv_dynamic_count)
    TextView tvDynamicCount;
    @BindView(R.id.notifyNewFeatureTips)
    TextView mNotifyNewFeature;
    @BindView(R.id.tv_deal_count)
    TextView mTvDealCount;
    @BindView(R.id.tv_favourite_photo_count)
    TextView mTvFavouritePhotoCount;
    @BindView(R.id.tv_personal_page)
    TextView mTvPersonalPage;
    /**
     * Set in onViewCreated and read without a null check by most methods below, so they rely on
     * the view having been created first.
     */
    MainActivity activity;
    @BindView(R.id.newFeature)
    ImageView mNewFeature;
    private ApiSp apiSp;
    /**
     * Set only when the user is logged in at view creation. It stays null otherwise, which turns
     * onNetworkChangeEvent into a no-op.
     */
    private MeInfoPresenter presenter;
    /**
     * These page URLs come from the last successful showMeInfo and stay null until then; the
     * web-page helpers in closeDrawer pass an empty link in that case.
     */
    private String medalsUrl;
    private String racesUrl;
    private boolean mRemindNewFeature;
    private String mAlbumsUrl;
    private String mOrdersUrl;
    /**
     * Avatar URL from the last successful profile, also handed to the user presenter.
     */
    private String mAvatarNormal;

    /**
     * Trimmed text now shown in the nickname view, which for logged-out users is the fixed prompt
     * rather than a nickname.
     */
    private String getNickName() {
        return tvMeNickname.getText().toString().trim();
    }
    @OnClick(R.id.tv_me_nickname)
    void nickName() {
        closeDrawer(R.id.tv_me_nickname);
    }

    @OnClick(R.id.rl_run_record)
    void toRunhistory() {
        closeDrawer(R.id.rl_run_record);
    }

    @OnClick(R.id.notifyTop)
    void notifyTop() {
        closeDrawer(R.id.notifyTop);
    }

    @OnClick(R.id.rl_my_setting)
    void settings() {
        closeDrawer(R.id.rl_my_setting);
    }

    @OnClick(R.id.rl_my_dynamic)
    void toMyDynamic() {
        closeDrawer(R.id.rl_my_dynamic);
    }

    @OnClick(R.id.rl_my_race)
    void toRace() {
        closeDrawer(R.id.rl_my_race);
    }

    @OnClick(R.id.rl_my_medal)
    void toMedal() {
        closeDrawer(R.id.rl_my_medal);
    }

    @OnClick(R.id.iv_me_icon)
    void pictureView() {
        closeDrawer(R.id.iv_me_icon);
    }

    @OnClick(R.id.runCalculator)
    void runCalculator() {
        closeDrawer(R.id.runCalculator);
    }

    @OnClick(R.id.rl_my_deal)
    void toMyDeal() {
        closeDrawer(R.id.rl_my_deal);
    }

    @OnClick(R.id.rl_my_favourite_photo)
    void toMyFavouritePhoto() {
        closeDrawer(R.id.rl_my_favourite_photo);
    }

    @OnClick(R.id.tv_personal_page)
    void toPersonalPage() {
        closeDrawer(R.id.tv_personal_page);
    }

    @OnClick(R.id.rl_injuryPrevention)
    void toInjuryPrevention() {
        closeDrawer(R.id.rl_injuryPrevention);
    }

    @OnClick(R.id.favorites)
    void favorites() {
        closeDrawer(R.id.favorites);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Registration stays active until onDestroy, not onDestroyView. Event handlers can
        // therefore run when no view is bound, and a recreated view finds it registered.
        final View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, rootView);
        // EventBus throws when the same subscriber registers twice, so this check stops a view
        // rebuilt after onDestroyView from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is MainActivity; any other host fails here with
        // ClassCastException.
        activity = (MainActivity) getActivity();
        apiSp = new ApiSp(activity);
        if (activity.isLogin()) {
            presenter = activity.getMeInfoPresenter();
            // Results are applied in showMeInfo and errors go to showErr.
            presenter.getMeInfo().subscribe(this::showMeInfo, this::showErr);
            setNewFeatureTips();
        } else {
            // Logged-out state: the nickname view shows a fixed prompt at 20sp in faux bold, and
            // its click leads to Router.toRegisterOrLoginA in closeDrawer.
            tvMeNickname.setText("登录/注册");
            tvMeNickname.setTextSize(20);
            tvMeNickname.getPaint().setFakeBoldText(true);
        }
        // Once the injury prevention click writes this flag as false, the new-feature marker is
        // hidden here on each later view creation.
        if (!apiSp.isNewFeature("new_feature")) {
            mNewFeature.setVisibility(View.GONE);
        }

    }

    private void setNewFeatureTips() {
        // Only ever shows the tip view; the settings case in closeDrawer is what hides it again.
        mRemindNewFeature = activity.getUserPresenter().getRemindNewFeature();
        if (mRemindNewFeature) {
            mNotifyNewFeature.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentMe");
        if (activity.isLogin()) {
            // Refetches the profile on each resume while logged in, then schedules a badge
            // refresh.
            activity.getMeInfoPresenter().getMeInfo().subscribe(this::showMeInfo, this::showErr);
            updateNotifyUnReadState();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only on becoming visible; being hidden leaves the badge as it was.
        if (isVisibleToUser) {
            updateNotifyUnReadState();
        }
    }

    private void updateNotifyUnReadState() {
        // The refresh is deferred through ViewUtils.runOnUIDelay with a delay of 500, and then
        // reads the stored count instead of fetching it.
        ViewUtils.runOnUIDelay(this::updateNotifyUnReadStateFromLocal, 500);
    }

    void updateNotifyUnReadStateFromLocal() {
        // Logged-out users get no update, so the badge keeps whatever state it had.
        if (activity.isLogin()) {
            updateNotifyUnReadState(activity.getUserPresenter().getNotifyUnreadCountLocal());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentMe");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateNotifyUnReadState(NotifyUnreadCountResponse response) {
        // The badge field is unset until onCreateView binds it, and event or delayed callbacks can
        // arrive before then.
        if (null != notifyTopCount) {
            int totalCount = ViewUtils.getNotifyTotalCount(response);
            // A total of 3 shows the text from ViewUtils.getUnreadCount(3); a total of 0 or less
            // hides the badge.
            if (totalCount > 0) {
                notifyTopCount.setText(ViewUtils.getUnreadCount(totalCount));
                notifyTopCount.setVisibility(View.VISIBLE);
            } else {
                notifyTopCount.setVisibility(View.GONE);
            }
        }
    }

    final void showErr(final Throwable throwable) {
        // Errors from profile fetches are handled by ExceptionsHelper, with the activity passed in
        // as context.
        ExceptionsHelper.getInstance().handler(activity, throwable);
    }

    final void showMeInfo(MeResponse meResponse) {
        // A failed response changes nothing, so the earlier nickname, counts and page URLs stay in
        // place.
        if (meResponse.isSuccess()) {
            mTvPersonalPage.setVisibility(View.VISIBLE);
            final MeResponse.UserBean user = meResponse.getUser();
            mAvatarNormal = meResponse.getUser().getAvatar_normal();
            meResponse.getUser().getAvatar_small();
            activity.getUserPresenter().setuserIconUrl(mAvatarNormal);
            ivMeIcon.setImageURI(Uri.parse(user.getAvatar_normal()));
            String nickname = user.getNickname();
            tvMeNickname.setText(nickname);
            activity.getUserPresenter().SaveNickName(nickname);
            // Counts are shown in parentheses, so 12 exercises becomes (12).
            tvRunCount.setText("(" + user.getExercises_count() + ")");
            tvDynamicCount.setText("(" + user.getStatuses_count() + ")");
            tvMedalCount.setText("(" + user.getMedals_count() + ")");
            mTvDealCount.setText("(" + user.getReg_orders_count() + ")");
            // Stored for the web-page helpers in closeDrawer's callback, which read them only when
            // clicked.
            racesUrl = user.getRaces_url();
            medalsUrl = user.getMedals_url();
            mOrdersUrl = user.getReg_orders_url();
            mAlbumsUrl = user.getAlbums_url();
        }
    }

    /**
     * The null check guards only the toggle; the delayed switch below still uses activity.
     */
    private void closeDrawer(final int id) {
        if (null != activity) {
            activity.toggle();
        }
        // Give the drawer time to close before acting on the click.
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(final Long aLong) {
                        // Runs on the main thread after the delay; an id without a case does
                        // nothing.
                        switch (id) {
                            case R.id.rl_my_race: {
                                // Gated items hand their action to Router.toRegisterOrLoginA,
                                // wrapped in a TrackWithRunnable that carries code 273 and an
                                // event key, rather than running it directly.
                                Router.toRegisterOrLoginA(activity,
                                        new TrackWithRunnable(273, "app_me_page_races", this::openRaceRecord));
                            }
                            break;
                            case R.id.rl_run_record: {
                                Router.toRegisterOrLoginA(activity,
                                        new TrackWithRunnable(273, "app_me_page_workout", this::trackRunHistory));
                            }
                            break;
                            case R.id.rl_my_dynamic: {
                                Router.toRegisterOrLoginA(activity,
                                        new TrackWithRunnable(273, "app_mine_myFeed", this::openMyDynamic));
                                SensorUtils.track(activity, "app_mine_myFeed");
                            }
                            break;
                            case R.id.rl_my_deal: {
                                Router.toRegisterOrLoginA(activity,
                                        new TrackWithRunnable(273, "app_me_page_myorder", this::openOrders));
                            }
                            break;
                            case R.id.rl_my_medal: {
                                Router.toRegisterOrLoginA(activity,
                                        new TrackWithRunnable(273, "app_me_page_medals", this::openMedal));
                            }
                            break;
                            case R.id.rl_my_favourite_photo: {
                                Router.toRegisterOrLoginA(activity,
                                        new TrackWithRunnable(273, "app_me_page_photos", this::openAlbums));
                                SensorUtils.track(activity, "app_mine_myAlbum");
                            }
                            break;
                            case R.id.notifyTop: {
                                Router.toRegisterOrLoginA(activity,
                                        new TrackWithRunnable(273, "app_me_page_notifications", this::trackMessage));
                            }
                            break;
                            case R.id.iv_me_icon: {
                                Router.toRegisterOrLoginA(activity,
                                        new TrackWithRunnable(273, "app_me_page_avatar", this::openPersonalPage));

                            }
                            break;
                            case R.id.tv_me_nickname: {
                                // When logged in, the user's own page opens only if a slug is
                                // stored. When logged out, the click goes to
                                // Router.toRegisterOrLoginA with no follow-up action.
                                if (activity.isLogin()) {
                                    String userSlug = activity.getUserPresenter().getUserSlug();
                                    if (userSlug != null) {
                                        Router.toPersonalPageA(activity, userSlug);
                                    }
                                } else {
                                    Router.toRegisterOrLoginA(activity, new TrackWithRunnable(273, "app_me_page_login", null));

                                }
                            }
                            break;
                            case R.id.tv_personal_page: {
                                // No login check here; this button is made visible by a successful
                                // showMeInfo.
                                String userSlug = activity.getUserPresenter().getUserSlug();
                                Router.toPersonalPageA(activity, userSlug);
                                SensorUtils.track(activity, "app_me_page_myProfile");
                            }
                            break;
                            case R.id.favorites: {
                                Router.toActivity(getActivity(), FavoritesA.class);
                                SensorUtils.track(activity, "APP_MINE_COLLECTION_CLICK");
                            }
                            break;
                            case R.id.runCalculator: {
                                SensorUtils.track(activity, "app_mine_calculator");
                                Router.toRunCalculatorA(activity);
                            }
                            break;

                            case R.id.rl_injuryPrevention: {
                                 // The flag is persisted first so onViewCreated hides the marker
                                 // on any later view. The posted NewFeatureTipsEvent notifies
                                 // other EventBus subscribers of the change.
                                 apiSp.setNewFeature("new_feature", false);
                                 mNewFeature.setVisibility(View.GONE);
                                 EventBus.getDefault().post(new NewFeatureTipsEvent(1));
                                 SensorUtils.track(activity, "app_sportiInjury_page");
                                 Router.toInjuryPrevention(activity, 0);
                            }
                            break;

                            case R.id.rl_my_setting: {
                                SensorUtils.track(activity, "app_mine_setting");
                                // Clears the tip that setNewFeatureTips may have shown.
                                mNotifyNewFeature.setVisibility(View.GONE);
                                Router.toSettingA(activity);
                            }
                            break;
                        }
                    }

                    // The helpers live inside the anonymous Action1 because the method references
                    // in the switch use this, which here is the Action1 instance, not the
                    // fragment.
                    void trackRunHistory() {
                        SensorUtils.track(activity, "app_mine_history");
                        Router.toRunHistoryA(activity);
                    }

                    void trackMessage() {
                        SensorUtils.track(activity, "app_mine_message");
                        Router.toNotificationCenterA(activity);
                    }

                    void openMyDynamic() {
                        String userSlug = activity.getUserPresenter().getUserSlug();
                        // Without a stored slug the click does nothing.
                        if (userSlug != null) {
                            Router.toMyDynamicA(activity, userSlug);
                        }

                    }

                    void openRaceRecord() {
                        SensorUtils.track(activity, "app_mine_racerecord");
                        // A null racesUrl, as before any successful profile load, becomes an empty
                        // link. This path tracks app_mine_history after opening, in addition to
                        // app_mine_racerecord before.
                        Router.toWebViewA(activity, WebViewConfig.builder()
                                                                 .title("我的比赛记录")
                                                                 .id("")
                                                                 .come4(153)
                                                                 .link(null == FragmentMe.this.racesUrl ? "" : FragmentMe.this.racesUrl)
                                                                 .refer("")
                                                                 .canShare(false)
                                                                 .readState("1")
                                                                 .userSlug("")
                                                                 .build());
                        SensorUtils.track(activity, "app_mine_history");
                    }

                    void openMedal() {
                        SensorUtils.track(activity, "app_mine_medal");
                        Router.toWebViewA(activity, WebViewConfig.builder()
                                                                 .title("我的勋章")
                                                                 .id("")
                                                                 .come4(153)
                                                                 .link(null == FragmentMe.this.medalsUrl ? "" : FragmentMe.this.medalsUrl)
                                                                 .refer("")
                                                                 .canShare(false)
                                                                 .readState("1")
                                                                 .userSlug("")
                                                                 .build());

                    }

                    void openPersonalPage() {
                        Router.toPersonalPageA(activity, activity.getUserPresenter().getUserSlug());
                    }

                    void openOrders() {
                        Router.toWebViewA(activity, WebViewConfig.builder()
                                                                 .title("我的订单")
                                                                 .id("")
                                                                 .come4(153)
                                                                 .link(null == FragmentMe.this.mOrdersUrl ? "" : FragmentMe.this.mOrdersUrl)
                                                                 .refer("")
                                                                 .canShare(false)
                                                                 .readState("1")
                                                                 .userSlug("")
                                                                 .build());
                    }

                    void openAlbums() {
                        SensorUtils.track(activity, "app_mine_album");
                        Router.toWebViewA(activity, WebViewConfig.builder()
                                                                 .title("我的相册")
                                                                 .id("")
                                                                 .come4(153)
                                                                 .link(null == FragmentMe.this.mAlbumsUrl ? "" : FragmentMe.this.mAlbumsUrl)
                                                                 .refer("")
                                                                 .canShare(false)
                                                                 .readState("1")
                                                                 .userSlug("")
                                                                 .build());
                    }
                }, FragmentMe::printError);

    }

    /**
     * Static so FragmentMe::printError fits the error slot of subscribe. With no error action,
     * RxJava 1 would throw OnErrorNotImplementedException when the timer chain fails.
     */
    static void printError(Throwable e) {
        e.printStackTrace();
    }

    @Subscribe
    public void onNetworkChangeEvent(final NetworkChangeEvent event) {
        // Needs both a connection and a presenter, and the presenter exists only if the user was
        // logged in at view creation.
        if (event.hasConnect && presenter != null) {
            presenter.getMeInfo().subscribe(this::showMeInfo, this::showErr);
        }
    }

    @Subscribe
    public void onNotifyUnreadUpdateEvent(final NotifyUnreadUpdateEvent event) {
        // The event's content is not read; the badge is rebuilt from the local count after the
        // usual delay.
        updateNotifyUnReadState();
    }
}
