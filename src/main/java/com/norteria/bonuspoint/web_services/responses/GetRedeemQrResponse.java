/*
 * Response extending BaseResponse that carries one RedeemQRData payload through a plain getter and
 * setter.
 */
package com.norteria.bonuspoint.web_services.responses;

import com.norteria.bonuspoint.models.RedeemQRData;
import com.norteria.bonuspoint.web_services.BaseResponse;

public class GetRedeemQrResponse extends BaseResponse {
    /**
     * Not annotated, and null until set.
     */
    private RedeemQRData data;

    public RedeemQRData getData() {
        return data;
    }

    public void setData(RedeemQRData data) {
        this.data = data;
    }
}
