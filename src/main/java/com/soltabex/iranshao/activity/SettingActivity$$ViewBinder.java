/*
 * Attaches SettingActivity's layout views to its fields and wires their clicks to its handler
 * methods, then returns an unbinder that undoes both. bind looks up each view through the Finder
 * and casts three of them into fields. It gives eleven views a DebouncingOnClickListener that
 * calls the matching method on the activity, and records each of those views in the InnerUnbinder.
 * unbind later clears the three fields and detaches each recorded listener, and it may be called
 * only once.
 */
package com.soltabex.iranshao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click view can be recorded in it as soon as that
    // view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field or method in the error raised when the layout lacks
    // this view, so a missing view stops binding at once.
    view = finder.findRequiredView(source, R.id.notifyNewFeature, "field 'mNotifyNewFeature'");
    target.mNotifyNewFeature = finder.castView(view, R.id.notifyNewFeature, "field 'mNotifyNewFeature'");
    // This one view is both a field and a click target, so it is cast into mRlSettingLoginOut and
    // also kept in the unbinder for its listener.
    view = finder.findRequiredView(source, R.id.rl_setting_login_out, "field 'mRlSettingLoginOut' and method 'toRegisterOrLoginA'");
    target.mRlSettingLoginOut = finder.castView(view, R.id.rl_setting_login_out, "field 'mRlSettingLoginOut'");
    unbinder.view2131755478 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second tap that arrives before the first
    // one has been handled, so a quick double tap cannot open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterOrLoginA();
      }
    });
    view = finder.findRequiredView(source, R.id.versionname, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionname, "field 'versionName'");
    // Views bound only for a method get no field on the activity; the unbinder's reference is the
    // only way unbind can reach them again.
    view = finder.findRequiredView(source, R.id.rl_setting_personal_info, "method 'toPersonalInfo'");
    unbinder.view2131755465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonalInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_body_info, "method 'toBodyInfoA'");
    unbinder.view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBodyInfoA();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_seeting_account_and_safe, "method 'toAccountSafe'");
    unbinder.view2131755468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccountSafe();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_push_info, "method 'toPushInfo'");
    unbinder.view2131755469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPushInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_data_import, "method 'toDataImport'");
    unbinder.view2131755470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDataImport();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_callback, "method 'toCallBackA'");
    unbinder.view2131755475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCallBackA();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_check_version, "method 'checkVersion'");
    unbinder.view2131755477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_invite, "method 'invite'");
    unbinder.view2131755472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_about_us, "method 'toAboutUsA'");
    unbinder.view2131755476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAboutUsA();
      }
    });
    view = finder.findRequiredView(source, R.id.SignUpInfo, "method 'signupInfo'");
    unbinder.view2131755466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupInfo();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this protected factory to return their own InnerUnbinder; bind uses
   * whatever it returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    /**
     * This is set to null by the first unbind and then serves as the already-cleared marker.
     */
    private T target;

    View view2131755478;

    View view2131755465;

    View view2131755467;

    View view2131755468;

    View view2131755469;

    View view2131755470;

    View view2131755475;

    View view2131755477;

    View view2131755472;

    View view2131755476;

    View view2131755466;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws rather than clearing the listeners twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The three fields are nulled and all eleven listeners are set to null, so the views no longer
     * call back into the activity.
     */
    protected void unbind(T target) {
      target.mNotifyNewFeature = null;
      view2131755478.setOnClickListener(null);
      target.mRlSettingLoginOut = null;
      target.versionName = null;
      view2131755465.setOnClickListener(null);
      view2131755467.setOnClickListener(null);
      view2131755468.setOnClickListener(null);
      view2131755469.setOnClickListener(null);
      view2131755470.setOnClickListener(null);
      view2131755475.setOnClickListener(null);
      view2131755477.setOnClickListener(null);
      view2131755472.setOnClickListener(null);
      view2131755476.setOnClickListener(null);
      view2131755466.setOnClickListener(null);
    }
  }
}
