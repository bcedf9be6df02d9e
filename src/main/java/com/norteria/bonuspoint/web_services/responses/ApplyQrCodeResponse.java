/*
 * Response type extending BaseResponse that holds one int count, total_apply_token, read and
 * written through a plain getter and setter.
 */
package com.norteria.bonuspoint.web_services.responses;

import com.norteria.bonuspoint.web_services.BaseResponse;

/**
 * @class  com.norteria.bonuspoint.web_services.responses.ApplyQrCodeResponse.java
 * @info   Response for ApplyQrCode
 */
public class ApplyQrCodeResponse extends BaseResponse {

    /**
     * Package-private int, so it reads as zero until something sets it.
     */
    int total_apply_token;

    public int getTotal_apply_token() {
        return total_apply_token;
    }

    public void setTotal_apply_token(int total_apply_token) {
        this.total_apply_token = total_apply_token;
    }
}
