/*
 * Holds one bonus card as sent by the server. Gson fills the fields from the JSON keys named in
 * @SerializedName, and the Parcelable implementation lets the card travel inside Intents or
 * Bundles between screens. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, because a Parcel stores values without names. alredayPlay and
 * prizeGames are marked nullable, and the int fields read 0 when their key is absent.
 */
package com.norteria.bonuspoint.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class BonusCard implements Parcelable
{
    @SerializedName("token_limit")
    private int tokenLimit;
    @SerializedName("store_id")
    private int storeId;
    @SerializedName("bonus_card_id")
    private int bonus_card_id;
    @SerializedName("qr_code_image")
    private String qrCodeImage;
    @SerializedName("total_apply_token")
    private int totalApplyToken;
    @SerializedName("background_icon")
    private String backgroundIcon;
    /**
     * The JSON key is spelled "alreday_play"; changing the string here would stop Gson from
     * filling this field.
     */
    @SerializedName("alreday_play")
    @Nullable
    private String alredayPlay;
    @SerializedName("prize_games")
    @Nullable
    private String prizeGames;
    @SerializedName("token_code")
    private String tokenCode;
    @SerializedName("icon")
    private String icon;
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("text")
    private String text;
    @SerializedName("title")
    private String title;
    @SerializedName("user_select_card")
    private String userSelectCard;

    /**
     * No-argument constructor for deserialization; every int starts at 0 and every String at null
     * until it is set.
     */
    public BonusCard() {
    }

    /**
     * Read order is three ints (tokenLimit, storeId, bonus_card_id), then qrCodeImage,
     * totalApplyToken, and nine strings from backgroundIcon to userSelectCard. Moving or adding a
     * field on only one side shifts every later value, for example an int would be read where a
     * string was written.
     */
    protected BonusCard(Parcel in) {
        tokenLimit = in.readInt();
        storeId = in.readInt();
        bonus_card_id = in.readInt();
        qrCodeImage = in.readString();
        totalApplyToken = in.readInt();
        backgroundIcon = in.readString();
        alredayPlay = in.readString();
        prizeGames = in.readString();
        tokenCode = in.readString();
        icon = in.readString();
        qrCode = in.readString();
        text = in.readString();
        title = in.readString();
        userSelectCard = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it, so the nullable fields come back as null
     * after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tokenLimit);
        dest.writeInt(storeId);
        dest.writeInt(bonus_card_id);
        dest.writeString(qrCodeImage);
        dest.writeInt(totalApplyToken);
        dest.writeString(backgroundIcon);
        dest.writeString(alredayPlay);
        dest.writeString(prizeGames);
        dest.writeString(tokenCode);
        dest.writeString(icon);
        dest.writeString(qrCode);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(userSelectCard);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild cards from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<BonusCard> CREATOR = new Creator<BonusCard>() {
        @Override
        public BonusCard createFromParcel(Parcel in) {
            return new BonusCard(in);
        }

        @Override
        public BonusCard[] newArray(int size) {
            return new BonusCard[size];
        }
    };

    @Nullable
    public String getPrizeGames() {
        return prizeGames;
    }

    public void setPrizeGames(@Nullable String prizeGames) {
        this.prizeGames = prizeGames;
    }

    @Nullable
    public String getAlredayPlay() {
        return alredayPlay;
    }

    public void setAlredayPlay(@Nullable String alredayPlay) {
        this.alredayPlay = alredayPlay;
    }

    /**
     * Prints every field except alredayPlay and prizeGames.
     */
    @Override
    public String toString() {
        return "BonusCard{" +
                "tokenLimit=" + tokenLimit +
                ", storeId=" + storeId +
                ", bonus_card_id=" + bonus_card_id +
                ", qrCodeImage='" + qrCodeImage + '\'' +
                ", totalApplyToken=" + totalApplyToken +
                ", backgroundIcon='" + backgroundIcon + '\'' +
                ", tokenCode='" + tokenCode + '\'' +
                ", icon='" + icon + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", text='" + text + '\'' +
                ", title='" + title + '\'' +
                ", userSelectCard='" + userSelectCard + '\'' +
                '}';
    }

    public int getBonus_card_id()
    {
        return bonus_card_id;
    }

    public void setBonus_card_id(int bonus_card_id)
    {
        this.bonus_card_id = bonus_card_id;
    }

    public int getStoreId()
    {
        return storeId;
    }

    public void setStoreId(int storeId)
    {
        this.storeId = storeId;
    }

    public int getTokenLimit()
    {
        return tokenLimit;
    }

    public void setTokenLimit(int tokenLimit)
    {
        this.tokenLimit = tokenLimit;
    }

    public String getQrCodeImage()
    {
        return qrCodeImage;
    }

    public void setQrCodeImage(String qrCodeImage)
    {
        this.qrCodeImage = qrCodeImage;
    }

    public int getTotalApplyToken()
    {
        return totalApplyToken;
    }

    public void setTotalApplyToken(int totalApplyToken)
    {
        this.totalApplyToken = totalApplyToken;
    }

    public String getBackgroundIcon()
    {
        return backgroundIcon;
    }

    public void setBackgroundIcon(String backgroundIcon)
    {
        this.backgroundIcon = backgroundIcon;
    }

    public String getTokenCode()
    {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode)
    {
        this.tokenCode = tokenCode;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getQrCode()
    {
        return qrCode;
    }

    public void setQrCode(String qrCode)
    {
        this.qrCode = qrCode;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getUserSelectCard()
    {
        return userSelectCard;
    }

    public void setUserSelectCard(String userSelectCard)
    {
        this.userSelectCard = userSelectCard;
    }
}
