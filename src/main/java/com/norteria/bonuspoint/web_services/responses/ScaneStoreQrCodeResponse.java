/*
 * Response extending BaseResponse that carries one SearchBusinessCardModel in its data field
 * through a plain getter and setter.
 */
package com.norteria.bonuspoint.web_services.responses;

import com.norteria.bonuspoint.models.SearchBusinessCardModel;
import com.norteria.bonuspoint.web_services.BaseResponse;

public class ScaneStoreQrCodeResponse extends BaseResponse {

    /**
     * Null until set.
     */
    private SearchBusinessCardModel data;

    public SearchBusinessCardModel getData() {
        return data;
    }

    public void setData(SearchBusinessCardModel data) {
        this.data = data;
    }
}
