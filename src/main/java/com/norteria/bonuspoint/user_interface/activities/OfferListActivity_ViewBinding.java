/*
 * Connects OfferListActivity to its list view. The constructors look up rv_list in the given view
 * tree and store it in the activity's field, and unbind clears that field so the activity holds no
 * view afterwards. A second unbind throws IllegalStateException.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;

/**
 * Binds rv_list from OfferListActivity's layout into its field.
 */
public class OfferListActivity_ViewBinding implements Unbinder {
  private OfferListActivity target;

  @UiThread
  public OfferListActivity_ViewBinding(OfferListActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferListActivity_ViewBinding(OfferListActivity target, View source) {
    this.target = target;

    // Throws if rv_list is absent or is not a RecyclerView, naming the field in the message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
