/*
 * Maps one page of search results: Gson reads the data array into SearchBusinessCardModel objects
 * and is_next_page as a string. A key missing from the JSON leaves its field null, so callers must
 * check data before iterating it.
 */
package com.norteria.bonuspoint.web_services.responses;

import com.norteria.bonuspoint.models.SearchBusinessCardModel;
import com.norteria.bonuspoint.web_services.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the store search.
 */
public class SearchBusinessCardResponse extends BaseResponse {

    @SerializedName("data")
    private ArrayList<SearchBusinessCardModel> data;

    /**
     * "N" on the last page.
     */
    @SerializedName("is_next_page")
    private String isNextPage;

    public ArrayList<SearchBusinessCardModel> getData() {
        return data;
    }

    public String getIsNextPage() {
        return isNextPage;
    }
}
