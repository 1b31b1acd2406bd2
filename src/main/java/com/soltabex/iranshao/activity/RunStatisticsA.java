/*
 * Running statistics screen. onCreate reads the user's icon URL and nickname, stores today's date
 * and asks RunStatisticsPresenter for the first exercise day. The four-tab pager is built only
 * when the presenter calls back show with that day, so the day, week, month and total fragments
 * each receive the start day and today. firstShowErr shows a network toast and builds no pager.
 * The share menu item draws a statistics picture and passes it to SharePresenter; all three
 * presenters are filled in by the injection in setupActivityComponent.
 */
package com.soltabex.iranshao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.response.FirstExerciseDay;
import com.soltabex.iranshao.fragment.RunStatisticsDayF;
import com.soltabex.iranshao.fragment.RunStatisticsMonthsF;
import com.soltabex.iranshao.fragment.RunStatisticsTotalF;
import com.soltabex.iranshao.fragment.RunStatisticsWeeksF;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerDevicesComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.RunStatisticMoudle;
import com.soltabex.iranshao.mvp.presenters.RunStatisticsPresenter;
import com.soltabex.iranshao.mvp.presenters.SharePresenter;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.mvp.views.RunStatisticsView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.BitmapUtils;
import com.soltabex.iranshao.utils.DateUtils;
import com.soltabex.iranshao.utils.ToastUtils;
import com.soltabex.iranshao.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class RunStatisticsA extends BaseA implements RunStatisticsView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_title)
    TextView mAppbarTitle;
    @Inject
    RunStatisticsPresenter presenter;
    @Inject
    UserPresenter userPresenter;
    @Inject
    SharePresenter sharePresenter;

    private String iconUrl;
    /**
     * initData replaces this with whatever UserPresenter returns, so the default only lasts until
     * onCreate runs.
     */
    private String nickname = "爱燃烧";
    /**
     * Caption sent together with the share picture in sharePic.
     */
    private String shareDesc = "这是我的跑步记录。你的呢？";

    private String startDay; //用户第一次训练的日期
    private String today; //今天的日期
    /**
     * Holds the last share picture so onDestroy can drop the reference.
     */
    private Bitmap shareBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runstatistics);

        ButterKnife.bind(this);

        // Views and data are prepared before the request, so today is already set even if the
        // presenter calls show before onCreate returns. attachView comes before
        // getFirstExerciseDay so the reply has a view to reach.
        initAppbar();
        initData();
        getCurrentDate();
        presenter.attachView(this);
        presenter.getFirstExerciseDay();

        // Binding here makes the share presenter ready before the menu item can call sharePic.
        sharePresenter.bindActivity(this);
    }


    private void initData() {
        iconUrl = userPresenter.getUserIconUrl();
        nickname = userPresenter.getNickName();
    }

    private void getCurrentDate() {
        today = DateUtils.today();
    }

    private void initAppbar() {
        AppBarUtil.initAppBar(this, "跑步统计");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_share:
                // With no network nothing is drawn or shared, but the item still counts as
                // handled.
                if (ViewUtils.checkHasNet(RunStatisticsA.this)) {
                    // The picture is redrawn on every tap from the icon URL and nickname read in
                    // initData, and it replaces the previous bitmap in shareBitmap.
                    shareBitmap = BitmapUtils.GenerateStatisticsSharePic(RunStatisticsA.this, iconUrl, nickname);
                    sharePresenter.sharePic(shareBitmap, shareDesc);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RunStatisticsA");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RunStatisticsA");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // inject fills the three @Inject presenter fields; until it runs, presenter, userPresenter
        // and sharePresenter are null.
        DaggerDevicesComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .runStatisticMoudle(new RunStatisticMoudle())
                .build()
                .inject(this);
    }

    /**
     * Gives other callers the injected statistics presenter; it returns null before injection.
     */
    public RunStatisticsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void show(FirstExerciseDay day) {
        // startDay is assigned before the pager is built because getItem reads it when each
        // fragment is created.
        startDay = day.first_exercise_date;
        initViewpager();
    }

    @Override
    public void firstShowErr() {
        // No pager is set up on this path, so the tabs stay as the layout leaves them.
        ToastUtils.show(this, "网络异常，请检查您的网络!");
    }

    private void initViewpager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.statistics_viewpager);
        setupViewPager(viewPager);
        // With four pages, a limit of 4 keeps every created fragment attached while swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(4);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab labels come from getPageTitle, one tab for each of getCount's four pages.
        tabLayout.setupWithViewPager(viewPager);
        // Index 3 is RunStatisticsTotalF in getItem and "总" in getPageTitle.
        viewPager.setCurrentItem(3);//默认到总页
    }

    private void setupViewPager(ViewPager viewPager) {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = RunStatisticsDayF.newInstance(startDay, today);
                    break;
                case 1:
                    fragment = RunStatisticsWeeksF.newInstance(startDay, today);
                    break;
                case 2:
                    fragment = RunStatisticsMonthsF.newInstance(startDay, today);
                    break;
                case 3:
                    fragment = RunStatisticsTotalF.newInstance(startDay, today);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence pageTitle = null;
            switch (position) {
                case 0:
                    pageTitle = "日";
                    break;
                case 1:
                    pageTitle = "周";
                    break;
                case 2:
                    pageTitle = "月";
                    break;
                case 3:
                    pageTitle = "总";
                    break;
            }
            return pageTitle;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field removes this activity's reference to the last share picture, and
        // System.gc then asks the runtime to collect.
        if (shareBitmap != null) {
            shareBitmap = null;
        }
        System.gc();
    }
}
