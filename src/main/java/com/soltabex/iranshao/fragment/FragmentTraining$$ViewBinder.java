/*
 * Wires FragmentTraining's view fields and two click handlers from a root view. bind looks up each
 * required view by id, casts it into the matching field of the target, and attaches click
 * listeners on plan and history that call target.plan() and target.history(). The returned
 * unbinder keeps the two clicked views so that unbind can detach their listeners and null the
 * fields. Unbinding works once; a second call throws IllegalStateException.
 */
package com.soltabex.iranshao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class FragmentTraining$$ViewBinder<T extends com.soltabex.iranshao.fragment.FragmentTraining> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error. Note that R.id.list fills the field dayf.
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.list, "field 'dayf'");
    target.dayf = finder.castView(view, R.id.list, "field 'dayf'");
    view = finder.findRequiredView(source, R.id.hideweek, "field 'hideweek'");
    target.hideweek = finder.castView(view, R.id.hideweek, "field 'hideweek'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'");
    target.coordinator = finder.castView(view, R.id.coordinator, "field 'coordinator'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_title, "field 'appbarTitle'");
    target.appbarTitle = finder.castView(view, R.id.appbar_title, "field 'appbarTitle'");
    view = finder.findRequiredView(source, R.id.plan, "method 'plan'");
    unbinder.planView = view;
    // The debouncing listener suppresses a rapid repeat click, so plan() is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plan();
      }
    });
    view = finder.findRequiredView(source, R.id.history, "method 'history'");
    unbinder.historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    return unbinder;
  }

  /**
   * This method is protected so a subclass of the binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.soltabex.iranshao.fragment.FragmentTraining> implements Unbinder {
    private T target;

    /**
     * The clicked views are kept here because the target has no fields for them, and unbind must
     * reach them to remove their listeners.
     */
    View planView;

    View historyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes a repeated unbind hit the check above instead of touching the
      // fragment again.
      target = null;
    }

    protected void unbind(T target) {
      target.calendar = null;
      target.dayf = null;
      target.hideweek = null;
      target.appbar = null;
      target.coordinator = null;
      target.toolbar = null;
      target.appbarTitle = null;
      planView.setOnClickListener(null);
      historyView.setOnClickListener(null);
    }
  }
}
