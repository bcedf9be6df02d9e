/*
 * Fills CardRecyclerViewAdapter.MyViewHolder's two view fields from a row view and clears them
 * again in unbind. There is only the two-argument constructor, since a holder has no window to
 * search. unbind may be called once; a second call throws IllegalStateException.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XTextView;

/**
 * Binds img_card and tv_title from the row view into CardRecyclerViewAdapter.MyViewHolder.
 */
public class CardRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CardRecyclerViewAdapter.MyViewHolder target;

  @UiThread
  public CardRecyclerViewAdapter$MyViewHolder_ViewBinding(CardRecyclerViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw when the id is missing from the row view or the view found has another
    // type.
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", XTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCard = null;
    target.tvTitle = null;
  }
}
