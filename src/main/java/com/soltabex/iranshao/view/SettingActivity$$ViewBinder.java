/*
 * Wires the settings screen's views to its activity. bind looks up the version label and seven
 * clickable rows in the given source, stores the label in the activity, and attaches a click
 * listener to each row that calls the matching activity method. Each row view is also recorded in
 * the returned unbinder. The unbinder later detaches those listeners, clears the label, and
 * refuses a second unbind.
 */
package com.soltabex.iranshao.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class SettingActivity$$ViewBinder<T extends com.soltabex.iranshao.view.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each row view can be recorded in it as it is bound.
    // createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // 版本信息
    view = finder.findRequiredView(source, R.id.versionname, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionname, "field 'versionName'");
    view = finder.findRequiredView(source, R.id.rl_setting_personal_info, "method 'toPersonalInfo'");
    unbinder.personalInfoView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // runs the target method once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonalInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_seeting_account_and_safe, "method 'toAccountSafe'");
    unbinder.accountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccountSafe();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_push_info, "method 'toPushInfo'");
    unbinder.pushInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPushInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_callback, "method 'toCallBackA'");
    unbinder.callbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCallBackA();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_about_us, "method 'toAboutUsA'");
    unbinder.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAboutUsA();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_login_out, "method 'toRegisterOrLoginA'");
    unbinder.loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterOrLoginA();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_test_chat, "method 'testChart'");
    unbinder.testChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testChart();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity and every view that was given a click listener. Once target is set to
   * null, it also serves as the already-unbound flag.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View personalInfoView;
    View accountSafeView;
    View pushInfoView;
    View callbackView;
    View testChartView;

    View aboutUsView;
    View loginOutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of touching views that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * A subclass may override this to clear more bindings. It only runs with a non-null target,
     * which unbind() guarantees.
     */
    protected void unbind(T target) {
      target.versionName = null;

      personalInfoView.setOnClickListener(null);
      accountSafeView.setOnClickListener(null);
      pushInfoView.setOnClickListener(null);
      callbackView.setOnClickListener(null);
      aboutUsView.setOnClickListener(null);
      loginOutView.setOnClickListener(null);
      testChartView.setOnClickListener(null);
    }
  }
}
