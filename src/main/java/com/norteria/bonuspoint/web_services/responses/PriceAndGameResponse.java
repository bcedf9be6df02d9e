/*
 * Response extending BaseResponse that holds one nullable PriceAndGameModel from the "data" key,
 * with a toString that shows it for logs.
 */
package com.norteria.bonuspoint.web_services.responses;

import android.support.annotation.Nullable;

import com.norteria.bonuspoint.models.PriceAndGameModel;
import com.norteria.bonuspoint.web_services.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * @class PriceAndGameResponse.java
 */

public class PriceAndGameResponse extends BaseResponse {

    @SerializedName("data")
    @Nullable
    private PriceAndGameModel data;

    /**
     * Returns null when no data was set, so callers must check it.
     */
    @Nullable
    public PriceAndGameModel getData() {
        return data;
    }

    public void setData(@Nullable PriceAndGameModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Uses the model's own toString wrapped in quotes, and a null model prints as null.
        return "PriceAndGameResponse{" +
                "data = '" + data + '\'' +
                '}';
    }
}
