/*
 * Hooks SearchFragment's result list into its field. The constructor finds rv_search_list inside
 * the fragment's view, which must already be inflated, and unbind clears the field so it does not
 * outlive that view. Only one unbind is allowed; a second one throws IllegalStateException.
 */
package com.norteria.bonuspoint.user_interface.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;

/**
 * Binds rv_search_list from the fragment's view into SearchFragment.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target,
      View source) {
    this.target = target;

    // Throws when rv_search_list is absent or is not a RecyclerView.
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchList = null;
  }
}
