/*
 * Shows bonus cards in a two-column grid and loads them page by page from the web service.
 * onCreateView binds the views, builds the adapter and scroll listener, creates one shared
 * Retrofit callback and then requests the first page. Scrolling near the end raises page and calls
 * getCardData, which cancels any stored call before enqueuing the next, so only one call is held
 * at a time. The fields page, isLoading and hasMore are shared by the scroll listener, getCardData
 * and the callback. The callback and getCardData roll page back when a raised page fails or is
 * never sent.
 */
package com.norteria.bonuspoint.user_interface.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.BaseFragment;
import com.norteria.bonuspoint.user_interface.adapter.recycler_adapter.CardRecyclerViewAdapter;
import com.norteria.bonuspoint.utilities.AutoPaginationScrollListener;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.views.XTextView;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.norteria.bonuspoint.web_services.responses.BusinessCardResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardListFragment extends BaseFragment {


    @BindView(R.id.rv_card_list)
    RecyclerView rvCardList;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView, where unbinding nulls the
     * bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    XTextView tvTitle;
    @BindView(R.id.id_empty_view)
    RelativeLayout idEmptyView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private Callback<BusinessCardResponse> mBusinessCardCallback;
    private CardRecyclerViewAdapter mCardRecyclerViewAdapter;
    /**
     * True from the moment a scroll asks for a further page until that page's result arrives or is
     * given up; it blocks a second page request and tells the failure paths that page was raised
     * and must be lowered again.
     */
    private boolean isLoading = false;
    private Call<BusinessCardResponse> mWebApiCall;
    /**
     * One-based number of the page last asked for; getCardData always sends this value.
     */
    private int page = 1;
    /**
     * Cleared when the server reports no next page or refuses a request, which stops scroll
     * requests until clearData sets it again.
     */
    private boolean hasMore = true;

    public CardListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        setAdapter();
        /*
         * call to get the Store's information to show at list.
         * */
        mBusinessCardCallback = new Callback<BusinessCardResponse>() {
            @Override
            public void onResponse(Call<BusinessCardResponse> call, Response<BusinessCardResponse> response) {
                stopProgress();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        BusinessCardResponse mResponse = response.body();
                        ArrayList<BonusCard> list = mResponse.getData();
                        // Page 1 replaces the list and later pages append, so a load that starts
                        // again at page 1 leaves no stale cards.
                        if (page == 1) {
                            mCardRecyclerViewAdapter.clear();
                        }
                        isLoading = false;
                        mCardRecyclerViewAdapter.addAll(list);
                        // Only n, in either case, ends paging: N stops it, while Y lets the next
                        // scroll ask for page plus one.
                        if (mResponse.getIsNextPage().equalsIgnoreCase("n")) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                    } else {
                        // The server answered but reported a failure: paging stops, and its
                        // message is shown only for the first page, so a failing later page shows
                        // no toast.
                        hasMore = false;
                        isLoading = false;
                        if (page == 1) {
                            toast(response.body().getMessage() + "");
                        }
                    }

                } else {
                    // An HTTP error status also ends paging, and page keeps its raised value here.
                    hasMore = false;
                    isLoading = false;
                    toast(getString(R.string.ws_failure));
                }
            }

            @Override
            public void onFailure(Call<BusinessCardResponse> call, Throwable t) {
                // A cancelled call belongs to a screen that was left or to a request that was
                // replaced, and reports nothing.
                if (call.isCanceled()) {
                    return;
                }
                stopProgress();
                // The page that failed is asked for again on the next scroll.
                if (isLoading) {
                    isLoading = false;
                    page--;
                }
                toast(getString(R.string.ws_failure));
            }
        };
        // Runs after the callback is assigned, because getCardData enqueues with it; this first
        // request uses page 1.
        getCardData();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here makes the pending call end in onFailure with isCanceled true, which
        // returns without changing paging state or showing a toast.
        cancleRequest();
    }

    /**
     * Hides the progress indicator, cancels the stored call if it is still pending and drops it.
     */
    public void cancleRequest() {
        stopProgress();
        if (mWebApiCall != null && !mWebApiCall.isCanceled())
            mWebApiCall.cancel();
        mWebApiCall = null;
    }

    public void getCardData() {
        if (mActivity != null) {
            // Cancelling the stored call first keeps a superseded request from delivering its
            // result as a normal response.
            cancleRequest();
            if (Helper.isNetworkAvailable(mActivity, true)) {
                startProgress();
                mWebApiCall = WebServiceHelper.homeDetails(page);
                mWebApiCall.enqueue(mBusinessCardCallback);
            } else if (isLoading) {
                // No request went out, so the page is asked for again on the next scroll.
                isLoading = false;
                page--;
            }
        }
    }

    /**
     * Resets paging to its start and empties the list without sending a request; a later
     * getCardData call then loads page 1.
     */
    public void clearData() {
        isLoading = false;
        page = 1;
        hasMore = true;
        mCardRecyclerViewAdapter.clear();
    }

    private void setAdapter() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        rvCardList.setLayoutManager(mLayoutManager);

        mCardRecyclerViewAdapter = new CardRecyclerViewAdapter(getContext()) {

            @Override
            protected void onItemClick(int position, Object item) {
                super.onItemClick(position, item);
                // Items of this adapter are cast to BonusCard, and the host activity to
                // BaseAppCompatActivity, before the store details screen opens.
                UiHelper.startStoreDetailsActivity((BaseAppCompatActivity) getActivity(), (BonusCard) item);

            }

            // The adapter calls this to swap the content for the empty view; the null checks cover
            // calls made after onDestroyView has unbound the views.
            @Override
            public void emptyView() {
                super.emptyView();
                if (llContent != null) {
                    llContent.setVisibility(View.GONE);
                }
                if (idEmptyView != null) {
                    idEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hasView() {
                super.hasView();
                if (llContent != null) {
                    llContent.setVisibility(View.VISIBLE);
                }
                if (idEmptyView != null) {
                    idEmptyView.setVisibility(View.GONE);
                }
            }
        };
        rvCardList.setAdapter(mCardRecyclerViewAdapter);

        //pagination of list
        rvCardList.addOnScrollListener(new AutoPaginationScrollListener() {
            // Raising isLoading together with page++ lets every path that clears isLoading after a
            // failed or unsent request undo this increment. Example: page is 3, a scroll asks for
            // 4, the network is down, page returns to 3 and the next scroll asks for 4 again.
            protected void requestNewPage() {
                super.requestNewPage();
                if (hasMore && !isLoading) {
                    isLoading = true;
                    page++;
                    getCardData();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; adapter callbacks after this rely on the null checks above.
        unbinder.unbind();
    }
}
