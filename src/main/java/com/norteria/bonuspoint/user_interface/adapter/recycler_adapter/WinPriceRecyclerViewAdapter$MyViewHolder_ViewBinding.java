/*
 * Links the image and text views of a win row to the imgWin and tvWin fields of
 * WinPriceRecyclerViewAdapter.MyViewHolder. The constructor finds both once. unbind sets them to
 * null, and a second unbind throws because the target is already gone.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;

public class WinPriceRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WinPriceRecyclerViewAdapter.MyViewHolder target;

  @UiThread
  public WinPriceRecyclerViewAdapter$MyViewHolder_ViewBinding(WinPriceRecyclerViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if img_win is missing or is not an ImageView;
    // tv_win below is checked the same way.
    target.imgWin = Utils.findRequiredViewAsType(source, R.id.img_win, "field 'imgWin'", ImageView.class);
    target.tvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinPriceRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWin = null;
    target.tvWin = null;
  }
}
