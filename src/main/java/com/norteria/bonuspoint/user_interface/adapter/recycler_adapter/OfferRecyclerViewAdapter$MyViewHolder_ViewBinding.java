/*
 * Links the three views of an offer row (offer image, title text and round store logo) to the
 * matching fields of OfferRecyclerViewAdapter.MyViewHolder. The constructor finds each view once.
 * unbind sets all three to null so the holder no longer holds them, and it may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class OfferRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OfferRecyclerViewAdapter.MyViewHolder target;

  @UiThread
  public OfferRecyclerViewAdapter$MyViewHolder_ViewBinding(OfferRecyclerViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view has the wrong
    // type, so a layout missing any of the three ids fails here.
    target.imgOffer = Utils.findRequiredViewAsType(source, R.id.img_offer, "field 'imgOffer'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgStoreLogo = Utils.findRequiredViewAsType(source, R.id.img_store_logo, "field 'imgStoreLogo'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOffer = null;
    target.tvTitle = null;
    target.imgStoreLogo = null;
  }
}
