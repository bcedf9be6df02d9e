/*
 * Links the tv_offer_title view of an offer-list row to the tvOfferTitle field of its holder. The
 * constructor finds the view once, and unbind later drops that link; unbind works only once per
 * binding.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XTextView;

public class OfferListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OfferListAdapter.MyViewHolder target;

  @UiThread
  public OfferListAdapter$MyViewHolder_ViewBinding(OfferListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming tvOfferTitle if the layout lacks this id or the view is
    // not an XTextView.
    target.tvOfferTitle = Utils.findRequiredViewAsType(source, R.id.tv_offer_title, "field 'tvOfferTitle'", XTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferListAdapter.MyViewHolder target = this.target;
    // A second unbind ends up here, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOfferTitle = null;
  }
}
