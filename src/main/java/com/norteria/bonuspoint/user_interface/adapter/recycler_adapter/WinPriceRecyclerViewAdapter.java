/*
 * Shows FiledDataItem entries in rv_item_win_list rows as an icon with an amount-times-field
 * caption. setData with an item casts the holder and passes the item to bindData. Images load
 * through the base class's mPicasso instead of Picasso.get(), and unlike the offer adapter they
 * skip cache invalidation.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.FiledDataItem;
import com.norteria.bonuspoint.user_interface.adapter.BaseRecyclerViewAdapter;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.utilities.UiHelper;

public class WinPriceRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    public WinPriceRecyclerViewAdapter(Context mContext) {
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
        // Passes null, so bindData returns at once and the row is left as it was.
        myViewHolder.bindData(null, position);
    }

    @Override
    public int getView() {
        return R.layout.rv_item_win_list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_win)
        ImageView imgWin;
        @BindView(R.id.tv_win)
        TextView tvWin;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(Object o, int position) {
            // A null item leaves both views showing whatever a previous row put in them.
            if (o == null)return;
            FiledDataItem filedDataItem = (FiledDataItem) o;
            // Joins the amount and the field, so an amount of 3 with field Gold reads 3 X Gold.
            tvWin.setText(String.valueOf(filedDataItem.getAmount()) + " X " + filedDataItem.getField());
            if (StringUtils.isValid(filedDataItem.getIcon())) {
                 // Resized to the width from UiHelper.getDeviceWidthInPercentage(40), and a height
                 // of 0 keeps the icon's aspect ratio.
                 mPicasso.load(filedDataItem.getIcon())
                         .placeholder(R.drawable.img_placeholder)
                         .resize(UiHelper.getDeviceWidthInPercentage(40),0)
                         .into(imgWin);
            } else {
                // Loading the placeholder resource as the image itself replaces any icon, shown or
                // pending, left by a recycled row.
                mPicasso.load(R.drawable.img_placeholder).into(imgWin);
            }

        }
    }
}
