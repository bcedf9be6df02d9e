/*
 * ButterKnife binding for MainActivity. The two-argument constructor looks up the search box and
 * the two icons in the given root view, stores them in the activity's fields, and hooks all three
 * clickable views to onViewClicked; unbind reverses this. The one-argument form uses the window's
 * decor view as the root, so it must run after setContentView.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.views.XEditText;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View imgSerachView;
  private View imgCancleView;
  private View rlBackView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw IllegalStateException naming the field when the id is
    // missing or the view has the wrong type. A layout change therefore fails here rather than
    // later with a null.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.img_serach, "field 'imgSerach' and method 'onViewClicked'");
    target.imgSerach = Utils.castView(view, R.id.img_serach, "field 'imgSerach'", ImageView.class);
    imgSerachView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancle, "field 'imgCancle' and method 'onViewClicked'");
    target.imgCancle = Utils.castView(view, R.id.img_cancle, "field 'imgCancle'", ImageView.class);
    imgCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_back has no field in MainActivity. Only its view is kept here, so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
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
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields and listeners are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.imgSerach = null;
    target.imgCancle = null;

    imgSerachView.setOnClickListener(null);
    imgSerachView = null;
    imgCancleView.setOnClickListener(null);
    imgCancleView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
