/*
 * Binds the four share views of DynimicShareDialog by id from a source and returns an unbinder
 * that clears them again.
 */
package com.soltabex.iranshao.customView;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class DynimicShareDialog$$ViewBinder<T extends DynimicShareDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent; the description string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.share_to_wechatfriend, "field 'shareToWechatfriend'");
    // castView converts the found view to the type of the target field.
    target.shareToWechatfriend = finder.castView(view, R.id.share_to_wechatfriend, "field 'shareToWechatfriend'");
    view = finder.findRequiredView(source, R.id.share_to_wechatmoments, "field 'shareToWechatmoments'");
    target.shareToWechatmoments = finder.castView(view, R.id.share_to_wechatmoments, "field 'shareToWechatmoments'");
    view = finder.findRequiredView(source, R.id.share_to_weibo, "field 'shareToWeibo'");
    target.shareToWeibo = finder.castView(view, R.id.share_to_weibo, "field 'shareToWeibo'");
    view = finder.findRequiredView(source, R.id.share_cancel, "field 'shareCancel'");
    target.shareCancel = finder.castView(view, R.id.share_cancel, "field 'shareCancel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DynimicShareDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder works once; a second call throws because the target has already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target lets the dialog be collected even if this unbinder is still held.
      target = null;
    }

    /**
     * Clears exactly the four fields that bind set.
     */
    protected void unbind(T target) {
      target.shareToWechatfriend = null;
      target.shareToWechatmoments = null;
      target.shareToWeibo = null;
      target.shareCancel = null;
    }
  }
}
