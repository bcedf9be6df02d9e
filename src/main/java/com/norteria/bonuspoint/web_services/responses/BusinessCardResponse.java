/*
 * Gson fills this page from the keys data and is_next_page. A key missing from the JSON leaves its
 * field null, so both getters can return null.
 */
package com.norteria.bonuspoint.web_services.responses;

import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.web_services.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the home card list.
 */
public class BusinessCardResponse extends BaseResponse {

    @SerializedName("data")
    private ArrayList<BonusCard> data;

    /**
     * "N" on the last page.
     */
    @SerializedName("is_next_page")
    private String isNextPage;

    public ArrayList<BonusCard> getData() {
        return data;
    }

    public String getIsNextPage() {
        return isNextPage;
    }
}
