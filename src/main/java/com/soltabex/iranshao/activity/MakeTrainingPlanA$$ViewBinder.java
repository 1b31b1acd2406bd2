/*
 * Looks up each view of MakeTrainingPlanA in a source by id, casts and stores the six form views
 * and the next-step button into the activity's fields, and attaches debounced click listeners that
 * call next, setAge, setHeight and setWeight. The returned InnerUnbinder remembers the four
 * clicked views so that unbind can later detach their listeners and clear the fields, and it can
 * run only once.
 */
package com.soltabex.iranshao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class MakeTrainingPlanA$$ViewBinder<T extends MakeTrainingPlanA> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clicked view can be stored on it as soon as that view
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method in that failure message.
    view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rb_male, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'next'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    // This view serves as both a field and a click target, so the unbinder keeps it in order to
    // remove the listener later.
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The three row containers have no field on the target; only the unbinder holds them.
    view = finder.findRequiredView(source, R.id.ll_age, "method 'setAge'");
    unbinder.ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAge();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_height, "method 'setHeight'");
    unbinder.heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeight();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weight, "method 'setWeight'");
    unbinder.weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWeight();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MakeTrainingPlanA> implements Unbinder {
    private T target;

    View nextStepView;

    View ageView;

    View heightView;

    View weightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes any second call throw here instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes the four click listeners, so the activity no longer
     * holds these views or receives clicks through them.
     */
    protected void unbind(T target) {
      target.rbMale = null;
      target.rbFemale = null;
      target.rgSex = null;
      target.tvAge = null;
      target.tvHeight = null;
      target.tvWeight = null;
      nextStepView.setOnClickListener(null);
      target.mBtnNextStep = null;
      ageView.setOnClickListener(null);
      heightView.setOnClickListener(null);
      weightView.setOnClickListener(null);
    }
  }
}
