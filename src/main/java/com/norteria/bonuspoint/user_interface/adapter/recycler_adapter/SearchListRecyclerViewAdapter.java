/*
 * Shows SearchBusinessCardModel items in rv_item_search rows, with the name as title and the
 * address as subtitle. The base adapter inflates the layout from getView, wraps it through
 * getViewHolder and calls setData. The form with an item casts the holder and passes the item to
 * bindData.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.SearchBusinessCardModel;
import com.norteria.bonuspoint.user_interface.adapter.BaseRecyclerViewAdapter;
import com.norteria.bonuspoint.views.XTextView;

public class SearchListRecyclerViewAdapter extends BaseRecyclerViewAdapter {


    public SearchListRecyclerViewAdapter(Context mContext) {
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
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bindData("",position);
    }

    @Override
    public int getView() {
        return R.layout.rv_item_search;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        XTextView tvTitle;
        @BindView(R.id.tv_sub_title)
        XTextView tvSubTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills tvTitle and tvSubTitle from the layout, and bindData relies on both being set.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Object o, int position) {
            // The item must be a SearchBusinessCardModel, or the cast throws ClassCastException. A
            // null item passes the cast but fails when getName is called.
            SearchBusinessCardModel model = (SearchBusinessCardModel) o;
            tvTitle.setText(model.getName());
            tvSubTitle.setText(model.getAddress());
        }
    }
}
