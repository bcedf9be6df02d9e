/*
 * Binds the price-game activity's view fields by id and routes clicks from the play and apply
 * buttons to its single onViewClicked. The constructor fills the fields and attaches listeners;
 * unbind nulls the fields and detaches the listeners, and a second unbind throws.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XButton;
import com.norteria.bonuspoint.views.XEditText;
import com.norteria.bonuspoint.views.XTextView;

public class PriceGameActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PriceGameActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View btnApplyView;
  private View btnPlayView;

  @UiThread
  public PriceGameActivity_ViewBinding(PriceGameActivity target) {
    // Looks up views under the window's decor view, so it works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceGameActivity_ViewBinding(final PriceGameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", XTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvPriceGameList = Utils.findRequiredViewAsType(source, R.id.rv_price_game_list, "field 'rvPriceGameList'", RecyclerView.class);
    target.clEmptyWinPrice = Utils.findRequiredViewAsType(source, R.id.cl_empty_win_price, "field 'clEmptyWinPrice'", ConstraintLayout.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", XEditText.class);
    // The view is fetched once, cast into the field, and kept for unbind, because it also receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", XButton.class);
    btnApplyView = view;
    // Both buttons share onViewClicked; the clicked view is passed on, so the activity tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.winPriceContent = Utils.findRequiredViewAsType(source, R.id.win_price_content, "field 'winPriceContent'", LinearLayout.class);
    target.clWinPrice = Utils.findRequiredViewAsType(source, R.id.cl_win_price, "field 'clWinPrice'", LinearLayout.class);
    target.tvPriceAndGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_Price_and_game_title, "field 'tvPriceAndGameTitle'", XTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", XButton.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWinMessage = Utils.findRequiredViewAsType(source, R.id.tv_win_message, "field 'tvWinMessage'", XTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceGameActivity target = this.target;
    // Guards against releasing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind reaches the guard above.
    this.target = null;

    target.txtHeader = null;
    target.toolbar = null;
    target.rvPriceGameList = null;
    target.clEmptyWinPrice = null;
    target.edtCode = null;
    target.btnApply = null;
    target.winPriceContent = null;
    target.clWinPrice = null;
    target.tvPriceAndGameTitle = null;
    target.btnPlay = null;
    target.tvWinMessage = null;

    // Removing the listeners drops their references to the activity held by the buttons.
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
