/*
 * Binds the views of an inflated home layout to the matching fields of a HomeF target and connects
 * three click targets (all articles, toggle, search) to its methods. It then returns an unbinder
 * that undoes this work. bind looks up each view by id through the Finder, casts it to the field's
 * type and stores it on the target. Views that get a click handler are also kept on the
 * InnerUnbinder so their listeners can be removed later. unbind may be called only once after
 * bind; a second call throws.
 */
package com.soltabex.iranshao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class HomeF$$ViewBinder<T extends HomeF> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that each view given a click listener can be recorded
        // on it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        view = finder.findRequiredView(source, R.id.recyclerview_categories, "field 'recyclerviewCategories'");
        target.recyclerviewCategories = finder.castView(view, R.id.recyclerview_categories, "field 'recyclerviewCategories'");
        view = finder.findRequiredView(source, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'");
        target.tvStickyHeaderView = finder.castView(view, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'");
        // The tv_allarticles view is both a field and a click target, so it is looked up once and
        // used for both steps. The description names both, so a missing view is reported for
        // either use.
        view = finder.findRequiredView(source, R.id.tv_allarticles, "field 'tvAllarticles' and method 'allArticles'");
        target.tvAllarticles = finder.castView(view, R.id.tv_allarticles, "field 'tvAllarticles'");
        unbinder.allArticlesView = view;
        // DebouncingOnClickListener filters out repeated rapid clicks, so a quick double tap calls
        // allArticles once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allArticles();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate'");
        target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
        view = finder.findRequiredView(source, R.id.newFeatureTips, "field 'mNewFeatureTips'");
        target.mNewFeatureTips = finder.castView(view, R.id.newFeatureTips, "field 'mNewFeatureTips'");
        view = finder.findRequiredView(source, R.id.home_loadingView, "field 'mHomeLoadingView'");
        target.mHomeLoadingView = finder.castView(view, R.id.home_loadingView, "field 'mHomeLoadingView'");
        view = finder.findRequiredView(source, R.id.notifyTopCount, "field 'notifyTopCount'");
        target.notifyTopCount = finder.castView(view, R.id.notifyTopCount, "field 'notifyTopCount'");
        // The toggle and search views are only click targets and no field on the target receives
        // them, so the unbinder holds the only reference used to detach their listeners.
        view = finder.findRequiredView(source, R.id.toggle, "method 'toggle'");
        unbinder.toggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggle();
            }
        });
        view = finder.findRequiredView(source, R.id.search, "method 'search'");
        unbinder.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound target and the three click-target views so that unbind can null every bound
     * field and detach every listener that bind attached.
     */
    protected static class InnerUnbinder<T extends HomeF> implements Unbinder {
        private T target;
        View allArticlesView;
        View toggleView;
        View searchView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after a successful unbind, so this check rejects a second call
            // with IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed through the stored views rather than through target fields,
         * because toggle and search have no field; the target's fields are only set to null.
         */
        protected void unbind(T target) {
            target.swiperefreshlayout = null;
            target.recyclerviewCategories = null;
            target.tvStickyHeaderView = null;
            allArticlesView.setOnClickListener(null);
            target.tvAllarticles = null;
            target.rlDate = null;
            target.mNewFeatureTips = null;
            target.mHomeLoadingView = null;
            target.notifyTopCount = null;
            toggleView.setOnClickListener(null);
            searchView.setOnClickListener(null);
        }
    }
}
