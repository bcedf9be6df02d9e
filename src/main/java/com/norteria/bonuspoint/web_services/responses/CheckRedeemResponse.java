/*
 * Response extending BaseResponse that maps the "data" key to a PriceAndGameModel and the
 * "is_redeem" key to a String through @SerializedName. toString prints both values for logging.
 */
package com.norteria.bonuspoint.web_services.responses;

import android.support.annotation.Nullable;

import com.norteria.bonuspoint.models.PriceAndGameModel;
import com.norteria.bonuspoint.web_services.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * @class   CheckRedeemResponse.java
 * @info    Response for CheckRedeem
 */

public class CheckRedeemResponse extends BaseResponse {

    /**
     * Marked Nullable, so callers of getData must handle null, for example when the key is missing
     * from the response.
     */
    @SerializedName("data")
    @Nullable
    private PriceAndGameModel priceAndGameModel;

    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves.
     */
    @SerializedName("is_redeem")
    private String isRedeem;

    @Override
    public String toString() {
        return "CheckRedeemResponse{" +
                "isRedeem='" + isRedeem + '\'' +
                ", priceAndGameModel=" + priceAndGameModel +
                '}';
    }

    /**
     * The accessors are named getData and setData while the field is priceAndGameModel; only the
     * annotation ties the field to the "data" key.
     */
    public PriceAndGameModel getData() {
        return priceAndGameModel;
    }

    public void setData(PriceAndGameModel priceAndGameModel) {
        this.priceAndGameModel = priceAndGameModel;
    }

    public String getIsRedeem() {
        return isRedeem;
    }

    public void setIsRedeem(String isRedeem) {
        this.isRedeem = isRedeem;
    }
}
