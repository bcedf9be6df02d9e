/*
 * Searches stores by keyword and lists the matches vertically, loading further result pages as the
 * user scrolls. onCreateView binds the view, builds the adapter, scroll listener and a shared
 * Retrofit callback, then starts a search only if the arguments carry a key string. callWebApi
 * stores the keyword, resets paging and requests page 1; scroll requests reuse that keyword with
 * the next page. The fields page, isLoading and hasMore form a paging state shared by the
 * listener, getCardData and the callback.
 */
package com.norteria.bonuspoint.user_interface.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.SearchBusinessCardModel;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.BaseFragment;
import com.norteria.bonuspoint.user_interface.adapter.recycler_adapter.SearchListRecyclerViewAdapter;
import com.norteria.bonuspoint.utilities.AutoPaginationScrollListener;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.norteria.bonuspoint.web_services.responses.SearchBusinessCardResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    Unbinder unbinder;
    private Callback<SearchBusinessCardResponse> mBusinessCardCallback;
    private SearchListRecyclerViewAdapter mSearchListAdapter;
    private Call<SearchBusinessCardResponse> mWebApiCall;
    /**
     * Set while a further page is pending; it blocks overlapping scroll requests and marks that
     * page must be lowered again if that request fails or never goes out.
     */
    private boolean isLoading = false;
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Search text sent with every page request; only callWebApi changes it.
     */
    private String keyword = "";
    private String oldKeyword = "";

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        setAdapter();
        /*
         * call to get the Store's information to show at list.
         * */
        mBusinessCardCallback = new Callback<SearchBusinessCardResponse>() {
            @Override
            public void onResponse(Call<SearchBusinessCardResponse> call, Response<SearchBusinessCardResponse> response) {
                stopProgress();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        SearchBusinessCardResponse mResponse = response.body();
                        ArrayList<SearchBusinessCardModel> list = mResponse.getData();
                        // The first page replaces earlier results, so results for a new keyword do
                        // not mix with those of the previous one.
                        if (page == 1) {
                            mSearchListAdapter.clear();
                        }
                        isLoading = false;
                        mSearchListAdapter.addAll(list);
                        // Only n, in either case, ends paging.
                        if (mResponse.getIsNextPage().equalsIgnoreCase("n")) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                    } else {
                        // Paging stops, and the server's message is shown only for page 1.
                        hasMore = false;
                        isLoading = false;
                        if (page == 1) {
                            toast(response.body().getMessage() + "");
                        }
                    }

                } else {
                    // An HTTP error status ends paging without lowering page.
                    hasMore = false;
                    isLoading = false;
                    toast(getString(R.string.ws_failure));
                }
            }

            @Override
            public void onFailure(Call<SearchBusinessCardResponse> call, Throwable t) {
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
        // The callback must already exist here, since callWebApi enqueues with it; without a key
        // argument the list stays empty until callWebApi is called.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("key")) {
                callWebApi(bundle.getString("key"));
            }
        }
        return view;
    }

    public void getCardData() {
        if (mActivity != null) {
            // Drops any pending call, including one for an earlier keyword, before enqueuing the
            // next.
            cancleRequest();
            if (Helper.isNetworkAvailable(mActivity, true)) {
                startProgress();
                mWebApiCall = WebServiceHelper.searchStoreDetails(page, keyword);
                mWebApiCall.enqueue(mBusinessCardCallback);
            } else if (isLoading) {
                // No request went out, so the page is asked for again on the next scroll.
                isLoading = false;
                page--;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled calls end in onFailure, which returns early without changing paging state.
        cancleRequest();
    }

    private void cancleRequest() {
        stopProgress();
        if (mWebApiCall != null && !mWebApiCall.isCanceled())
            mWebApiCall.cancel();
        mWebApiCall = null;
    }

    private void setAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchList.setLayoutManager(mLayoutManager);

        mSearchListAdapter = new SearchListRecyclerViewAdapter(getContext()) {
            @Override
            protected void onItemClick(int position, Object item) {
                super.onItemClick(position, item);
                // Opens store details with the BonusCard carried by the clicked search result.
                UiHelper.startStoreDetailsActivity((BaseAppCompatActivity) getActivity(), ((SearchBusinessCardModel) item).getBonusCard());
            }
        };
        rvSearchList.setAdapter(mSearchListAdapter);

        //pagination of list
        rvSearchList.addOnScrollListener(new AutoPaginationScrollListener() {
            // Example: page 2 is shown and hasMore is true; a scroll sets isLoading and asks for
            // page 3 with the current keyword, and if that request fails page goes back to 2.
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

    /**
     * Starts a fresh search: paging returns to page 1 with hasMore true, and because getCardData
     * cancels the stored call, a pending request for an older keyword is dropped.
     */
    public void callWebApi(String keywords) {
        keyword = keywords;
        isLoading = false;
        page = 1;
        hasMore = true;
        getCardData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the view field set in onCreateView.
        unbinder.unbind();
    }

}
