/*
 * Binds the heart-rate screen's views and click handlers onto a MakeTrainPlanHeartA, and removes
 * them again. bind looks up each required view by id, casts it into the target's field, and gives
 * each clickable view a debouncing listener that calls a target method. Views with listeners are
 * also stored on the returned InnerUnbinder, whose unbind detaches those listeners and nulls the
 * target fields, and it may run only once.
 */
package com.soltabex.iranshao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class MakeTrainPlanHeartA$$ViewBinder<T extends MakeTrainPlanHeartA> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each listener-bearing view can be stored on it as it is
    // found; unbind later uses all six of those fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not in source; the description string names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.tv_max_heart_rate, "field 'tvMaxHeartRate'");
    target.tvMaxHeartRate = finder.castView(view, R.id.tv_max_heart_rate, "field 'tvMaxHeartRate'");
    view = finder.findRequiredView(source, R.id.tv_calm_heart_rate, "field 'tvCalmHeartRate'");
    target.tvCalmHeartRate = finder.castView(view, R.id.tv_calm_heart_rate, "field 'tvCalmHeartRate'");
    view = finder.findRequiredView(source, R.id.iv_clear_max_heart, "field 'ivClearMaxHeart' and method 'clearMaxHeart'");
    target.ivClearMaxHeart = finder.castView(view, R.id.iv_clear_max_heart, "field 'ivClearMaxHeart'");
    unbinder.clearMaxHeartView = view;
    // A debouncing listener drops rapid repeat clicks, so a quick double tap calls the target
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMaxHeart();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_resting_heart, "field 'ivClearRestingHeart' and method 'clearRestingHeart'");
    target.ivClearRestingHeart = finder.castView(view, R.id.iv_clear_resting_heart, "field 'ivClearRestingHeart'");
    unbinder.clearRestingHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearRestingHeart();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'next'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The two row layouts and the skip text have no target field; they are looked up only to
    // attach click handlers, and are kept so those handlers can be removed.
    view = finder.findRequiredView(source, R.id.ll_max_heart_rate, "method 'setmaxHeart'");
    unbinder.maxHeartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmaxHeart();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_calm_heart_rate, "method 'setRestingHeart'");
    unbinder.restingHeartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRestingHeart();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip_this_step, "method 'skip'");
    unbinder.skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook for supplying an InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MakeTrainPlanHeartA> implements Unbinder {
    private T target;

    View clearMaxHeartView;

    View clearRestingHeartView;

    View nextStepView;

    View maxHeartLayoutView;

    View restingHeartLayoutView;

    View skipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target acts as the still-bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners drops each view's reference back to the target through its anonymous
     * listener. The unbinder's own view fields are left set.
     */
    protected void unbind(T target) {
      target.tvMaxHeartRate = null;
      target.tvCalmHeartRate = null;
      clearMaxHeartView.setOnClickListener(null);
      target.ivClearMaxHeart = null;
      clearRestingHeartView.setOnClickListener(null);
      target.ivClearRestingHeart = null;
      nextStepView.setOnClickListener(null);
      target.mBtnNextStep = null;
      maxHeartLayoutView.setOnClickListener(null);
      restingHeartLayoutView.setOnClickListener(null);
      skipView.setOnClickListener(null);
    }
  }
}
