/*
 * Response extending BaseResponse with two String fields, win_status and alreday_play, each with a
 * plain getter and setter.
 */
package com.norteria.bonuspoint.web_services.responses;

import com.norteria.bonuspoint.web_services.BaseResponse;

public class PriceResultResponse extends BaseResponse {

    /**
     * Both fields are Strings, so callers compare any status values as text.
     */
    private String win_status;
    private String alreday_play;

    public String getWin_status() {
        return win_status;
    }

    public void setWin_status(String win_status) {
        this.win_status = win_status;
    }

    public String getAlreday_play() {
        return alreday_play;
    }

    public void setAlreday_play(String alreday_play) {
        this.alreday_play = alreday_play;
    }
}
