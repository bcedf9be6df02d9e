/*
 * Binds the views of ScanStoreQRCodeActivity's layout to that activity's fields and routes the
 * apply button's click to its onViewClicked method. Each view is looked up by id in the source
 * view. Utils throws when a required view is absent or of another type, so a layout mismatch fails
 * during binding. unbind nulls those same fields and removes the click listener; calling it twice
 * throws.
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

public class ScanStoreQRCodeActivity_ViewBinding implements Unbinder {
  private ScanStoreQRCodeActivity target;

  private View btnApplyView;

  @UiThread
  public ScanStoreQRCodeActivity_ViewBinding(ScanStoreQRCodeActivity target) {
    // Without an explicit source, lookup uses the activity window's decor view, which holds
    // content only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanStoreQRCodeActivity_ViewBinding(final ScanStoreQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", XTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentFrameQr = Utils.findRequiredViewAsType(source, R.id.content_frame_qr, "field 'contentFrameQr'", ViewGroup.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", XEditText.class);
    // The one lookup both fills btnApply and supplies btnApplyView, which unbind later uses to
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", XButton.class);
    btnApplyView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap calls onViewClicked only once.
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
    ScanStoreQRCodeActivity target = this.target;
    // Nulling target before clearing the fields makes any repeated unbind fail here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.toolbar = null;
    target.contentFrameQr = null;
    target.edtCode = null;
    target.btnApply = null;
    target.linearLayout2 = null;

    // Removing the listener keeps further taps from reaching onViewClicked on an activity whose
    // view fields are now null.
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
