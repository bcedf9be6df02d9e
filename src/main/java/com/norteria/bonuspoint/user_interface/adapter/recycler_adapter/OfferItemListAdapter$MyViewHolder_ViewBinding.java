/*
 * Fills OfferItemListAdapter.MyViewHolder's three text fields from a row view and nulls them in
 * unbind. Each lookup is required, so the constructor throws an exception naming the field if
 * tv_title, tv_price or tv_description is missing from the row or is not an XTextView. A second
 * unbind throws IllegalStateException.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XTextView;

/**
 * Binds tv_title, tv_price and tv_description from the row view into OfferItemListAdapter.MyViewHolder.
 */
public class OfferItemListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OfferItemListAdapter.MyViewHolder target;

  @UiThread
  public OfferItemListAdapter$MyViewHolder_ViewBinding(OfferItemListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", XTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", XTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", XTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferItemListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvDescription = null;
  }
}
