/*
 * Shows BonusCard objects as rows of rv_item_card. The base adapter inflates that layout and gets
 * a MyViewHolder from getViewHolder, then calls setData with the list item, which hands it to
 * bindData. bindData sets the title and loads the icon through the base class's shared Picasso
 * instance, falling back to a placeholder. Any item that is not a BonusCard makes the cast in
 * bindData throw ClassCastException.
 */
package com.norteria.bonuspoint.user_interface.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.user_interface.adapter.BaseRecyclerViewAdapter;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.views.XTextView;

/**
 * Adapter for the BonusCard cells of the store list grid: the card's icon and title.
 */
public class CardRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    public CardRecyclerViewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void setData(RecyclerView.ViewHolder holder, Object object, int position) {
        // The cast holds because the base adapter's holders all come from getViewHolder, which
        // only makes MyViewHolder.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bindData(object, position);
    }

    @Override
    protected void setData(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // This overload reads the item from mArrayList itself; the base onBindViewHolder calls the
        // three-argument one.
        myViewHolder.bindData(mArrayList.get(position), position);
    }

    @Override
    public int getView() {
        return R.layout.rv_item_card;
    }

    /**
     * Inner rather than static so it can use the adapter's mPicasso.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_card)
        ImageView imgCard;
        @BindView(R.id.tv_title)
        XTextView tvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            // imgCard and tvTitle stay null until this bind fills them.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Object o, int position) {
            BonusCard bonusCard = (BonusCard) o;
            tvTitle.setText(bonusCard.getTitle());
            // Without a valid icon URL the placeholder shows.
            if (StringUtils.isValid(bonusCard.getIcon())) {
                // A height of 0 lets Picasso keep the aspect ratio, so a 200×100 icon resized to
                // 432 px wide comes out 432×216. The placeholder shows while loading, and again if
                // the load fails.
                mPicasso.load(bonusCard.getIcon())
                        .placeholder(R.drawable.img_placeholder)
                        .resize(UiHelper.getDeviceWidthInPercentage(40), 0)
                        .error(R.drawable.img_placeholder)
                        .into(imgCard);
            } else {
                // Without a valid icon the placeholder is set directly, so no request is made.
                imgCard.setImageResource(R.drawable.img_placeholder);
            }
        }
    }
}
