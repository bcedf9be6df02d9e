/*
 * Holds a prize-game record for a store: store, game and time-slot ids, a win status, a title, an
 * alredayPlay string, and the list of FiledDataItem entries under filed_data. Gson fills it from
 * the keys named in @SerializedName, and Parcelable carries it between screens with the nested
 * list included. The Parcel constructor reads values in the order of writeToParcel: int, string,
 * list, int, int, string, string.
 */
package com.norteria.bonuspoint.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceAndGameModel implements Parcelable
{

    /**
     * A primitive int cannot be null, so when store_id is absent or null in the JSON this field
     * stays 0; the same holds for prizeGameId and prizeTimeslotId.
     */
    @SerializedName("store_id")
    @Nullable
    private int storeId;

    @SerializedName("win_status")
    @Nullable
    private String winStatus;

    @SerializedName("filed_data")
    @Nullable
    private List<FiledDataItem> filedData;

    @SerializedName("prize_game_id")
    @Nullable
    private int prizeGameId;

    @SerializedName("prize_timeslot_id")
    @Nullable
    private int prizeTimeslotId;

    @SerializedName("title")
    @Nullable
    private String title;

    /**
     * Uses the same "alreday_play" key spelling as BonusCard, so both classes read the same JSON
     * field name.
     */
    @SerializedName("alreday_play")
    @Nullable
    private String alredayPlay;

    public PriceAndGameModel() {
    }

    protected PriceAndGameModel(Parcel in) {
        storeId = in.readInt();
        winStatus = in.readString();
        // Rebuilds the list with FiledDataItem.CREATOR; a list written as null comes back null, so
        // callers of getFiledData must allow for that.
        filedData = in.createTypedArrayList(FiledDataItem.CREATOR);
        prizeGameId = in.readInt();
        prizeTimeslotId = in.readInt();
        title = in.readString();
        alredayPlay = in.readString();
    }

    /**
     * Includes filedData, whose elements print through FiledDataItem.toString.
     */
    @Override
    public String toString() {
        return "PriceAndGameModel{" +
                "storeId=" + storeId +
                ", winStatus='" + winStatus + '\'' +
                ", filedData=" + filedData +
                ", prizeGameId=" + prizeGameId +
                ", prizeTimeslotId=" + prizeTimeslotId +
                ", title='" + title + '\'' +
                ", alredayPlay='" + alredayPlay + '\'' +
                '}';
    }

    @Nullable
    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(@Nullable int storeId) {
        this.storeId = storeId;
    }

    @Nullable
    public String getWinStatus() {
        return winStatus;
    }

    public void setWinStatus(@Nullable String winStatus) {
        this.winStatus = winStatus;
    }

    @Nullable
    public List<FiledDataItem> getFiledData() {
        return filedData;
    }

    public void setFiledData(@Nullable List<FiledDataItem> filedData) {
        this.filedData = filedData;
    }

    @Nullable
    public int getPrizeGameId() {
        return prizeGameId;
    }

    public void setPrizeGameId(@Nullable int prizeGameId) {
        this.prizeGameId = prizeGameId;
    }

    @Nullable
    public int getPrizeTimeslotId() {
        return prizeTimeslotId;
    }

    public void setPrizeTimeslotId(@Nullable int prizeTimeslotId) {
        this.prizeTimeslotId = prizeTimeslotId;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getAlredayPlay() {
        return alredayPlay;
    }

    public void setAlredayPlay(@Nullable String alredayPlay) {
        this.alredayPlay = alredayPlay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeId);
        dest.writeString(winStatus);
        dest.writeTypedList(filedData);
        dest.writeInt(prizeGameId);
        dest.writeInt(prizeTimeslotId);
        dest.writeString(title);
        dest.writeString(alredayPlay);
    }

    public static final Creator<PriceAndGameModel> CREATOR = new Creator<PriceAndGameModel>() {
        @Override
        public PriceAndGameModel createFromParcel(Parcel in) {
            return new PriceAndGameModel(in);
        }

        @Override
        public PriceAndGameModel[] newArray(int size) {
            return new PriceAndGameModel[size];
        }
    };
}
