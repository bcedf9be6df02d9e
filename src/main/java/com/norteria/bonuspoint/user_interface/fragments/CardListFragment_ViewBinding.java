/*
 * Connects the four annotated view fields of CardListFragment to views found by id in the inflated
 * layout and clears them again on unbind.
 */
package com.norteria.bonuspoint.user_interface.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XTextView;

public class CardListFragment_ViewBinding implements Unbinder {
  private CardListFragment target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so the layout must
   * contain all four views.
   */
  @UiThread
  public CardListFragment_ViewBinding(CardListFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", XTextView.class);
    target.rvCardList = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'rvCardList'", RecyclerView.class);
    target.idEmptyView = Utils.findRequiredViewAsType(source, R.id.id_empty_view, "field 'idEmptyView'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, since target is nulled on the first; the reference is dropped before
    // the four fields are cleared.
    CardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvCardList = null;
    target.idEmptyView = null;
    target.llContent = null;
  }
}
