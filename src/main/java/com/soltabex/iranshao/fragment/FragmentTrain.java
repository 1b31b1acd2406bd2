package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.customviews.SwipableViewPager;
import com.soltabex.iranshao.events.NewFeatureTipsEvent;
import com.soltabex.iranshao.events.NotifyUnreadCountEvent;
import com.soltabex.iranshao.react.activity.AthleteActivity;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.utils.DateUtils;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.ScreenUtils;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.TrackWithRunnable;
import com.soltabex.iranshao.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;

public class FragmentTrain extends BaseRefreshF {

    @BindView(R.id.newFeatureTips) TextView mNewFeatureTips;

    @BindView(R.id.calendar) SwipableViewPager calendar;
    @BindView(R.id.list) SwipableViewPager dayf;
    @BindView(R.id.hideweek) SwipableViewPager hideweek;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.coordinator) CoordinatorLayout coordinator;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar_title) TextView appbarTitle;
    @BindView(R.id.notifyTopCount) TextView notifyTopCount;

    /**
     * All three pagers have 1024 pages centred on 512, which stands for zero offset. Offset n maps
     * to page 512 + n, so only offsets from -512 to 511 can be reached. These fields hold the last
     * page each listener has seen.
     */
    private int listPagePosition = 512;
    private int calendarPagePosition = 512;
    private int weekPagePosition = 512;

    private boolean weekScrollByRobot = true;
    private boolean weekScrollByUser;

    private int appBarHeight;
    private CalendarF calendarF;
    private CalendarDayListF calendarDayListF;
    private WeekF weekF;
    private DayFragmentPagerAdapter adapter;
    private CalendarFragmentPagerAdapter adapterC;
    private WeekHidFragmentPagerAdapter adapterW;
    private MainActivity activity;

    private ApiSp mApiSp;

    @OnClick(R.id.plan)
    void plan() {
        // Nothing happens without a network connection. With a followable plan and a non-empty
        // plan id, that plan's weeks open. Otherwise two tracking events are sent and the plan
        // screen opens. Both paths use tracking id 265 and go through Router.toRegisterOrLoginA.
        if(ViewUtils.checkHasNet(getActivity())) {
            String id = getTrainPlanId();
            if(getCanFollowPlan() && !TextUtils.isEmpty(id)) {
                Router.toRegisterOrLoginA(activity, new TrackWithRunnable(265, "app_train_page_plans", () -> {
                    activity.getUserPresenter().trainPlansWeeks(id);
                }));
            } else {
                Router.toRegisterOrLoginA(activity, new TrackWithRunnable(265, "app_train_page_plans", () -> {
                        SensorUtils.track(getActivity(), "app_trainday_plan",
                                new Object[]{"day", DateUtils.shortDateStrtoLong(activity.getPresenter().getToday().toString())},
                                new Object[]{"day_offset", activity.getPresenter().getDayOffsetToday()});

                    SensorUtils.track(getActivity(), "app_train_setPlan_click");
                    Router.toActivityPlan(getActivity());
                }));
            }
        }
    }

    @OnClick(R.id.toggle)
    void toggle() {
        if(activity != null) {
            activity.toggle();
        }
    }

    @OnClick(R.id.history)
    void history() {
        Router.toActivity(getActivity(), AthleteActivity.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.trainingf, container, false);
        // Subscribed from the first view creation until onDestroy; the handlers below run on the
        // main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentTrain");
        // When the presenter's fixToday() returns true, the pagers jump back to today and the
        // current day record is reloaded.
        if (activity != null && activity.getPresenter() != null && activity.getPresenter().fixToday()) {
            backTodayWithUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentTrain");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (MainActivity) getActivity();
        initData();
        initView();
        showTip();
    }

    private void showTip() {
        mApiSp = new ApiSp(activity);
        // The tip shows only while the "new_feature" flag is set; hideTipEvent clears that flag.
        if (!mApiSp.isNewFeature("new_feature")) {
            mNewFeatureTips.setVisibility(View.GONE);
        } else {
            mNewFeatureTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pagers and app bar are set up once, 100 ms after the view is created. A TimerTask runs on
     * the timer's own thread, so the work is posted to the UI thread.
     */
    private void initView() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initViewPager();
                        initAppbar();
                    }
                });
                timer.cancel();
            }
        };
        timer.schedule(task, 100);
    }


    /**
     * The bar starts collapsed. The listener keeps the week strip and the swiping of both pagers
     * in step with the bar's vertical offset. That offset is 0 when expanded and negative while
     * collapsing.
     */
    private void initAppbar() {
        appbar.setExpanded(false);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ViewCompat.setElevation(appbar, 0f);
                if (adapterC != null) {
                    calendarF = (CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem());
                    if (calendarF != null && calendarF.getSelectedRow() >= 0) {
                        // Pixel height of the calendar rows above the selected row: 50 dp per row
                        // in six-row months, 60 dp otherwise. Example: selected row 2 of a six-row
                        // month gives 100 dp.
                        int scrollDistance = ScreenUtils.dp2px(getActivity(), (calendarF.isSixRow() ? 50 : 60) * calendarF.getSelectedRow());
                        weekF = (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem());
                        if (weekF != null) {
                            // While the bar is collapsed by less than that height, the selected
                            // row is still on screen, so the week strip is hidden. Once it is
                            // collapsed further, the strip shows that row instead.
                            if (verticalOffset >= -scrollDistance) {
                                if (hideweek.getVisibility() == View.VISIBLE) {
                                    hideweek.setVisibility(View.GONE);
                                }
                                if (weekF.isShow()) {
                                    weekF.setShow(false);
                                }
                            } else {
                                if (hideweek.getVisibility() == View.GONE) {
                                    hideweek.setVisibility(View.VISIBLE);
                                }
                                if (!weekF.isShow()) {
                                    weekF.showWeek(calendarF.getSelectedRowData());
                                }

                                if (activity != null && activity.getPresenter() != null) {
                                    int positionDiff = activity.getPresenter().getSelectedDayOffsetToday();
                                    // Re-sync the hidden week strip to the selected day only when
                                    // it is on the wrong page and the last week change was not a
                                    // user swipe. weekScrollByRobot is cleared first so the week
                                    // listener treats the coming page change as made by code.
                                    if (hideweek.getCurrentItem() != positionDiff + 512 && !weekScrollByUser) {
                                        weekScrollByRobot = false;
                                        hideweek.setCurrentItem(positionDiff + 512, false);
                                        weekF.updateWeekSelectedDataDelay();
                                    }
                                    // A user swipe suppresses re-syncing for one offset callback
                                    // only; the flag is reset here either way.
                                    weekScrollByUser = false;
                                }

                            }
                        }
                    }
                    // The day list may swipe only when the bar is collapsed by at least
                    // appBarHeight (300 dp). The calendar may swipe only while the bar is fully
                    // expanded, at offset 0.
                    if (-verticalOffset >= appBarHeight) {
                        if (dayf != null) {
                            dayf.setSwipeEnabled(true);
                        }
                    } else {
                        if (dayf != null) {
                            dayf.setSwipeEnabled(false);
                        }
                    }
                    if (verticalOffset < 0) {
                        calendar.setSwipeEnabled(false);
                    } else {
                        calendar.setSwipeEnabled(true);
                    }
                }
            }
        });
    }

    public void setDayFViewPagerSwipeEnable(boolean isEnable) {
        dayf.setSwipeEnabled(isEnable);
    }

    public void setCalendarFViewPagerSwipeEnable(boolean isEnable) {
        calendar.setSwipeEnabled(isEnable);
    }

    private void initViewPager() {
        adapter = new DayFragmentPagerAdapter(getChildFragmentManager());
        dayf.setAdapter(adapter);
        dayf.setSwipeEnabled(false);
        dayf.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only changes made while the pager is enabled move the selected day, by as many
                // days as the pager moved pages.
                if (listPagePosition != position && dayf.isEnabled()) {
                    int direction = position - listPagePosition;
                    boolean monthChange = daySelectedChange(direction);
                    activity.dayViewpagerScrolled(position, direction, monthChange);
                }
                listPagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        dayf.setCurrentItem(512, false);

        adapterC = new CalendarFragmentPagerAdapter(getChildFragmentManager());
        calendar.setAdapter(adapterC);
        calendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The presenter supplies the day distance for a calendar page change, and the day
                // pager moves by it. That move then runs the day pager's listener.
                if (calendarPagePosition != position && calendar.isEnabled()) {
                    int direction = position - calendarPagePosition;
                    int diff = activity.getPresenter().getDaysBetweenCalendarPageUporDown(direction);
                    calendarSelectedChange(diff);
                }
                calendarPagePosition = position;
                updateAppBarTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        calendar.setCurrentItem(512, false);

        adapterW = new WeekHidFragmentPagerAdapter(getChildFragmentManager());
        hideweek.setAdapter(adapterW);
        hideweek.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (weekPagePosition != position) {
                    // weekScrollByRobot false means this change came from code, since
                    // onOffsetChanged clears it just before setCurrentItem. That change is
                    // consumed by setting the flag back, without forwarding. Any later change
                    // while the flag is true counts as a user swipe and goes to WeekF with its
                    // signed page distance.
                    if (!weekScrollByRobot) {
                        weekScrollByRobot = true;
                    } else {
                        weekScrollByUser = true;
                        int direction = position - weekPagePosition;
                        weekScrollByUser(direction);
                    }
                }
                weekPagePosition = position;
                updateAppBarTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        hideweek.setCurrentItem(512, false);
    }

    private void weekScrollByUser(int direction) {
        if (adapterW == null || hideweek == null) {
            return;
        }
        try {
            weekF = (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem());
            weekF.weekScrollByUser(direction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAppBarTitle() {
        if (activity == null || activity.getPresenter() == null || activity.getPresenter().getSelectedDayOfMonth() == null) {
            return;
        }
        LocalDate selected = activity.getPresenter().getSelectedDayOfMonth();
        // The title is year, a dot, then the month without zero padding, so March shows as 3 after
        // the dot.
        appbarTitle.setText(selected.getYear() + "." + selected.getMonthValue());
    }


    private boolean daySelectedChange(int direction) {
        return daySelectedChange(direction, Math.abs(direction));
    }

    /**
     * Moves the selected day by diff days in the direction's sign; zero leaves it unchanged.
     * Returns whether the month changed. Example: from the last day of a month, direction 1 gives
     * the first of the next month and returns true.
     */
    private boolean daySelectedChange(int direction, int diff) {
        LocalDate selectedDay = activity.getPresenter().getSelectedDayOfMonth();
        if (direction > 0) {
            activity.getPresenter().setSelectedDayOfMonth(selectedDay.plusDays(diff));
        } else if (direction < 0) {
            activity.getPresenter().setSelectedDayOfMonth(selectedDay.minusDays(diff));
        }
        return selectedDay.getMonthValue() != activity.getPresenter().getSelectedDayOfMonth().getMonthValue();
    }

    public void dayViewpagerScrolled(int position, int direction, boolean monthChange) {
        if (adapterW != null) {
            try {
                weekF = (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem());
                if (weekF != null && dayf.isEnabled()) {
                    weekF.dayViewpagerScrolled(position, direction, monthChange);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adapterC != null) {
            try {
                calendarF = (CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem());
                if (calendarF != null) {
                    calendarF.updateCalendarSelected();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateCalendarSelected() {
        if (adapterC == null || calendar == null) {
            return;
        }
        try {
            calendarF = (CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem());
            calendarF.updateCalendarSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateWeekSelected() {
        if (adapterW == null || hideweek == null) {
            return;
        }
        try {
            weekF = (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem());
            weekF.updateWeekSelectedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        appBarHeight = ScreenUtils.dp2px(getActivity(), 300f);
    }

    /**
     * These move a pager by a relative number of pages without animation. The pager's own listener
     * then handles the change.
     */
    public void calendarMonthChange(int direction) {
        calendar.setCurrentItem(calendar.getCurrentItem() + direction, false);
    }

    public void calendarSelectedChange(int diff) {
        dayf.setCurrentItem(dayf.getCurrentItem() + diff, false);
    }

    public void weekPageChange(int direction) {
        hideweek.setCurrentItem(hideweek.getCurrentItem() + direction, false);
    }

    /**
     * One page per day offset; page i is built by CalendarDayListF.newInstance(i).
     */
    class DayFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public DayFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return CalendarDayListF.newInstance(i);
        }

        @Override
        public int getCount() {
            return 1024;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "<" + position + ">";
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    class CalendarFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public CalendarFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return CalendarF.newInstance(i);
        }

        @Override
        public int getCount() {
            return 1024;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "<" + position + ">";
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and recreate every month page. The day
         * adapter keeps the default, so day pages survive it.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    class WeekHidFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public WeekHidFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return WeekF.newInstance(i);
        }

        @Override
        public int getCount() {
            return 1024;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "#" + position;
        }

        /**
         * As with months, every week page is recreated on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }


    /**
     * Today is day offset 0, which is page 512 on the day pager.
     */
    public void backToday() {
        seekToSomeDay(0, activity.getPresenter().getToday());
    }

    public void seekToSomeDay(int dayOffset, LocalDate date) {
        if (activity != null) {
            // The selected day is set first because both offsets below are computed from it.
            activity.getPresenter().setSelectedDayOfMonth(date);
            int positionWeekDiff = activity.getPresenter().getSelectedDayOffsetToday();
            int positionMonthDiff = activity.getPresenter().getSelectedDayOffsetMonth();

            // The stored positions are set before the pagers move, so the listeners see no change
            // and do not treat the jump as a swipe that would shift the selected day again.
            // Example: a day offset of -3 puts the day pager and listPagePosition at 509.
            listPagePosition = dayOffset + 512;
            calendarPagePosition = positionMonthDiff + 512;
            weekPagePosition = positionWeekDiff + 512;

            dayf.setCurrentItem(dayOffset + 512, false);
            calendar.setCurrentItem(positionMonthDiff + 512, false);
            hideweek.setCurrentItem(positionWeekDiff + 512, false);
            updateCalendarSelected();
            updateWeekSelected();
        }
    }

    public void backTodayWithUpdate() {
        backToday();
        updateDayRecord("");
    }

    /**
     * Null before initViewPager has created the adapter.
     */
    private CalendarDayListF getDayListF() {
        return adapter != null ? (CalendarDayListF) adapter.instantiateItem(dayf, dayf.getCurrentItem()) : null;
    }

    private boolean getCanFollowPlan() {
        CalendarDayListF f = getDayListF();
        return f != null ? f.getCanFollowPlan() : false;
    }

    private String getTrainPlanId() {
        CalendarDayListF f = getDayListF();
        return f != null ? f.getTrainPlanId() : "";
    }

    /**
     * Returns the current, previous and next day pages. instantiateItem returns an existing
     * fragment or creates one, so neighbouring pages may be created here.
     */
    private ArrayList<CalendarDayListF> getDayListFs() {
        ArrayList<CalendarDayListF> result = new ArrayList<>();
        if (adapter != null) {
            result.add((CalendarDayListF) adapter.instantiateItem(dayf, dayf.getCurrentItem()));
            result.add((CalendarDayListF) adapter.instantiateItem(dayf, dayf.getCurrentItem() - 1));
            result.add((CalendarDayListF) adapter.instantiateItem(dayf, dayf.getCurrentItem() + 1));
        }
        return result;
    }

    private CalendarF getCalendarF() {
        return adapterC != null ? (CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem()) : null;
    }

    private ArrayList<CalendarF> getCalendarFs() {
        ArrayList<CalendarF> result = new ArrayList<>();
        if (adapterC != null) {
            result.add((CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem()));
            result.add((CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem() - 1));
            result.add((CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem() + 1));
        }
        return result;
    }

    private WeekF getWeeF() {
        return adapterW != null ? (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem()) : null;
    }

    public void updateDayRecord(String changeActivityDate) {
        if(getDayListF() != null) {
            getDayListF().updateDayRecord(changeActivityDate);
            getCalendarF().updateData(changeActivityDate);
        }
    }

    /**
     * Refreshes the current and neighbouring day pages and month pages. Month pages keep their
     * selection through updateDataIgnoreSelected.
     */
    public void updateDayRecords(String changeActivityDate) {
        if (getDayListFs() != null) {
            for (CalendarDayListF item : getDayListFs()) {
                item.updateDayRecord(changeActivityDate);
            }
        }
        if (getCalendarFs() != null) {
            for (CalendarF item : getCalendarFs()) {
                item.updateDataIgnoreSelected(changeActivityDate);
            }
        }
    }

    public void createRecord() {
        if (getDayListF() != null) {
            getDayListF().createRecord();
        }
    }

    /**
     * Removes the record from the current day page and both neighbours.
     */
    public void deleteRecord(String changeActivityDate, String key) {
        if (getDayListFs() != null) {
            for (CalendarDayListF item : getDayListFs()) {
                item.deleteRecord(changeActivityDate, key);
            }
        }
    }

    public void createRunning() {
        if (getDayListF() != null) {
            getDayListF().createRunning();
        }
    }

    public void checkTrainFinish() {
        if (getDayListF() != null) {
            getDayListF().checkTrainFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideTipEvent(NewFeatureTipsEvent event) {
        mNewFeatureTips.setVisibility(View.GONE);
        // Storing false keeps the tip hidden on later views.
        mApiSp.setNewFeature("new_feature", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyCount(NotifyUnreadCountEvent event) {
        // notifyTopCount is null once the bindings are cleared. Counts of zero or less hide the
        // badge.
        if (notifyTopCount != null) {
            int totalCount = event.getCount();
            if (totalCount > 0) {
                notifyTopCount.setText(ViewUtils.getUnreadCount(totalCount));
                notifyTopCount.setVisibility(View.VISIBLE);
            } else {
                notifyTopCount.setVisibility(View.GONE);
            }
        }
    }
}
