package com.soltabex.iranshao.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.customviews.SwipableViewPager;

public class FragmentTrain$$ViewBinder<T extends FragmentTrain> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.newFeatureTips, "field \'mNewFeatureTips\'");
        target.mNewFeatureTips = finder.castView(view, R.id.newFeatureTips, "field \'mNewFeatureTips\'");
        view = finder.findRequiredView(source, R.id.calendar, "field \'calendar\'");
        target.calendar = finder.castView(view, R.id.calendar, "field \'calendar\'");
        view = finder.findRequiredView(source, R.id.list, "field \'dayf\'");
        target.dayf = finder.castView(view, R.id.list, "field \'dayf\'");
        view = finder.findRequiredView(source, R.id.hideweek, "field \'hideweek\'");
        target.hideweek = finder.castView(view, R.id.hideweek, "field \'hideweek\'");
        view = finder.findRequiredView(source, R.id.appbar, "field \'appbar\'");
        target.appbar = finder.castView(view, R.id.appbar, "field \'appbar\'");
        view = finder.findRequiredView(source, R.id.coordinator, "field \'coordinator\'");
        target.coordinator = finder.castView(view, R.id.coordinator, "field \'coordinator\'");
        view = finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field \'toolbar\'");
        view = finder.findRequiredView(source, R.id.appbar_title, "field \'appbarTitle\'");
        target.appbarTitle = finder.castView(view, R.id.appbar_title, "field \'appbarTitle\'");
        view = finder.findRequiredView(source, R.id.notifyTopCount, "field \'notifyTopCount\'");
        target.notifyTopCount = finder.castView(view, R.id.notifyTopCount, "field \'notifyTopCount\'");
        view = finder.findRequiredView(source, R.id.plan, "method \'plan\'");
        unbinder.planView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // dispatched, so a burst of taps runs plan() once. The same holds for toggle and history
        // below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.plan();
            }
        });
        view = finder.findRequiredView(source, R.id.toggle, "method \'toggle\'");
        unbinder.toggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggle();
            }
        });
        view = finder.findRequiredView(source, R.id.history, "method \'history\'");
        unbinder.historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.history();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Keeps the three click views so that unbind can detach their listeners.
     */
    protected static class InnerUnbinder<T extends FragmentTrain> implements Unbinder {
        private T target;

        View planView;
        View toggleView;
        View historyView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws. The target reference is released after the first call.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        /**
         * The fields become null, so FragmentTrain code that checks them, such as
         * onUpdateNotifyCount, skips its work after unbinding.
         */
        protected void unbind(T target) {
            target.mNewFeatureTips = null;
            target.calendar = null;
            target.dayf = null;
            target.hideweek = null;
            target.appbar = null;
            target.coordinator = null;
            target.toolbar = null;
            target.appbarTitle = null;
            target.notifyTopCount = null;

            this.planView.setOnClickListener(null);
            this.toggleView.setOnClickListener(null);
            this.historyView.setOnClickListener(null);
        }
    }
}
