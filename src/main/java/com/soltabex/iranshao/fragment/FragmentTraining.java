/*
 * Keeps three paging views in step around one selected day, which is held by the activity's
 * presenter. The three are a day-list pager, a month calendar pager and a hidden one-week pager,
 * each with 1024 pages that start at page 512. Each pager's page-change listener compares the new
 * page with a stored position to get a signed step, updates the presenter's selected day, and
 * tells the other pagers to move or refresh. An app bar offset listener switches between the month
 * calendar and the week strip as the bar collapses, and it decides which pagers may be swiped. The
 * pagers and that listener are set up 100 ms after onViewCreated, so the adapter fields stay null
 * until then.
 */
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
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.ScreenUtils;
import com.soltabex.iranshao.utils.SensorUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.threeten.bp.LocalDate;

public class FragmentTraining extends BaseRefreshF {

    /**
     * Set in initData to 300 dp converted to pixels. The day list is allowed to swipe only once
     * the bar has scrolled up at least this far.
     */
    private int appBarHeight;
    /**
     * Set when the week pager's listener treats a page change as a user swipe. It stops the offset
     * listener from snapping the week pager back for one callback, and that callback then clears
     * the flag.
     */
    private boolean weekScrollByUser;
    /**
     * The offset listener clears this flag just before it moves the week pager itself. The week
     * listener then sees false, ignores that one page change and sets the flag back to true. Any
     * page change made while the flag is true is handled as a user swipe.
     */
    private boolean weekScrollByRobot;

    /**
     * Called on a plan click through the generated binder. It logs today and today's day offset
     * from the presenter, then opens the plan screen. It relies on activity having been set in
     * onViewCreated.
     */
    @OnClick(R.id.plan) void plan() {
        SensorUtils.track(getActivity(), "app_trainday_plan", new String[]{"day", activity.getPresenter().getToday().toString()}, new String[]{"day_offset", activity.getPresenter().getDayOffsetToday()});
        Router.toActivityPlan(getActivity());
    }

    /**
     * Works like plan() but logs a history event and opens the run history screen.
     */
    @OnClick(R.id.history) void history() {
        SensorUtils.track(getActivity(), "app_trainday_history", new String[]{"day", activity.getPresenter().getToday().toString()}, new String[]{"day_offset", activity.getPresenter().getDayOffsetToday()});
        Router.toRunHistoryA(getActivity());
    }

    private DayFragmentPagerAdapter adapter;//大兜list
    @BindView(R.id.list)
    SwipableViewPager dayf;

    private CalendarFragmentPagerAdapter adapterC;//本月日历
    @BindView(R.id.calendar)
    SwipableViewPager calendar;

    /**
     * Each pager's last seen page, starting at the midpoint of the 1024-page adapters. The
     * listeners subtract these to get a direction and then store the new page. For example, moving
     * from 512 to 511 gives -1.
     */
    private int listPagePosition = 512;
    private int calendarPagePosition = 512;
    private int weekPagePosition = 512;

    private WeekHidFragmentPagerAdapter adapterW;//隐藏的一周日历
    @BindView(R.id.hideweek)
    SwipableViewPager hideweek;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_title)
    TextView appbarTitle;//实际是一个月份

    /**
     * Cast from getActivity() in onViewCreated. Every selected-day read and write goes through its
     * presenter.
     */
    private MainActivity activity;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment framework.
        View root = inflater.inflate(R.layout.trainingf, container, false);
        // Fills the @BindView fields and click handlers through FragmentTraining$$ViewBinder.
        // Those fields are null before this runs.
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentTraining");
        // Only when the presenter's fixToday() returns true does the fragment jump every pager
        // back to today and reload that day's record.
        if (activity!=null && activity.getPresenter()!=null && activity.getPresenter().fixToday()){//返回就定位今天
            backTodayWithUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentTraining");
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must be set before initView, because the delayed task posts through
        // activity.runOnUiThread.
        activity = ((MainActivity) getActivity());
        initData();
        initView();
    }

    private void initView() {
        // The one-shot Timer waits 100 ms on its own thread. It then posts the setup to the UI
        // thread, since views may only be touched there, and cancels itself so the timer thread
        // ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //这里执行定时任务
                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // initViewPager has to run first, because the offset listener added by
                        // initAppbar reads adapterC and adapterW, which initViewPager creates.
                        initViewPager();
                        initAppbar();
                    }
                });
                timer.cancel();
            }
        }, 100);
    }

    /**
     * 长得像“整周”隐藏的F实际是WeekF，这里面主要控制WeekF<-C 和 WeekF<->DList
     * C<-WeekF <youchange>
     * C<->DList <youchange>
     * DList<->WeekF
     */
    private void initAppbar() {
        // The bar starts collapsed. The offset listener fires on every later change, with
        // verticalOffset at 0 when fully expanded and growing more negative as the bar collapses.
        appbar.setExpanded(false);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {//verticalOffset是appbar相对父的顶部offset
                // Elevation is reset on every offset change so the bar casts no shadow while it
                // moves.
                ViewCompat.setElevation(appbar, 0);

                // 隐藏一周和显示月日历
                if (adapterC != null) {
                    // instantiateItem hands back the fragment already held for the current
                    // calendar page, so this reads the visible month rather than a new one.
                    final CalendarF calendarF =
                        (CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem());
                    // A negative selected row means no day is selected on this month page, so the
                    // week/month switch is skipped.
                    if (calendarF != null && calendarF.getSelectedRow() >= 0) {
                        int currentRowHeight;//dp
                        if (calendarF.isSixRow() == true) {
                            currentRowHeight = 50;
                        } else {
                            currentRowHeight = 60;
                        }

                        // Worked example: on a five-row month each row counts as 60 dp, so
                        // selected row 3 gives 180 dp converted to pixels. Once the bar has
                        // collapsed further than that, the selected day's row has scrolled out of
                        // view.
                        final int scrollDistance = ScreenUtils.dp2px(getActivity(), currentRowHeight * calendarF.getSelectedRow());//逐渐消失高度等于滚过行的高度
                        final WeekF weekF = (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem());
                        if (weekF != null) {
                            // With a scrollDistance of 180 dp, an offset of -100 dp keeps the
                            // month calendar, while -200 dp switches to the week strip.
                            if (verticalOffset >= -scrollDistance) {//显示月日历
                                if (hideweek.getVisibility() == View.VISIBLE) {
                                    hideweek.setVisibility(View.GONE);
                                }
                                if (weekF.isShow() == true) {
                                    weekF.setShow(false);
                                }
                            } else {//显示一周
                                if (hideweek.getVisibility() == View.GONE) {
                                    hideweek.setVisibility(View.VISIBLE);
                                }
                                if (weekF.isShow() == false) {
                                    weekF.showWeek();
                                }
                                //更新WeekF位置
                                if (activity != null && activity.getPresenter() != null) {
                                    // The week pager is moved to 512 plus the selected day's
                                    // offset from today, without animation. For example, an offset
                                    // of 2 gives page 514. This happens only when the pager is not
                                    // already there and the last week change was not a user swipe.
                                    // weekScrollByRobot is cleared first so the week listener
                                    // ignores the resulting page change.
                                    final int positionDiff = activity.getPresenter().getSelectedDayOffsetToday();//查看选中day和今天的差距
                                    if (hideweek.getCurrentItem()!=positionDiff + 512 && !weekScrollByUser){
                                        weekScrollByRobot=false;
                                        hideweek.setCurrentItem(positionDiff + 512, false);//切换到当前加差距值page
                                        weekF.updateWeekSelectedDataDelay();
                                    }
                                    // Cleared on every collapsed-branch callback, so a user swipe
                                    // suppresses the snap above for one callback only.
                                    weekScrollByUser=false;
                                }
                            }
                        }
                    }

                    //这里控制DayList
                    if (-verticalOffset >= appBarHeight) {//滚上去允许list滑动
                        if (dayf != null) {
                            dayf.setSwipeEnabled(true);
                        }
                    } else {//禁止list滑动
                        if (dayf != null) {
                            dayf.setSwipeEnabled(false);
                        }
                    }

                    //这里控制月C
                    if (verticalOffset < 0) {
                        calendar.setSwipeEnabled(false);
                    } else {
                        calendar.setSwipeEnabled(true);
                    }
                }
            }
        });
    }


    /**
     * Toggles day-list swiping directly. The next app bar offset callback resets it from the bar
     * position.
     */
    public void setDayFViewPagerSwipeEnable(boolean enable) {
        dayf.setSwipeEnabled(enable);
    }

    /**
     * Toggles month swiping directly. Like the day list, it is reset on the next offset callback.
     */
    public void setCalendarFViewPagerSwipeEnable(boolean enable) {
        calendar.setSwipeEnabled(enable);
    }

    /**
     * 初始化DayF管理器
     */
    private void initViewPager() {
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        adapter = new DayFragmentPagerAdapter(getChildFragmentManager());
        dayf.setAdapter(adapter);
        // The day list starts locked. Only the offset listener turns swiping on, once the bar has
        // collapsed far enough.
        dayf.setSwipeEnabled(false);//这里禁止滑动
        dayf.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // The selected day moves by as many days as the pager moved pages.
                if (listPagePosition != position) {
                    // A page change moves the selected day only while the pager reports itself
                    // enabled. For example, going from 512 to 514 gives direction 2, which moves
                    // the day forward two days. The result, including whether the month changed,
                    // is sent to the activity.
                    if (dayf.isEnabled()) {
                        final int direction = position - listPagePosition;//往下滑是1，往上是-1
                        final boolean monthChange = daySelectedChange(direction);
                        activity.dayViewpagerScrolled(position, direction, monthChange);

                    }
                }
                // The position is stored even when the change is skipped, so the next direction is
                // measured from the page now shown.
                listPagePosition = position;
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        // listPagePosition is already 512, so this first positioning produces no day change.
        dayf.setCurrentItem(512, false);

        adapterC = new CalendarFragmentPagerAdapter(getChildFragmentManager());
        calendar.setAdapter(adapterC);
        calendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                if (calendarPagePosition != position) {
                    if (calendar.isEnabled()) {
                        // The month step is turned into a day count by the presenter. Moving the
                        // day pager by that count then fires the day pager's listener, which
                        // updates the selected day.
                        final int direction = position - calendarPagePosition;//往下滑是1，往上是-1
                        final int diff = activity.getPresenter().getDaysBetweenCalendarPageUporDown(direction);
                        calendarSelectedChange(diff);//切换DayList
                    }
                }
                calendarPagePosition = position;
                // The title is refreshed after every calendar page selection, whether or not the
                // step was handled.
                updateAppBarTitle();
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        calendar.setCurrentItem(512, false);//这里加载当前day所在的page 预加载

        adapterW = new WeekHidFragmentPagerAdapter(getChildFragmentManager());
        hideweek.setAdapter(adapterW);
        hideweek.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                if (weekPagePosition != position) {//page真的切换了就处理下面
                    // When weekScrollByRobot is false, the move was made by the offset listener
                    // itself; the flag is re-armed and the move is ignored. Otherwise the move
                    // counts as a user swipe: weekScrollByUser is set and the step is forwarded to
                    // the week page.
                    if (!weekScrollByRobot){//robot程序员程序搞得
                        weekScrollByRobot=true;
                    }else { //user规则是用户点点动动，这种规则下代码不用动
                        weekScrollByUser=true;
                        final int direction = position - weekPagePosition;//往下滑是1，往上是-1
                        weekScrollByUser(direction);
                    }
                }
                weekPagePosition = position;
                updateAppBarTitle();
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        hideweek.setCurrentItem(512, false);
    }

    /**
     * Runs after the pager has already changed pages, so the current item is the newly shown week
     * page.
     */
    private void weekScrollByUser(int direction) {
        final WeekF weekF =
            (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem());
        weekF.weekScrollByUser(direction);
    }

    /**
     * 顺便在这里修改下 title 显示 月份
     */
    private void updateAppBarTitle() {
        // The title shows the year and the month number without zero padding, for example
        // "<year>.3" for a date in March. Nothing is written while the presenter has no selected
        // day.
        if (activity != null && activity.getPresenter() != null
            && activity.getPresenter().getSelectedDayOfMonth() != null) {
            final LocalDate localDate = activity.getPresenter().getSelectedDayOfMonth();
            appbarTitle.setText(localDate.getYear() + "." + localDate.getMonthValue());
        }
    }

    private boolean daySelectedChange(int direction) {
        // The day shift defaults to the size of the page step, so a step of -3 moves the day back
        // three days.
        return daySelectedChange(direction, Math.abs(direction));
    }

    /**
     * Shifts the presenter's selected day forward by diff when direction is positive and back when
     * it is negative; at zero the day is left as is. diff is treated as a positive count. The
     * method returns true when the month number changed, for example when the last day of a month
     * plus one day lands in the next month.
     */
    private boolean daySelectedChange(final int direction,int diff) {
        //更新 大b数据
        final LocalDate selectedDay = activity.getPresenter().getSelectedDayOfMonth();
        if (direction > 0) {
            activity.getPresenter().setSelectedDayOfMonth(selectedDay.plusDays(diff));
        } else if (direction < 0) {
            activity.getPresenter().setSelectedDayOfMonth(selectedDay.minusDays(diff));
        }
        return selectedDay.getMonthValue() != activity.getPresenter()
            .getSelectedDayOfMonth()
            .getMonthValue();
    }

    /**
     * 装载“整周F”，但是机智处理滚动的同学们
     */
    public void dayViewpagerScrolled(final int position, int direction, boolean monthChange) {
        if (adapterW!=null ){
            final WeekF weekHidedF =
                    (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem());
            if (weekHidedF != null && dayf.isEnabled()) {
                weekHidedF.dayViewpagerScrolled(position, direction, monthChange);
            }
        }
        if (adapterC != null){
            final CalendarF calendarView = (CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem());
            if (calendarView!=null){
                calendarView.updateCalendarSelected();
            }
        }
    }


    /**
     * There is no null check here, so this must run only after initViewPager has created adapterC.
     */
    public void updateCalendarSelected(){
        final CalendarF calendarF = (CalendarF) adapterC.instantiateItem(calendar, calendar.getCurrentItem());
        calendarF.updateCalendarSelected();
    }

    /**
     * Like updateCalendarSelected, this needs adapterW to exist. It makes the current week page
     * refresh its selected-day data.
     */
    public void updateWeekSelected(){
        final WeekF weekF = (WeekF) adapterW.instantiateItem(hideweek, hideweek.getCurrentItem());
        weekF.updateWeekSelectedData();//修改隐藏的一周发出改变天的消息
    }

    private void initData() {
        // 300 dp converted to pixels for this screen. It is the collapse depth at which the day
        // list may start swiping.
        appBarHeight = ScreenUtils.dp2px(getActivity(), 300);
    }

    public void calendarMonthChange(final int direction) {
        // Moving the month pager this way fires its listener. That listener shifts the day list
        // and refreshes the title.
        calendar.setCurrentItem(calendar.getCurrentItem() + direction, false);//主动切换month 会更新 大b数据 和 日历显示点击
    }

    public void calendarSelectedChange(final int diff) {
        // The day pager's listener then moves the selected day by the same number of days.
        dayf.setCurrentItem(dayf.getCurrentItem() + diff, false);
    }

    public void weekPageChange(final int direction) {
        // The week listener handles this move as a user swipe unless weekScrollByRobot was cleared
        // beforehand.
        hideweek.setCurrentItem(hideweek.getCurrentItem() + direction, false);
    }

    public void backToday(){
        // The stored positions are reset before the pagers jump to 512. The listeners then see no
        // change and do not shift the selected day a second time.
        listPagePosition = 512;
        calendarPagePosition = 512;
        weekPagePosition = 512;
        if (activity!=null){
            // Today is written to the presenter directly, and the month and week pages are then
            // told to redraw their selection.
            activity.getPresenter().setSelectedDayOfMonth(activity.getPresenter().getToday());
            dayf.setCurrentItem(512, false);
            calendar.setCurrentItem(512, false);
            hideweek.setCurrentItem(512, false);
            updateCalendarSelected();
            updateWeekSelected();
        }
    }

    public void backTodayWithUpdate(){
        // Like backToday, and it also reloads the record shown on the current day page.
        backToday();
        updateDayRecord();
    }

    public void updateDayRecord(){
        // The current day page's fragment is taken from the adapter and told to reload its record.
        final CalendarDayListF dayListF =
                (CalendarDayListF) adapter.instantiateItem(dayf, dayf.getCurrentItem());
        dayListF.updateDayRecord();
    }

    public void createRecord(){
        // Forwards record creation to the day page currently shown.
        final CalendarDayListF dayListF =
                (CalendarDayListF) adapter.instantiateItem(dayf, dayf.getCurrentItem());
        dayListF.createRecord();
    }

    public void createRunning(){
        // Forwards the start of a run to the day page currently shown.
        final CalendarDayListF dayListF =
                (CalendarDayListF) adapter.instantiateItem(dayf, dayf.getCurrentItem());
        dayListF.createRunning();
    }

    //---------------------------------- FragmentAdapter -----------------

    class DayFragmentPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * This adapter keeps the default item position, so notifyDataSetChanged keeps existing day
         * pages instead of rebuilding them.
         */
        public DayFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            // Each page fragment receives its own position, so it can work out its day from the
            // distance to 512.
            return CalendarDayListF.newInstance(position);
        }

        @Override public int getCount() {
            // With 1024 pages and a start at 512, the pager can go 512 pages back and 511 forward
            // from the start, with no wrap at either end.
            return 1024;
        }

        @Override public CharSequence getPageTitle(int position) {
            return "<" + position + ">";
        }

        @Override public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    class CalendarFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public CalendarFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            // Each month page receives its position, with 512 as the starting month.
            return CalendarF.newInstance(position);
        }

        @Override public int getCount() {
            return 1024;
        }

        @Override public CharSequence getPageTitle(int position) {
            return "<" + position + ">";
        }

        @Override public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every month
            // page rather than reuse the old fragments.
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

        @Override public Fragment getItem(int position) {
            // Each week page receives its position, and the offset listener selects page 512 plus
            // the selected day's offset from today.
            return WeekF.newInstance(position);
        }

        @Override public int getCount() {
            return 1024;
        }

        @Override public CharSequence getPageTitle(int position) {
            // Week pages are titled "#n", unlike the "<n>" titles of the other two pagers.
            return "#" + position;
        }

        @Override public int getItemPosition(Object object) {
            // Week pages are likewise rebuilt whenever notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

}
