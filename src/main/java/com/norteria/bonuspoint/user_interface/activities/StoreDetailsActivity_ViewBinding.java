/*
 * Wires StoreDetailsActivity's layout into the activity. The constructor looks up each required
 * view and stores nine of them in the activity's fields. It also puts a debouncing listener on
 * five clickable views, and every one of those listeners calls the single onViewClicked(View), so
 * that method must tell the clicks apart by the view it receives. Each clickable view is also kept
 * in a field here, because unbind needs it to take the listener off. unbind may run only once: it
 * nulls the activity's fields first, then detaches and drops the listeners.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.SquareLinearLayout;
import com.norteria.bonuspoint.views.XTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds StoreDetailsActivity's views into its fields and sends the clicks of the back row, the
 * three tiles and the store card button to onViewClicked. unbind undoes both.
 */
public class StoreDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees the null and throws.
   */
  private StoreDetailsActivity target;

  /**
   * Views whose click listeners this binding installed, kept only so that unbind can remove those
   * listeners again.
   */
  private View rlBackView;
  private View slGetYourBonusView;
  private View slStampView;
  private View slPrizeGameView;
  private View btnShowStoreCardView;

  @UiThread
  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailsActivity_ViewBinding(final StoreDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when rl_back is missing, and castView throws if it is not a
    // RelativeLayout. The same view object serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", XTextView.class);
    target.rvGiftList = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'rvGiftList'", RecyclerView.class);
    target.imgStoreBanner = Utils.findRequiredViewAsType(source, R.id.img_store_banner, "field 'imgStoreBanner'", ImageView.class);
    target.rvOfferList = Utils.findRequiredViewAsType(source, R.id.rv_offer_list, "field 'rvOfferList'", RecyclerView.class);
    target.imgStoreLogo = Utils.findRequiredViewAsType(source, R.id.img_store_logo, "field 'imgStoreLogo'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.sl_get_your_bonus, "field 'slGetYourBonus' and method 'onViewClicked'");
    target.slGetYourBonus = Utils.castView(view, R.id.sl_get_your_bonus, "field 'slGetYourBonus'", SquareLinearLayout.class);
    slGetYourBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_stamp, "field 'slStamp' and method 'onViewClicked'");
    target.slStamp = Utils.castView(view, R.id.sl_stamp, "field 'slStamp'", SquareLinearLayout.class);
    slStampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_Prize_game, "field 'slPrizeGame' and method 'onViewClicked'");
    target.slPrizeGame = Utils.castView(view, R.id.sl_Prize_game, "field 'slPrizeGame'", SquareLinearLayout.class);
    slPrizeGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_show_store_card is looked up only for its click. The activity gets no field for it, so
    // the view reaches the activity only as onViewClicked's argument.
    view = Utils.findRequiredView(source, R.id.btn_show_store_card, "method 'onViewClicked'");
    btnShowStoreCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references before the listeners that
    // point at it are removed below.
    target.rlBack = null;
    target.tvStoreName = null;
    target.rvGiftList = null;
    target.imgStoreBanner = null;
    target.rvOfferList = null;
    target.imgStoreLogo = null;
    target.slGetYourBonus = null;
    target.slStamp = null;
    target.slPrizeGame = null;

    // Each listener holds the activity, so removing it stops the view from keeping the activity
    // reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    slGetYourBonusView.setOnClickListener(null);
    slGetYourBonusView = null;
    slStampView.setOnClickListener(null);
    slStampView = null;
    slPrizeGameView.setOnClickListener(null);
    slPrizeGameView = null;
    btnShowStoreCardView.setOnClickListener(null);
    btnShowStoreCardView = null;
  }
}
