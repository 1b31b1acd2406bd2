/*
 * Attaches click handlers to the run-assessment and heart-rate entries of RunCalculatorListF's
 * layout, and forwards each click to the fragment method of the same name. No fields are bound, so
 * the unbinder keeps the two views only to clear their listeners. unbind can run once, and a
 * second call throws IllegalStateException.
 */
package com.soltabex.iranshao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class RunCalculatorListF$$ViewBinder<T extends RunCalculatorListF> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is missing, findRequiredView fails with this description.
    view = finder.findRequiredView(source, R.id.runningAssess, "method 'runningAssess'");
    unbinder.runningAssessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.runningAssess();
      }
    });
    view = finder.findRequiredView(source, R.id.runningHeartRate, "method 'runningHeartRate'");
    unbinder.runningHeartRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.runningHeartRate();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RunCalculatorListF> implements Unbinder {
    private T target;

    View runningAssessView;

    View runningHeartRateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target is what lets a second call detect that the bindings are already
      // cleared.
      target = null;
    }

    protected void unbind(T target) {
      runningAssessView.setOnClickListener(null);
      runningHeartRateView.setOnClickListener(null);
    }
  }
}
