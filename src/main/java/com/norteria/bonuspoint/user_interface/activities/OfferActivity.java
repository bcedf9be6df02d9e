/*
 * Shows one offer passed in the Intent under ARGUMENT_DATA. onCreate binds the views, sets a
 * centered toolbar title and reads the parcelable OfferModel. setUpUi then fills in the offer
 * image, store logo, title, description and the list of offer items. Without the extra, onCreate
 * calls onBackPressed and returns before setUpUi, leaving mOfferModel null.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.adapter.recycler_adapter.OfferItemListAdapter;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.views.XTextView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class OfferActivity extends BaseAppCompatActivity {

    public static final String ARGUMENT_DATA = "data";
    @BindView(R.id.img_store_logo)
    CircleImageView imgStoreLogo;
    @BindView(R.id.img_offer)
    ImageView imgOffer;
    @BindView(R.id.tv_offer_title)
    XTextView tvOfferTitle;
    @BindView(R.id.tv_offer_description)
    XTextView tvOfferDescription;
    @BindView(R.id.rv_offer_items)
    RecyclerView rvOfferItems;
    private OfferModel mOfferModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.title_offer), Gravity.CENTER);

        if (!getIntent().hasExtra(ARGUMENT_DATA)) {
            onBackPressed();
            return;
        }
        mOfferModel = getIntent().getParcelableExtra(ARGUMENT_DATA);

        setUpUi();
    }

    private void setUpUi() {

        // Each image loads only when its URL passes StringUtils.isValid; otherwise the view keeps
        // its layout content. invalidate drops Picasso's cached copy first, so a changed image
        // under the same URL is fetched again.
        if (StringUtils.isValid(mOfferModel.getIcon())) {
            Picasso.get().invalidate(mOfferModel.getIcon());
            // Resizing to the full device width with height 0 makes Picasso keep the aspect ratio.
            // The placeholder shows while loading, and the same image stands in on error.
            Picasso.get().load(mOfferModel.getIcon())
                    .placeholder(R.drawable.img_placeholder).resize(UiHelper.getDeviceWidthInPercentage(100), 0).error(R.drawable.img_placeholder)
                    .into(imgOffer);
        }

        if (StringUtils.isValid(mOfferModel.getStoreIcon())) {
            Picasso.get().invalidate(mOfferModel.getStoreIcon());
            Picasso.get().load(mOfferModel.getStoreIcon())
                    .placeholder(R.drawable.img_placeholder).resize(UiHelper.getDeviceWidthInPercentage(100), 0).error(R.drawable.img_placeholder)
                    .into(imgStoreLogo);
        }

        // Title and description are only set when valid; otherwise the text views keep their
        // layout text.
        if(StringUtils.isValid(mOfferModel.getTitle())){
            tvOfferTitle.setText(mOfferModel.getTitle());
        }
        if(StringUtils.isValid(mOfferModel.getText())){
            tvOfferDescription.setText(mOfferModel.getText());
        }

        // The list adapter is set only when offer items exist. The raw ArrayList cast needs
        // getOfferItem to return an ArrayList instance, or it throws ClassCastException.
        if(mOfferModel.getOfferItem() != null){
            OfferItemListAdapter offerItemListAdapter = new OfferItemListAdapter(mActivity);
            offerItemListAdapter.addAll((ArrayList) mOfferModel.getOfferItem());
            rvOfferItems.setAdapter(offerItemListAdapter);
        }
    }

    /**
     * Inflates R.menu.invisible before calling the base implementation, which decides whether the
     * menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invisible, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
