/*
 * On bind, writes the toolbar and app-bar title views into RunStatisticsA's fields, and returns an
 * unbinder that holds the activity until unbind() sets those fields back to null.
 */
package com.soltabex.iranshao.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

/**
 * Binds RunStatisticsA's two views. Every lookup is required, so a layout missing either id fails
 * here instead of leaving a null field.
 */
public class RunStatisticsA$$ViewBinder<T extends com.soltabex.iranshao.activity.RunStatisticsA> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.appbar_title, "field 'mAppbarTitle'");
    target.mAppbarTitle = finder.castView(view, R.id.appbar_title, "field 'mAppbarTitle'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.soltabex.iranshao.activity.RunStatisticsA> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mToolbar = null;
      target.mAppbarTitle = null;
    }
  }
}
