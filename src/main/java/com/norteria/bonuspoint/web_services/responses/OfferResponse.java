/*
 * Response extending BaseResponse whose "data" key maps through @SerializedName to a list of
 * OfferModel rather than a single object.
 */
package com.norteria.bonuspoint.web_services.responses;

import android.support.annotation.Nullable;

import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.web_services.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @class  OfferResponse.java
 */

public class OfferResponse extends BaseResponse {

    @SerializedName("data")
    @Nullable
    private List<OfferModel> offerModel;

    /**
     * May return null rather than an empty list, so check it before iterating.
     */
    @Nullable
    public List<OfferModel> getOfferModel() {
        return offerModel;
    }

    public void setOfferModel(@Nullable List<OfferModel> offerModel) {
        this.offerModel = offerModel;
    }
}
