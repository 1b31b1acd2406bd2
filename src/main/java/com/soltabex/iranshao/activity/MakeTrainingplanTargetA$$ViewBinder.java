/*
 * Connects the training-target screen's views and click handlers to a MakeTrainingplanTargetA
 * instance, and returns an object that later undoes that connection. bind looks up each view by
 * resource id, stores the required ones in the activity's fields, and attaches debounced click
 * listeners that call the activity's next, targetDistance and targetFuration methods. The
 * InnerUnbinder returned by bind keeps the three clickable views so that unbind can clear their
 * listeners and null the activity's view fields. unbind may be called only once per bind.
 */
package com.soltabex.iranshao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class MakeTrainingplanTargetA$$ViewBinder<T extends MakeTrainingplanTargetA> implements ViewBinder<T> {
  /**
   * Resolves views one at a time, reusing the local view variable. findRequiredView throws with
   * the quoted description if an id is absent from source, so every listed view must exist in the
   * layout.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_target_distance, "field 'tvTargetDistance'");
    target.tvTargetDistance = finder.castView(view, R.id.tv_target_distance, "field 'tvTargetDistance'");
    view = finder.findRequiredView(source, R.id.tv_target_duration, "field 'tvTargetDuration'");
    target.tvTargetDuration = finder.castView(view, R.id.tv_target_duration, "field 'tvTargetDuration'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'next'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    unbinder.nextStepView = view;
    // The debounced listener filters rapid repeat clicks before forwarding to target.next().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_full_marathon, "field 'tvFullMarathon'");
    target.tvFullMarathon = finder.castView(view, R.id.tv_full_marathon, "field 'tvFullMarathon'");
    view = finder.findRequiredView(source, R.id.tv_half_marathon, "field 'tvHalfMarathon'");
    target.tvHalfMarathon = finder.castView(view, R.id.tv_half_marathon, "field 'tvHalfMarathon'");
    view = finder.findRequiredView(source, R.id.tv_ten, "field 'tvTen'");
    target.tvTen = finder.castView(view, R.id.tv_ten, "field 'tvTen'");
    // These two containers are looked up only to attach click handlers; no activity field receives
    // them, and the unbinder keeps them so their listeners can be cleared.
    view = finder.findRequiredView(source, R.id.ll_target_distance, "method 'targetDistance'");
    unbinder.targetDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.targetDistance();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_target_duration, "method 'targetFuration'");
    unbinder.targetDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.targetFuration();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs; the three View fields are filled by bind and must be set
   * before unbind(T) dereferences them.
   */
  protected static class InnerUnbinder<T extends MakeTrainingplanTargetA> implements Unbinder {
    private T target;

      View nextStepView;
      View targetDistanceView;
      View targetDurationView;
      protected InnerUnbinder(T target) {
          this.target = target;
      }

      @Override
    public final void unbind() {
        // A null target marks an earlier unbind, so a second call fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      /**
       * Drops each view reference on the activity and detaches all three click listeners.
       */
      protected void unbind(T target) {
          target.tvTargetDistance = null;
          target.tvTargetDuration = null;

          nextStepView.setOnClickListener(null);
          target.btnNextStep = null;
          target.tvFullMarathon = null;
          target.tvHalfMarathon = null;
          target.tvTen = null;

          targetDistanceView.setOnClickListener(null);
          targetDurationView.setOnClickListener(null);
      }
  }
}
