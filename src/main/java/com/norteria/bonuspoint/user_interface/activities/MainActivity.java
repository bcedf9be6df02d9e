/*
 * Main screen that shows either a card list or search results, depending on whether the search box
 * holds text. Every text change calls updateUi, which flips isSearchView and adds a new
 * SearchFragment or CardListFragment, but only on a flip. While searching, updateUi also passes
 * the current text to the search fragment's web call. onResume reloads the card list when it is
 * showing, the cancel icon clears the text, and back always opens the store QR scan screen.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.BaseFragment;
import com.norteria.bonuspoint.user_interface.fragments.CardListFragment;
import com.norteria.bonuspoint.user_interface.fragments.SearchFragment;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.views.XEditText;

public class MainActivity extends BaseAppCompatActivity {


    @BindView(R.id.edt_search)
    XEditText edtSearch;

    @BindView(R.id.img_serach)
    ImageView imgSerach;
    @BindView(R.id.img_cancle)
    ImageView imgCancle;

    /**
     * Starts true so that the first updateUi, with an empty box, counts as a flip to false and
     * adds the card list.
     */
    boolean isSearchView = true;

    private BaseFragment mCurrentFragment;
    private CardListFragment mCardFragments;
    private SearchFragment mSearchFragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateUi();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reuses the card fragment already showing instead of creating a new one: it clears its
        // data, calls cancleRequest, then reloads with getCardData.
        if(mCurrentFragment != null && mCurrentFragment instanceof CardListFragment){
            mCardFragments = (CardListFragment) mCurrentFragment;
            mCardFragments.clearData();
            mCardFragments.cancleRequest();
            mCardFragments.getCardData();
        }else {
            updateUi();
        }
    }

    /**
     * Example: with the box empty and the list showing, typing 'a' sets isSearchView true, adds a
     * SearchFragment with key 'a', then calls callWebApi('a'). Typing 'ab' only calls
     * callWebApi('ab'). Clearing the box flips back and adds a fresh CardListFragment.
     */
    private void updateUi() {
        boolean wasSearchView = isSearchView;

        if (isSearchView) {
            if (edtSearch.getText().toString().length() <= 0) {
                isSearchView = false;
            }

        } else {
            if (edtSearch.getText().toString().length() > 0) {
                isSearchView = true;
            }
        }

        if (wasSearchView != isSearchView) {
            if (isSearchView) {
                imgCancle.setVisibility(View.VISIBLE);
                imgSerach.setVisibility(View.GONE);

                Bundle b = new Bundle();
                b.putString("key", edtSearch.getText().toString());
                mSearchFragments = new SearchFragment();
                mSearchFragments.setArguments(b);
                mCurrentFragment = mSearchFragments;
                addFragment(mCurrentFragment);

            } else {
                UiHelper.hideKeyboard(mActivity);
                imgCancle.setVisibility(View.GONE);
                imgSerach.setVisibility(View.VISIBLE);
                mCardFragments = new CardListFragment();
                mCurrentFragment = mCardFragments;
                addFragment(mCardFragments);

            }
        }

        // Runs on every call while searching, including the one that just created the fragment. A
        // newly added SearchFragment therefore gets the key argument and a web call at once.
        if(mSearchFragments != null && isSearchView){
            mSearchFragments.callWebApi(edtSearch.getText().toString());
        }


    }

    @OnClick({R.id.img_serach, R.id.img_cancle, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_serach:
                break;
            case R.id.img_cancle:
                // Setting empty text already fires onTextChanged and so updateUi. The explicit
                // call after it finds no flip, and with isSearchView false it makes no web call.
                edtSearch.setText("");
                updateUi();
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Back never pops this screen; it always starts the store QR scan screen with the flag set to
     * true.
     */
    @Override
    public void onBackPressed() {
        UiHelper.startScanStoreQRCodeActivity(mActivity, true);
    }
}
