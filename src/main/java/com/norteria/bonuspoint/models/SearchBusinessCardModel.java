package com.norteria.bonuspoint.models;

import com.google.gson.annotations.SerializedName;

/**
 * A store as the search and the store-code calls send it, with this user's bonus card.
 */
public class SearchBusinessCardModel {

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    /**
     * Same "alreday_play" key spelling as BonusCard.
     */
    @SerializedName("alreday_play")
    private String alredayPlay;

    @SerializedName("bonus_card")
    private BonusCard bonusCard;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAlredayPlay() {
        return alredayPlay;
    }

    public BonusCard getBonusCard() {
        return bonusCard;
    }
}
