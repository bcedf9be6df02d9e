/*
 * Links the title and subtitle views of a search row to the tvTitle and tvSubTitle fields of
 * SearchListRecyclerViewAdapter.MyViewHolder, and both must be XTextView. unbind sets both fields
 * to null and throws IllegalStateException if called again after the bindings were cleared.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XTextView;

public class SearchListRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchListRecyclerViewAdapter.MyViewHolder target;

  @UiThread
  public SearchListRecyclerViewAdapter$MyViewHolder_ViewBinding(SearchListRecyclerViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", XTextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", XTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
