/*
 * Holds one entry of the filed_data list inside PriceAndGameModel: an amount, a field string, a
 * prize field id and an icon. Gson fills these from the keys given, and the class is parceled so
 * the parent can carry its whole list through an Intent.
 */
package com.norteria.bonuspoint.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FiledDataItem implements Parcelable
{

    @SerializedName("amount")
    private int amount;

    @SerializedName("field")
    private String field;

    @SerializedName("prize_field_id")
    private int prizeFieldId;

    @SerializedName("icon")
    private String icon;

    public FiledDataItem() {
    }

    /**
     * Reads int, string, int, string, mirroring writeToParcel; the two methods must change
     * together.
     */
    protected FiledDataItem(Parcel in) {
        amount = in.readInt();
        field = in.readString();
        prizeFieldId = in.readInt();
        icon = in.readString();
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public String getField()
    {
        return field;
    }

    public void setField(String field)
    {
        this.field = field;
    }

    public int getPrizeFieldId()
    {
        return prizeFieldId;
    }

    public void setPrizeFieldId(int prizeFieldId)
    {
        this.prizeFieldId = prizeFieldId;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    /**
     * Prints each value in quotes under its JSON key name, for example amount = '5'.
     */
    @Override
    public String toString()
    {
        return
                "FiledDataItem{" +
                        "amount = '" + amount + '\'' +
                        ",field = '" + field + '\'' +
                        ",prize_field_id = '" + prizeFieldId + '\'' +
                        ",icon = '" + icon + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeString(field);
        dest.writeInt(prizeFieldId);
        dest.writeString(icon);
    }

    /**
     * PriceAndGameModel passes this CREATOR to createTypedArrayList to rebuild its filedData list.
     */
    public static final Creator<FiledDataItem> CREATOR = new Creator<FiledDataItem>() {
        @Override
        public FiledDataItem createFromParcel(Parcel in) {
            return new FiledDataItem(in);
        }

        @Override
        public FiledDataItem[] newArray(int size) {
            return new FiledDataItem[size];
        }
    };
}
