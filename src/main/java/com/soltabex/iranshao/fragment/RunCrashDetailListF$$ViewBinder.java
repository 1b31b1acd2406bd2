/*
 * Connects four choice views (huawei, xiaomi, meizu, other) to the fragment methods of the same
 * name through debounced click listeners, and binds no fields. The unbinder keeps each view so
 * that unbind can remove all four listeners. The target is cleared after the first unbind, so a
 * repeat call throws.
 */
package com.soltabex.iranshao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class RunCrashDetailListF$$ViewBinder<T extends RunCrashDetailListF> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run in order. If an id is missing, findRequiredView fails, and the views wired
    // before it keep their listeners.
    view = finder.findRequiredView(source, R.id.huawei, "method 'huawei'");
    unbinder.huaweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.huawei();
      }
    });
    view = finder.findRequiredView(source, R.id.xiaomi, "method 'xiaomi'");
    unbinder.xiaomiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiaomi();
      }
    });
    view = finder.findRequiredView(source, R.id.meizu, "method 'meizu'");
    unbinder.meizuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meizu();
      }
    });
    view = finder.findRequiredView(source, R.id.other, "method 'other'");
    unbinder.otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.other();
      }
    });
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RunCrashDetailListF> implements Unbinder {
    private T target;

    View huaweiView;

    View xiaomiView;

    View meizuView;

    View otherView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is null only after a previous unbind, so the check stops listeners from being
      // cleared twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      huaweiView.setOnClickListener(null);
      xiaomiView.setOnClickListener(null);
      meizuView.setOnClickListener(null);
      otherView.setOnClickListener(null);
    }
  }
}
