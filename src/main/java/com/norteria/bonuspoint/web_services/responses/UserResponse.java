/*
 * Response extending BaseResponse that wraps one UserModel in data, exposed through a getter and
 * setter.
 */
package com.norteria.bonuspoint.web_services.responses;

import com.norteria.bonuspoint.models.UserModel;
import com.norteria.bonuspoint.web_services.BaseResponse;

/**
 * @class  UserResponse.java
 * @info   Response for User
 */

public class UserResponse extends BaseResponse {

    private UserModel data;

    /**
     * Prints the field through UserModel's own toString, and a null data prints as null.
     */
    @Override
    public String toString() {
        return "UserResponse{" +
                "data=" + data +
                '}';
    }

    public UserModel getData() {
        return data;
    }

    public void setData(UserModel data) {
        this.data = data;
    }

}
