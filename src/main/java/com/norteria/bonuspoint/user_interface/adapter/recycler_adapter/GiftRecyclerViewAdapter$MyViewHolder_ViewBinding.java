/*
 * Binds the single ImageView of a stamp cell into GiftRecyclerViewAdapter.MyViewHolder and clears
 * it in unbind. The holder passes its own item view to the two-argument constructor. unbind works
 * once and throws IllegalStateException on a second call.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;

/**
 * Binds img_gift from the row view into GiftRecyclerViewAdapter.MyViewHolder.
 */
public class GiftRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GiftRecyclerViewAdapter.MyViewHolder target;

  @UiThread
  public GiftRecyclerViewAdapter$MyViewHolder_ViewBinding(GiftRecyclerViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws if img_gift is missing from the cell view or is not an ImageView.
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGift = null;
  }
}
