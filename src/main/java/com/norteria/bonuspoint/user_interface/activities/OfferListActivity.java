/*
 * Lists offers passed in the Intent as a parcelable ArrayList under ARGUMENT_DATA and opens
 * OfferActivity for a tapped offer. onCreate binds the RecyclerView and sets a centered toolbar
 * title. With the extra present, setUpUi builds the adapter, attaches it and adds all offers.
 * Without it, onBackPressed is called and setUpUi is skipped.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.adapter.recycler_adapter.OfferRecyclerViewAdapter;
import com.norteria.bonuspoint.utilities.UiHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class OfferListActivity extends BaseAppCompatActivity {

    public static final String ARGUMENT_DATA = "data";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    OfferRecyclerViewAdapter mOfferRecyclerViewAdapter;
    private List<OfferModel> mOfferModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_list);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.title_offer), Gravity.CENTER);

        // This empty list is replaced by whatever the extra holds; it only remains when the extra
        // is missing.
        mOfferModel = new ArrayList<>();

        if (!getIntent().hasExtra(ARGUMENT_DATA)) {
            onBackPressed();
            return;
        }
        mOfferModel = getIntent().getParcelableArrayListExtra(ARGUMENT_DATA);

        setUpUi();
    }

    private void setUpUi() {
        // The anonymous subclass keeps the base adapter's click handling through super, then
        // starts OfferActivity with the tapped item cast to OfferModel.
        mOfferRecyclerViewAdapter = new OfferRecyclerViewAdapter(mActivity) {
            @Override
            protected void onItemClick(int position, Object o) {
                super.onItemClick(position, o);
                UiHelper.startOfferActivity(OfferListActivity.this.mActivity, (OfferModel) o);
            }
        };

        rvList.setAdapter(mOfferRecyclerViewAdapter);
        // The adapter is attached before its items are added.
        mOfferRecyclerViewAdapter.addAll((ArrayList) mOfferModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invisible, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
