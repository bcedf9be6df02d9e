/*
 * Lists OfferItemModel objects as rows of rv_item_offer_item. The base adapter inflates each row,
 * getViewHolder wraps it in MyViewHolder, and setData passes the item to bindData. bindData copies
 * the title, price and description into the three text views. The adapter keeps no state of its
 * own beyond the base list.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.OfferItemModel;
import com.norteria.bonuspoint.user_interface.adapter.BaseRecyclerViewAdapter;
import com.norteria.bonuspoint.views.XTextView;

/**
 * Adapter for the OfferItemModel rows of an offer: title, price and description.
 */
public class OfferItemListAdapter extends BaseRecyclerViewAdapter {

    public OfferItemListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void setData(RecyclerView.ViewHolder holder, Object object, int position) {
        // Holders come only from getViewHolder, so this cast matches.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bindData(object, position);
    }

    @Override
    protected void setData(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Variant that looks the item up by position in the base list.
        myViewHolder.bindData(mArrayList.get(position), position);
    }

    @Override
    public int getView() {
        return R.layout.rv_item_offer_item;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        XTextView tvTitle;
        @BindView(R.id.tv_price)
        XTextView tvPrice;
        @BindView(R.id.tv_description)
        XTextView tvDescription;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Object o, int position) {
            // An item that is not an OfferItemModel throws ClassCastException here.
            OfferItemModel offerItemModel = (OfferItemModel) o;
            tvTitle.setText(offerItemModel.getTitle());
            // Every bind sets all three texts, so a recycled row keeps nothing from its earlier
            // item.
            tvPrice.setText(offerItemModel.getPrice());
            tvDescription.setText(offerItemModel.getDescription());
        }
    }
}
