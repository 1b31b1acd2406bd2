/*
 * Connects a RunCrashA instance to its inflated views. bind looks up two layouts and five
 * clickable views by resource id and stores the layouts on the target's fields. It gives each
 * clickable view a debounced listener that forwards the tap to one of the target's toCrashDesc,
 * runOver, runContinue or runKnow methods. The clickable views are kept on an InnerUnbinder, whose
 * unbind clears the target's layout fields and removes those listeners. The first unbind after a
 * bind does this, and any later call throws.
 */
package com.soltabex.iranshao.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class RunCrashA$$ViewBinder<T extends RunCrashA> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; createUnbinder is where a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The third argument names the binding for the failure message raised when the id has no view
    // in the source.
    view = finder.findRequiredView(source, R.id.multiLayout, "field 'multiLayout'");
    target.multiLayout = finder.castView(view, R.id.multiLayout, "field 'multiLayout'");
    view = finder.findRequiredView(source, R.id.singleLayout, "field 'singleLayout'");
    target.singleLayout = finder.castView(view, R.id.singleLayout, "field 'singleLayout'");
    view = finder.findRequiredView(source, R.id.toCrashDesc, "method 'toCrashDesc'");
    unbinder.toCrashDescView = view;
    // DebouncingOnClickListener ignores taps that arrive right after another handled tap, so one
    // quick double tap does not post two events or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCrashDesc(p0);
      }
    });
    // Both toCrashDesc and toCrashDesc2 forward to the same target method and pass the clicked
    // view along.
    view = finder.findRequiredView(source, R.id.toCrashDesc2, "method 'toCrashDesc'");
    unbinder.toCrashDesc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCrashDesc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.runOver, "method 'runOver'");
    unbinder.runOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.runOver();
      }
    });
    view = finder.findRequiredView(source, R.id.runContinue, "method 'runContinue'");
    unbinder.runContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.runContinue();
      }
    });
    view = finder.findRequiredView(source, R.id.runKnow, "method 'runKnow'");
    unbinder.runKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.runKnow();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RunCrashA> implements Unbinder {
    private T target;

    View toCrashDescView;

    View toCrashDesc2View;

    View runOverView;

    View runContinueView;

    View runKnowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check makes a repeated call fail
      // clearly instead of hitting a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing each listener drops the views' hold on the target, which the anonymous listeners
     * capture; the layout fields are cleared so the target stops holding the views.
     */
    protected void unbind(T target) {
      target.multiLayout = null;
      target.singleLayout = null;

      toCrashDescView.setOnClickListener(null);
      toCrashDesc2View.setOnClickListener(null);
      runOverView.setOnClickListener(null);
      runContinueView.setOnClickListener(null);
      runKnowView.setOnClickListener(null);
    }
  }
}
