/*
 * ButterKnife binding for OfferActivity. The constructor finds the store logo, offer image, title,
 * description and item list in the root view and assigns them to the activity's fields; unbind
 * nulls them again. No click listeners are attached, so unbind only clears fields.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OfferActivity_ViewBinding implements Unbinder {
  private OfferActivity target;

  @UiThread
  public OfferActivity_ViewBinding(OfferActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferActivity_ViewBinding(OfferActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from the
    // layout or the view has another type.
    target.imgStoreLogo = Utils.findRequiredViewAsType(source, R.id.img_store_logo, "field 'imgStoreLogo'", CircleImageView.class);
    target.imgOffer = Utils.findRequiredViewAsType(source, R.id.img_offer, "field 'imgOffer'", ImageView.class);
    target.tvOfferTitle = Utils.findRequiredViewAsType(source, R.id.tv_offer_title, "field 'tvOfferTitle'", XTextView.class);
    target.tvOfferDescription = Utils.findRequiredViewAsType(source, R.id.tv_offer_description, "field 'tvOfferDescription'", XTextView.class);
    target.rvOfferItems = Utils.findRequiredViewAsType(source, R.id.rv_offer_items, "field 'rvOfferItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStoreLogo = null;
    target.imgOffer = null;
    target.tvOfferTitle = null;
    target.tvOfferDescription = null;
    target.rvOfferItems = null;
  }
}
