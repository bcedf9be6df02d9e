/*
 * Turns a list of GiftCardModel objects into image cells of rv_item_gift. The base adapter
 * inflates and holds the rows, getViewHolder wraps each row in MyViewHolder, and setData passes
 * the item to bindData. The only thing a cell reads is isOpen, which picks one of two drawables.
 * Items of any other type make the cast in bindData throw.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.GiftCardModel;
import com.norteria.bonuspoint.user_interface.adapter.BaseRecyclerViewAdapter;

/**
 * Adapter for the stamp grid: one GiftCardModel cell per token, applied stamps and open ones in
 * their own images.
 */
public class GiftRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    public GiftRecyclerViewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // The holder made here is what both setData overloads cast back to.
        return new MyViewHolder(view);
    }

    @Override
    public void setData(RecyclerView.ViewHolder holder, Object object, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bindData(object, position);
    }

    @Override
    protected void setData(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Same binding, with the item taken from the base list by position.
        myViewHolder.bindData(mArrayList.get(position), position);
    }

    @Override
    public int getView() {
        return R.layout.rv_item_gift;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_gift)
        ImageView imgGift;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Object o, int position) {
            GiftCardModel giftCardModel = (GiftCardModel) o;
            // Every bind sets an image, so a recycled cell never keeps the previous cell's stamp.
            // A model made with true shows img_stamp_open; one made with false shows
            // img_stamp_applied.
            imgGift.setImageResource(giftCardModel.isOpen() ? R.drawable.img_stamp_open : R.drawable.img_stamp_applied);
        }
    }
}
