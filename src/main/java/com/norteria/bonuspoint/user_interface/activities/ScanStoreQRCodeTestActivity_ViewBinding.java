/*
 * Connects ScanStoreQRCodeTestActivity's annotated fields to views found by ID and routes Apply
 * button clicks to its onViewClicked method. The constructor fills each bound field and installs
 * the click listener. unbind then sets those fields to null, removes the listener, and can run
 * only once per binding.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XButton;
import com.norteria.bonuspoint.views.XEditText;
import com.norteria.bonuspoint.views.XTextView;

public class ScanStoreQRCodeTestActivity_ViewBinding implements Unbinder {
  private ScanStoreQRCodeTestActivity target;

  private View view7f0900f9;

  @UiThread
  public ScanStoreQRCodeTestActivity_ViewBinding(ScanStoreQRCodeTestActivity target) {
    // Uses the window's decor view as the root, so the IDs are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanStoreQRCodeTestActivity_ViewBinding(final ScanStoreQRCodeTestActivity target,
      View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes the lookup throw, and the quoted
    // description names the field in the error.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", XTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentFrameQr = Utils.findRequiredViewAsType(source, R.id.content_frame_qr, "field 'contentFrameQr'", ViewGroup.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", XButton.class);
    // The button is kept here so unbind can remove its listener later.
    view7f0900f9 = view;
    // The debouncing listener ignores a second click that arrives before the first one's re-enable
    // post has run, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanStoreQRCodeTestActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.toolbar = null;
    target.contentFrameQr = null;
    target.edtCode = null;
    target.btnApply = null;
    target.linearLayout2 = null;

    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
  }
}
