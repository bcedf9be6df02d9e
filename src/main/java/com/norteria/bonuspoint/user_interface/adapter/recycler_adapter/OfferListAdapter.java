/*
 * Shows a list of plain strings as offer titles, one per rv_item_offer_list row. The base adapter
 * gets the layout from getView and a holder from getViewHolder. setData with an item casts the
 * holder back to MyViewHolder and passes the item to bindData, which writes it into tvOfferTitle.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.user_interface.adapter.BaseRecyclerViewAdapter;
import com.norteria.bonuspoint.views.XTextView;

public class OfferListAdapter extends BaseRecyclerViewAdapter {


    public OfferListAdapter(Context mContext) {
        super(mContext);
    }
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void setData(RecyclerView.ViewHolder holder, Object object, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bindData(object, position);
    }

    @Override
    protected void setData(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getView() {
        return R.layout.rv_item_offer_list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_offer_title)
        XTextView tvOfferTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Creates OfferListAdapter$MyViewHolder_ViewBinding, which fills tvOfferTitle before
            // bindData can use it.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Object o, int position) {
            // An item that is not a String fails this cast with ClassCastException. A null item
            // passes the cast, and format then shows it as the text null.
            String offerTitle = (String) o;
            tvOfferTitle.setText(String.format("%s", offerTitle));
        }
    }
}
