/*
 * Hosts the app's main screen: four tab pages in a non-swipeable pager, a floating action menu
 * shown only on the train page, and a side drawer. It also acts as the view for many injected
 * presenters. The launching screen's come4 code decides whether to log out, which tab to open, or
 * whether to restore the tab saved at the last onStop. Presenter callbacks either show dialogs
 * here or are forwarded to the train fragment, which is fetched from the adapter on each use. The
 * showInFront flag links the storage permission, the video download progress dialog and the player
 * launch.
 */
package com.soltabex.iranshao;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.MissingPlanDialog;
import com.soltabex.iranshao.customviews.OutSwipableViewPager;
import com.soltabex.iranshao.entities.ActionSetResponse;
import com.soltabex.iranshao.entities.DetailTrainInfoResponse;
import com.soltabex.iranshao.entities.FollowResponse;
import com.soltabex.iranshao.entities.MissingPlanResponse;
import com.soltabex.iranshao.entities.NotifyUnreadCountResponse;
import com.soltabex.iranshao.entities.TrainInfoVideo;
import com.soltabex.iranshao.entities.TrainPlansWeeksResponse;
import com.soltabex.iranshao.entities.VersionResponse;
import com.soltabex.iranshao.entities.response.TrainPlanSummaryResp;
import com.soltabex.iranshao.events.MainAResumeEvent;
import com.soltabex.iranshao.events.NetworkChangeEvent;
import com.soltabex.iranshao.events.NotifyUnreadCountEvent;
import com.soltabex.iranshao.events.NotifyUnreadUpdateEvent;
import com.soltabex.iranshao.events.ReFreshRaceEvent;
import com.soltabex.iranshao.events.RecordDeletedEvent;
import com.soltabex.iranshao.events.RefrseshHomeEvent;
import com.soltabex.iranshao.events.TrainFinishEvent;
import com.soltabex.iranshao.event.UpdateTrainEvent;
import com.soltabex.iranshao.fragment.FragmentCommunication;
import com.soltabex.iranshao.fragment.FragmentRace;
import com.soltabex.iranshao.fragment.FragmentTrain;
import com.soltabex.iranshao.fragment.HomeF;
import com.soltabex.iranshao.fragment.TrainFinishDialogFragment;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerCalendarComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.CalendarModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.ActionSetPresenter;
import com.soltabex.iranshao.mvp.presenters.CalendarPresenter;
import com.soltabex.iranshao.mvp.presenters.FeedsPresenter;
import com.soltabex.iranshao.mvp.presenters.FirstSetupPresenter;
import com.soltabex.iranshao.mvp.presenters.HomePresenter;
import com.soltabex.iranshao.mvp.presenters.MeInfoPresenter;
import com.soltabex.iranshao.mvp.presenters.RaceInfoPresenter;
import com.soltabex.iranshao.mvp.presenters.SharePresenter;
import com.soltabex.iranshao.mvp.presenters.TopicListPresenter;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.mvp.presenters.VersionPresenter;
import com.soltabex.iranshao.mvp.presenters.VoteUpDownPresenter;
import com.soltabex.iranshao.mvp.views.ActionSetView;
import com.soltabex.iranshao.mvp.views.CalendarView;
import com.soltabex.iranshao.mvp.views.FollowView;
import com.soltabex.iranshao.mvp.views.MeInfoView;
import com.soltabex.iranshao.mvp.views.MissingPlanView;
import com.soltabex.iranshao.mvp.views.NotifyCountView;
import com.soltabex.iranshao.mvp.views.RaceInfoView;
import com.soltabex.iranshao.mvp.views.SyncDataView;
import com.soltabex.iranshao.mvp.views.TrainPlanWeeksView;
import com.soltabex.iranshao.mvp.views.VersionView;
import com.soltabex.iranshao.receiver.NetworkChangeReceiver;
import com.soltabex.iranshao.rest.utils.NetUtils;
import com.soltabex.iranshao.utils.ApkUtils;
import com.soltabex.iranshao.utils.ExceptionsHelper;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.ToastUtils;
import com.soltabex.iranshao.utils.TrackWithRunnable;
import com.soltabex.iranshao.utils.ViewUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.threeten.bp.LocalDate;

/**
 * Implements ten presenter view interfaces. Some callbacks are deliberately empty, and many public
 * methods only forward to the train fragment when it exists.
 */
public class MainActivity extends BaseA implements CalendarView,
    VersionView, TrainPlanWeeksView, MeInfoView, RaceInfoView,
    ActionSetView, MissingPlanView,
    NotifyCountView, SyncDataView, FollowView {

  @BindView(R.id.home_mask) ImageView homeMask;
  @BindView(R.id.viewPager) OutSwipableViewPager viewPager;
  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.fabMenu) FloatingActionMenu fabmenu;
  @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
  @BindView(R.id.nav_view) View navigationView;
  /**
   * The tab indices must match the order used by getItem, tabTitles and imageResId in the adapter.
   * The fragment getters cast instantiateItem results by these positions.
   */
  public static int TAB_INDEX_HOME = 0;
  public static int TAB_INDEX_RACE = 1;
  public static int TAB_INDEX_TRAIN = 2;
  public static int TAB_INDEX_FEED = 3;
  private SampleFragmentPagerAdapter adapter;
  @Inject CalendarPresenter presenter;
  @Inject VersionPresenter versionPresenter;
  @Inject UserPresenter userPresenter;
  @Inject MeInfoPresenter meInfoPresenter;
  @Inject RaceInfoPresenter raceInfoPresenter;
  @Inject ActionSetPresenter actionSetPresenter;
  @Inject FeedsPresenter feedsPresenter;
  @Inject VoteUpDownPresenter voteUpDownPresenter;
  @Inject SharePresenter sharePresenter;
  @Inject TopicListPresenter topicPresenter;
  @Inject HomePresenter homePresenter;
  @Inject FirstSetupPresenter firstSetUpPresenter;
  /**
   * Uptime in milliseconds of the last back press that did not exit. Zero means no press yet.
   */
  private long timeOfClickSystemBackMain;
  private ProgressDialog progress;
  /**
   * Set in onResume and when storage permission is granted. Cleared in onStop and when the
   * progress dialog is cancelled or dismissed. While true, the progress dialog may show and a
   * finished download opens the player.
   */
  private boolean showInFront = false;
  /**
   * Keeps the tapped video across the permission request, because the result callback receives no
   * video.
   */
  private TrainInfoVideo video;
  private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

  /**
   * Menu item: closes the menu with animation, then passes a tracked action through the login
   * router. Once allowed, the record creation runs on the UI thread 300 ms later, and only if the
   * train fragment exists.
   */
  @OnClick(R.id.newRecord) void newRecord() {
    fabmenu.close(true);
    Router.toRegisterOrLoginA(this, new TrackWithRunnable(265,
        "app_train_page_fab_addrecord", () -> {
      ViewUtils.runOnUIDelay(()->{
        if (getTrainF() != null) {
          getTrainF().createRecord();
          SensorUtils.track(getThis(), "app_running_addrecord");
        }
      }, 300);
    }));
  }

  /**
   * Same flow as newRecord, but asks the train fragment to start a running session and tracks a
   * different event.
   */
  @OnClick(R.id.newGPS) void newGPS() {
    fabmenu.close(true);
    Router.toRegisterOrLoginA(this, new TrackWithRunnable(265,
        "app_train_page_fab_running", () -> {
      ViewUtils.runOnUIDelay(()->{
        if (getTrainF() != null) {
          getTrainF().createRunning();
          SensorUtils.track(getThis(), "app_running_running");
        }
      }, 300);
    }));
  }

  /**
   * Unlike the menu items, this skips the login router and the delay and acts at once.
   */
  @OnClick(R.id.fab_new_record) void newRecord2() {
    if (getTrainF() != null) {
      getTrainF().createRecord();
      SensorUtils.track(this, "app_running_addrecord");
    }
  }

  // code of the screen that started this activity
  private int getCome4() {
    // 153 is used when the intent carries no come4. 153 is not among the cases in
    // initViewPagerIndex, so it falls to the home tab.
    return getIntent().getIntExtra("come4", 153);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // come4 259 means a logout: go to the login screen and finish without inflating the layout.
    // viewPager then stays null, which onDestroy relies on.
    if (checkLogout(getCome4())) {
      Router.toRegisterOrLoginA(this);
      finish();
    } else {
      setContentView(R.layout.main_a);
      // Binding must come before initViwes, initViewPagerIndex and createCustomAnimation, since
      // all of them touch the bound views.
      ButterKnife.bind(this);
      EventBus.getDefault().register(this);
      registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      initViwes();
      initViewPagerIndex();
      initPresenter();
      initLoginState();
      // Runs after initViewPagerIndex so it can override the tab chosen there. For example, come4
      // 261 falls to the default home tab first and is then replaced by the tab saved in onStop.
      resumeOnStopState();
      preinitX5WebCore();
      createCustomAnimation();
    }
  }

  private void preinitX5WebCore() {
    // Pre-initialises the X5 web core only when it is not yet initialised. Both callbacks ignore
    // the result.
    if (!QbSdk.isTbsCoreInited()) {
      QbSdk.preInit(this, new QbSdk.PreInitCallback() {
        @Override public void onCoreInitFinished() {

        }

        @Override public void onViewInitFinished(boolean b) {

        }
      });
    }
  }

  private void resumeOnStopState() {
    // 261 restores the tab saved by saveOnStopTabSelected when logged in. Otherwise it sends the
    // user to log in and closes this screen.
    if (getCome4() == 261) {
      if (userPresenter.getLoginState()) {
        viewPager.setCurrentItem(userPresenter.restoreOnStopTabSelected());
      } else {
        Router.toRegisterOrLoginA(this);
        finish();
      }
    }
  }

  private void initViwes() {
    fabmenu.setClosedOnTouchOutside(true);
    fabmenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
      @Override public void onMenuToggle(boolean opened) {
        if (opened) {
          // Only opening the menu is tracked. Closing it records nothing.
          SensorUtils.track(getThis(), "app_trainingday_running");
        }
      }
    });
    adapter = new SampleFragmentPagerAdapter(getSupportFragmentManager(), this);
    // A limit of 10 is above the page count of 4, so every page stays attached once created. The
    // instantiateItem calls in the getters then return the live fragment.
    viewPager.setOffscreenPageLimit(10);
    // Swiping is off, so pages change only through tab taps or setCurrentItem.
    viewPager.setSwipeEnabled(false);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {

        // Entering the train page while logged in checks for missed plan days and for a finished
        // plan.
        if (position == MainActivity.TAB_INDEX_TRAIN) {
          if (isLogin()) {
            userPresenter.missingPlan();
            getTrainF().checkTrainFinish();
          }
        }
        // Runs on every page change so the FAB menu is shown only on the train page.
        updateFABState();
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // setupWithViewPager builds one tab per page from getPageTitle. The loop below then replaces
    // each tab's content with a custom view.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        tab.getPosition();
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      // Tapping the current tab again asks its page to refresh. This happens only for home and
      // race, through EventBus; the train and feed tabs do nothing.
      @Override public void onTabReselected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        if (index == TAB_INDEX_HOME) {
          EventBus.getDefault().post(new RefrseshHomeEvent());
        }else if (index == TAB_INDEX_RACE) {
          EventBus.getDefault().post(new ReFreshRaceEvent());
        }
      }
    });
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        tab.setCustomView(adapter.getTabView(i));
        if (tab.getCustomView() != null) {
          // The tag goes on the custom view's parent, the tab's own view, and holds the tab index.
          View tabView = (View) tab.getCustomView().getParent();
          tabView.setTag(i);
        }
      }
    }
  }

  private void initLoginState() {
    // Resets the shared logout flag now that a logged-in main screen is open.
    ExceptionsHelper.getInstance().setIsLogout(false);
  }

  private void initPresenter() {
    // All views are attached before any presenter request below, so their callbacks have a target.
    presenter.attachView(this);
    versionPresenter.attachView(this);
    userPresenter.attachWeekView(this);
    userPresenter.attachMissingPlanView(this);
    userPresenter.attachNotifyCountView(this);
    userPresenter.attachMainActivity(this);
    userPresenter.attachSyncDataView(this);
    userPresenter.attachFollowView(this);
    meInfoPresenter.attachView(this);
    actionSetPresenter.attachView(this);
    // Marks the main screen as started. onBackPressed clears this flag on exit.
    userPresenter.setAppMainStart(true);
    raceInfoPresenter.attachView(this);
    // The following-plan request runs only for a logged-in user, here and again in onResume.
    if(isLogin()){
      userPresenter.trainPlanFollowing();
    }
    // The version check runs only on a first setup, through the show(VersionResponse) callback.
    if (firstSetUpPresenter.isFirstSetup()) {
      versionPresenter.version();
    }
  }

  private boolean checkLogout(int come4) {
    return 259 == come4;
  }

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    // A null viewPager means onCreate took the logout path and never registered the receiver.
    // Unregistering a receiver that was never registered would throw.
    if (viewPager != null) {
      unregisterReceiver(networkChangeReceiver);
    }
    super.onDestroy();

  }

  public CalendarPresenter getPresenter() {
    return presenter;
  }

  public UserPresenter getUserPresenter() {
    return userPresenter;
  }

  public VoteUpDownPresenter getVoteUpDownPresenter() {
    return voteUpDownPresenter;
  }

  public SharePresenter getSharePresenter() {
    return sharePresenter;
  }

  public TopicListPresenter getTopicPresenter() {
    return topicPresenter;
  }

  public HomePresenter getHomePresenter() {
    return homePresenter;
  }

  @Override protected void setupActivityComponent(AppComponent appComponent) {
    // Builds the Dagger component and fills every @Inject presenter field of this activity.
    DaggerCalendarComponent.builder()
        .activityModule(new ActivityModule(this))
        .appComponent(appComponent)
        .calendarModule(new CalendarModule())
        .userInfoModule(new UserInfoModule())
        .build()
        .inject(this);
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart(getClassSimpleName());
    userPresenter.getUserPostView();
    if (isLogin()) {
      userPresenter.trainPlanFollowing();
      // Notification polling starts on each resume for a logged-in user. onStop stops it.
      userPresenter.startQueryNotify();
    }
    updateFABState();
    showInFront = true;
    // Tells other subscribers that the main screen is in front again.
    EventBus.getDefault().post(new MainAResumeEvent());
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClassSimpleName());
    MobclickAgent.onPause(this);
  }

  @Override protected void onStop() {
    super.onStop();
    showInFront = false;
    userPresenter.stopQueryNotify();
    // Saves the current tab so a later launch with come4 261 can restore it.
    userPresenter.saveOnStopTabSelected(viewPager.getCurrentItem());
  }

  // picks the starting tab from the launching screen's code
  private void initViewPagerIndex() {
    // Examples: 256, 258 and 264 open home; 260 and 265 open train; 272 opens feed; 304 opens
    // train with a mask that hides on tap; 273 opens the drawer and leaves the page as it is;
    // anything else, such as 153, opens home.
    switch (getCome4()) {
      case 256:
      case 258:
      case 264:
        viewPager.setCurrentItem(MainActivity.TAB_INDEX_HOME);
      break;
      case 260:
      case 265:
        viewPager.setCurrentItem(MainActivity.TAB_INDEX_TRAIN);
      break;
      case 272:
        viewPager.setCurrentItem(MainActivity.TAB_INDEX_FEED);
      break;
      case 304:
        viewPager.setCurrentItem(MainActivity.TAB_INDEX_TRAIN);
        homeMask.setVisibility(View.VISIBLE);
        homeMask.setOnClickListener(view -> homeMask.setVisibility(View.GONE));
      break;
      case 273:
        drawerLayout.openDrawer(navigationView);
      break;
      default:
        viewPager.setCurrentItem(MainActivity.TAB_INDEX_HOME);
      break;
    }
    // Polling is stopped here; onResume restarts it for a logged-in user.
    userPresenter.stopQueryNotify();
  }

  @Override public void showCalendar(ArrayList<LocalDate> days) {

  }

  @Override public void onError(String msg) {
  }

  @Override
  public void requestPremissionStorage(boolean granted, TrainInfoVideo video, int come4) {
    // A denial only shows a toast. A grant sets showInFront so the coming download dialog can
    // show, then requests the action sets for the video.
    if (!granted) {
      ToastUtils.show(this, "未授权,无法下载视频");
    }else {
      showInFront = true;
      actionSetPresenter.getActionSets(video.id, come4);
    }
  }

  /** A plan day's video was tapped: Android asks for the storage permission first. */
  @Override public void requestStorage(TrainInfoVideo video) {
    this.video = video;
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
  }

  /** The answer starts the video kept under the train tab's come4, 265. */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty grantResults array counts as denied.
    requestPremissionStorage(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED, video, 265);
  }

  @Override public Context getContext() {
    // Returns the application context rather than this activity.
    return getApplicationContext();
  }

  @Override public void showActionSet(ActionSetResponse response, int come4) {
    if (response != null) {
      // A set already stored under the come4 key and its id opens the player at once. Otherwise it
      // downloads right away on Wi-Fi, or first asks for confirmation on other networks.
      if (actionSetPresenter.isActionSetDownloaded("" + come4, response.action_set.id)) {
        actionSetPresenter.setActionSet(response.action_set);
        actionSetPresenter.toReadyMeidaA(this, come4);
      } else {
        if(NetUtils.isWifi(this)) {
          actionSetPresenter.downloadFile(response, come4);
        } else {
          // The later setCancelable(false) call wins, so this dialog cannot be dismissed with
          // back. The user must pick one of its two buttons.
          new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setCancelable(true).setTitle("当前处于非Wi-Fi网络环境下")
              .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  // Network presence is checked again at tap time, since it may have dropped while
                  // the dialog was open.
                  if(NetUtils.checkIfHasNetwork(MainActivity.this)) {
                    actionSetPresenter.downloadFile(response, come4);
                  } else {
                    ToastUtils.show(MainActivity.this, "当前没有网络");
                  }
                }
              }).setNegativeButton("取消下载", null).setCancelable(false).show();
        }
      }
    }
  }

  @Override public void downloadState(int state, int come4) {
    // The first call creates and configures the dialog but does not apply state; only later calls
    // set the progress. For example, a first state of 30 leaves the bar at 0.
    if (progress == null) {
      progress = new ProgressDialog(this);
      progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progress.setCancelable(true);
      progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialogInterface) {
          // Cancel and dismiss both clear showInFront. Later progress calls then stop showing the
          // dialog until a resume or a new grant sets the flag again.
          showInFront = false;
        }
      });
      progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialogInterface) {
          showInFront = false;
        }
      });
      progress.setCanceledOnTouchOutside(false);
      progress.setTitle("正在下载视频...");
      progress.setMax(100);
      // The cancel button only records a tracking event. The dialog closes as a normal button
      // press.
      progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              SensorUtils.track(getThis(), "app_video_download_no");
            }
          });
    } else {
      progress.setProgress(state);
    }
    // The dialog shows only while the screen is in front, which keeps it from appearing on a
    // stopped activity.
    if (showInFront) {
      progress.show();
    }
    // 101 is treated as done: dismiss, reset the bar to 0 for the next download, and open the
    // player if still in front. -1 is treated as failure and only dismisses.
    if (state == 101) {
      if (progress != null) {
        progress.dismiss();
        progress.setProgress(0);
      }
      if (showInFront) {
        actionSetPresenter.toReadyMeidaA(this, come4);
      }
    } else if (state == -1) {
      if (progress != null) {
        progress.dismiss();
      }
    }
  }

  private FragmentTrain getTrainF() {
    // Returns the existing train fragment, or has the adapter create one. The result is null only
    // before the adapter is built. The cast relies on getItem returning FragmentTrain at
    // TAB_INDEX_TRAIN.
    return adapter != null ? (FragmentTrain) adapter.instantiateItem(viewPager, TAB_INDEX_TRAIN)
        : null;
  }

  private FragmentRace getRaceF() {
    return adapter != null ? (FragmentRace) adapter.instantiateItem(viewPager, TAB_INDEX_RACE)
            : null;
  }

  private FragmentCommunication getCommunicationF() {
    return adapter != null ? (FragmentCommunication) adapter.instantiateItem(viewPager, TAB_INDEX_FEED)
            : null;
  }

  public void updateCalendarSelected() {
    if (getTrainF() != null) {
      getTrainF().updateCalendarSelected();
    }
  }

  public void dayViewpagerScrolled(final int position, final int direction,
      final boolean monthChange) {
    if (getTrainF() != null) {
      getTrainF().dayViewpagerScrolled(position, direction, monthChange);
    }
  }

  public void calendarMonthChange(final int direction) {
    if (getTrainF() != null) {
      getTrainF().calendarMonthChange(direction);
    }
  }

  public void calendarSelectedChange(final int diff) {
    if (getTrainF() != null) {
      getTrainF().calendarSelectedChange(diff);
    }
  }

  @Override public void onBackPressed() {
    // Two presses within 2000 ms exit. For example, a press at uptime 10000 stores the time and
    // shows a toast. A second press at 11500 (1500 ms later) exits, while one at 12500 stores a
    // new time and shows the toast again.
    if (timeOfClickSystemBackMain != 0
        && SystemClock.uptimeMillis() - timeOfClickSystemBackMain < 2000) {
      // Clears the main-started flag set in initPresenter before finishing.
      userPresenter.setAppMainStart(false);
      finish();
    } else {
      timeOfClickSystemBackMain = SystemClock.uptimeMillis();
      ToastUtils.show(this, "再按一次退出");
    }
  }

  public void backToday() {
    if (getTrainF() != null) {
      getTrainF().backToday();
    }
  }

  public void seekToSomeDay(int offsetToday, LocalDate date) {
    if (getTrainF() != null) {
      getTrainF().seekToSomeDay(offsetToday, date);
    }
  }

  @Override public void show(VersionResponse response) {
    if (response != null) {
      PackageInfo info = ApkUtils.getVersion(this);
      // Shows a dialog only when the server version_code is above the installed versionCode. With
      // a download URL the upgrade button opens it; without one the dialog only informs.
      if (info != null && response.version_code > (info.versionCode)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        if (!TextUtils.isEmpty(response.download_url)) {
          builder.setCancelable(true)
              .setTitle("有新版本!")
              .setMessage(response.description)
              .setPositiveButton("升级",
                  new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      Router.toChrome(MainActivity.this, response.download_url);
                    }
                  }).setNegativeButton("取消", null).show();
        } else {
          builder.setCancelable(true)
              .setTitle("有新版本!")
              .setMessage(response.description)
              .setPositiveButton("知道了", null).show();
        }
      }
    }
  }

  /**
   * Applies enable now and the opposite 800 ms later. For example, false disables swiping and
   * re-enables it after 800 ms. The Timer's thread posts the revert to the UI thread and ends.
   */
  public void setDayFViewPagerSwipeEnable(final boolean enable) {
    if (getTrainF() != null) {
      getTrainF().setDayFViewPagerSwipeEnable(enable);
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override public void run() {
          runOnUiThread(() -> {
            // The fragment is fetched again on the UI thread rather than captured, so the revert
            // acts on whatever train fragment exists 800 ms later.
            if (getTrainF() != null) {
              getTrainF().setDayFViewPagerSwipeEnable(!enable);
            }
          });
          timer.cancel();
        }
      }, 800);
    }
  }

  /**
   * Same timed toggle as setDayFViewPagerSwipeEnable, but for the calendar pager: enable now, the
   * opposite after 800 ms on the UI thread.
   */
  public void setCalendarFViewPagerSwipeEnable(final boolean enable) {
    if (getTrainF() != null) {
      getTrainF().setCalendarFViewPagerSwipeEnable(enable);
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override public void run() {
          runOnUiThread(() -> {
            if (getTrainF() != null) {
              getTrainF().setCalendarFViewPagerSwipeEnable(!enable);
            }
          });
          timer.cancel();
        }
      }, 800);
    }
  }

  @Override public void show(TrainPlansWeeksResponse response) {
    if (response != null) {
      DetailTrainInfoResponse.TrainPlanBean trainPlanBean = response.train_plan;
      // The plan id is passed as a string, with an empty second argument and true, to open the
      // plan screen.
      int trainPlanId = trainPlanBean.getId();
      Router.toSeePlanA(this, "" + trainPlanId, "", true);
    }
  }

  public MeInfoPresenter getMeInfoPresenter() {
    return meInfoPresenter;
  }

  public RaceInfoPresenter getRaceInfoPresenter() {
    return raceInfoPresenter;
  }

  public FeedsPresenter getFeedsPresenter() {
    return feedsPresenter;
  }

  @Override public void showMissPlan(MissingPlanResponse response) {
    // A new dialog is built for each response and given the user presenter, so it can act on the
    // missing plan.
    MissingPlanDialog dialog = new MissingPlanDialog(this);
    dialog.setMissingPlan(response, userPresenter);
  }

  class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Four pages. tabTitles and imageResId are indexed by position, so getTabView and getPageTitle
     * accept only 0 to 3.
     */
    private final int PAGE_COUNT = 4;
    private String tabTitles[] = new String[] {"首页", "比赛", "运动", "动态"};
    private int[] imageResId = new int[] {
      R.drawable.selector_radiobutton_home,
      R.drawable.selector_radiobutton_race,
      R.drawable.selector_radiobutton_training,
      R.drawable.selector_radiobutton_feed
    };
    private Context context;

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
      super(fm);
      this.context = context;
    }

    public View getTabView(int position) {
      // Inflated with no parent, because the tab attaches the view itself through setCustomView.
      View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
      TextView tv = (TextView) v.findViewById(R.id.bottom_title);
      tv.setText(tabTitles[position]);
      ImageView img = (ImageView) v.findViewById(R.id.bottom_image);
      img.setImageResource(imageResId[position]);
      return v;
    }

    @Override
    public int getCount() {
      return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
      // Maps each tab index to a new fragment. Any position outside the four indices returns null.
      return position == TAB_INDEX_TRAIN
          ? new FragmentTrain()
          : position == TAB_INDEX_RACE
          ? new FragmentRace()
          : position == TAB_INDEX_FEED
          ? new FragmentCommunication()
          : position == TAB_INDEX_HOME
          ? new HomeF()
          : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }
  }

  @Override public void showNotifyUnReadCount(NotifyUnreadCountResponse response) {
    updateNotifyUnReadState(response);
  }

  @Override public void showNotifyError(String s) {

  }

  private void updateNotifyUnReadState(NotifyUnreadCountResponse response) {
    TextView notifyBottomCount = (TextView) findViewById(R.id.notifyBottomCount);
    // The total is posted as an event before the badge changes, and a second update event follows
    // after. A missing badge view skips only the badge step.
    int totalCount = ViewUtils.getNotifyTotalCount(response);
    EventBus.getDefault().post(new NotifyUnreadCountEvent(totalCount));
    if (notifyBottomCount != null) {
      // A positive total shows the formatted count on the badge, while zero or less hides it.
      if (totalCount > 0) {
        notifyBottomCount.setText(ViewUtils.getUnreadCount(totalCount));
        notifyBottomCount.setVisibility(View.VISIBLE);
      } else {
        notifyBottomCount.setVisibility(View.GONE);
      }
    }
    EventBus.getDefault().post(new NotifyUnreadUpdateEvent());
  }

  @Override public void syncData(int count, boolean success) {
    ToastUtils.show(this, "离线轨迹已同步");
  }

  public void toggle() {
    // Closing the drawer needs no request. Opening it also refreshes the unread count when logged
    // in.
    if (drawerLayout.isDrawerOpen(navigationView)) {
      drawerLayout.closeDrawers();
    } else {
      drawerLayout.openDrawer(navigationView);
      if (isLogin()) {
        userPresenter.getNotifyUnreadCount();
      }
    }
  }

  public void updateFABState() {
    // The FAB menu shows only on the train tab. Hiding closes it without animation first.
    if (adapter != null && viewPager.getCurrentItem() == TAB_INDEX_TRAIN) {
      fabmenu.setVisibility(View.VISIBLE);
    }else {
      fabmenu.close(false);
      fabmenu.setVisibility(View.GONE);
    }
  }

  public void changeFabShowState(boolean show) {
    AnimatorSet animatorSet = new AnimatorSet();//组合动画
    // show true slides the menu from 300 px below up to 0. show false slides it from 0 down to
    // 300.
    ObjectAnimator slideY = ObjectAnimator.ofFloat(fabmenu, "translationY", show ? 300f : 0f, !show ? 300f : 0f);
    animatorSet.play(slideY);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.start();
  }

  private void createCustomAnimation() {
    AnimatorSet set = new AnimatorSet();
    // The icon toggle shrinks the icon to 0.2 in 50 ms, then grows it back in 150 ms with an
    // overshoot of 2.
    ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabmenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
    ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabmenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

    ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabmenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
    ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabmenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

    scaleOutX.setDuration(50);
    scaleOutY.setDuration(50);

    scaleInX.setDuration(150);
    scaleInY.setDuration(150);

    scaleInX.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The image is swapped as the icon starts growing back, picking the close icon when the
        // menu is open.
        fabmenu.getMenuIconView().setImageResource(fabmenu.isOpened()
                ? R.drawable.ic_close : R.drawable.main_multi_fab);
      }
    });
    set.play(scaleOutX).with(scaleOutY);
    // after(scaleOutX) starts the grow step only once the shrink step has ended.
    set.play(scaleInX).with(scaleInY).after(scaleOutX);
    set.setInterpolator(new OvershootInterpolator(2));

    fabmenu.setIconToggleAnimatorSet(set);
  }

  @Override public void showFollowResponse(FollowResponse response) {
  }

  @Override public void showUnFollowResponse(FollowResponse response) {
  }

  public void showTrainFinish(String userTrainPlanId) {
    // The summary arrives later through showTrainPlanSummary.
    raceInfoPresenter.trainPlanSummary(userTrainPlanId);
  }

  @Override public void showTrainPlanSummary(TrainPlanSummaryResp resp) {
    if (resp.summary != null) {
      // The summary is passed to the dialog fragment as a JSON string. The dialog is skipped when
      // there is no summary.
      TrainFinishDialogFragment dialogFragment = TrainFinishDialogFragment.newInstance(new Gson().toJson(resp.summary));
      dialogFragment.show(getSupportFragmentManager(), "trainfinish");
    }
  }

  @Subscribe
  public void onTrainFinishEvent(TrainFinishEvent event) {
    // A finished plan both creates a feed entry and is marked finished with the race presenter.
    raceInfoPresenter.makeFeed(event.id);
    raceInfoPresenter.setTrainPlanFinish(event.id);
  }

  public boolean checkTrainPlanFinish(String id) {
    return raceInfoPresenter.checkTrainPlanFinish(id);
  }

  @Subscribe
  public void onNetworkChangeEvent(NetworkChangeEvent event) {
    // Only a reconnect triggers a refresh, of the train day records and the race data. A lost
    // connection is ignored.
    if (event.hasConnect) {
      if (getTrainF() != null) {
        getTrainF().updateDayRecords("");
      }
      if (getRaceF() != null) {
        getRaceF().updateData();
      }
    }
  }

  @Subscribe public void onUpdateTrainEvent(UpdateTrainEvent event) {
    // The FAB state is rechecked on every train update, whichever page is showing.
    updateFABState();
    if (getTrainF() != null) {
      // Reloads the day pages and months that show, as a record may be saved on a day beside the selected one.
      getTrainF().updateDayRecords("");
    }
  }

  @Subscribe public void onRecordDeletedEvent(RecordDeletedEvent event) {
    updateFABState();
    if (getTrainF() != null) {
      // The date and id are passed so the train fragment can remove that record from the day it
      // belongs to.
      getTrainF().deleteRecord(event.date, event.id);
    }
  }
}
