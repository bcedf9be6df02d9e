/*
 * Shows OfferModel items as rv_item_offer rows, each with an offer image, a store logo and a
 * title. Both setData forms cast the holder to MyViewHolder and call bindData. bindData reads its
 * OfferModel from the base class's mArrayList at the given position rather than from its item
 * argument. Images are loaded through Picasso with img_placeholder shown while they load.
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
import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.user_interface.adapter.BaseRecyclerViewAdapter;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class OfferRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    public OfferRecyclerViewAdapter(Context mContext) {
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
        // position indexes mArrayList directly, the same list bindData reads, so both setData
        // forms show the same row.
        myViewHolder.bindData(mArrayList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
    @Override
    public int getView() {
        return R.layout.rv_item_offer;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_offer)
        ImageView imgOffer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_store_logo)
        CircleImageView imgStoreLogo;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Object o, int position) {
            // Elements of mArrayList must be OfferModel objects, or this cast throws
            // ClassCastException.
            OfferModel offerModel = (OfferModel) mArrayList.get(position);
            // Without a valid icon URL imgOffer shows the placeholder, not a recycled row's image.
            if (StringUtils.isValid(offerModel.getIcon())) {
                // Removing the cached copy makes Picasso fetch the icon again, so a new image at
                // an unchanged URL is shown.
                Picasso.get().invalidate(offerModel.getIcon());
                // The width comes from UiHelper.getDeviceWidthInPercentage(100), and a height of 0
                // tells Picasso to keep the aspect ratio, so an 800x400 icon at a width of 1080
                // becomes 1080x540.
                Picasso.get()
                        .load(offerModel.getIcon())
                        .placeholder(R.drawable.img_placeholder)
                        .resize(UiHelper.getDeviceWidthInPercentage(100),0)
                        .error(R.drawable.img_placeholder)
                        .into(imgOffer);
            } else {
                // A null path makes Picasso cancel any request still pending for imgOffer before
                // it sets the placeholder, so a late image from an earlier row cannot land here.
                Picasso.get().load((String) null).placeholder(R.drawable.img_placeholder).into(imgOffer);
            }
            if (StringUtils.isValid(offerModel.getStoreIcon())) {
                // The store logo takes the same steps as the offer image (invalidate, then load at
                // the same resized width), but goes into imgStoreLogo.
                Picasso.get().invalidate(offerModel.getStoreIcon());
                Picasso.get()
                        .load(offerModel.getStoreIcon())
                        .placeholder(R.drawable.img_placeholder)
                        .resize(UiHelper.getDeviceWidthInPercentage(100),0)
                        .error(R.drawable.img_placeholder)
                        .into(imgStoreLogo);
            } else {
                Picasso.get().load((String) null).placeholder(R.drawable.img_placeholder).into(imgStoreLogo);
            }
            // A title that is not valid empties tvTitle.
            if (StringUtils.isValid(offerModel.getTitle())) {
                tvTitle.setText(offerModel.getTitle());
            } else {
                tvTitle.setText("");
            }

        }
    }
}
