/*
 * Holds one store offer: store and offer ids, the store name and icons, text, title, start and end
 * dates as raw strings, and the list of OfferItemModel entries under offer_item. Gson fills it
 * from the keys named in @SerializedName. Parcelable lets an offer, or a list of them, be handed
 * to the offer screens that FirebaseMessaging.checkOfferList opens. The nested items are parceled
 * with their own CREATOR, so the read and write order in OfferItemModel must stay consistent too.
 */
package com.norteria.bonuspoint.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferModel implements Parcelable
{

    /**
     * Ids here are strings, while BonusCard stores its store id as an int; comparing the two needs
     * a conversion.
     */
    @SerializedName("store_id")
    private String storeId;

    /**
     * Dates stay as the server's strings; this class neither parses nor validates them.
     */
    @SerializedName("end_date")
    private String endDate;

    @SerializedName("store_offer_id")
    private String storeOfferId;

    @SerializedName("icon")
    private String icon;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("store_icon")
    private String storeIcon;

    @SerializedName("text")
    private String text;

    @SerializedName("title")
    private String title;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("offer_item")
    private List<OfferItemModel> offerItem;

    /**
     * Reads nine strings in the order of writeToParcel, then the item list. A null list written by
     * writeTypedList is read back as null, and an empty one as an empty list.
     */
    protected OfferModel(Parcel in) {
        storeId = in.readString();
        endDate = in.readString();
        storeOfferId = in.readString();
        icon = in.readString();
        storeName = in.readString();
        storeIcon = in.readString();
        text = in.readString();
        title = in.readString();
        startDate = in.readString();
        offerItem = in.createTypedArrayList(OfferItemModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeId);
        dest.writeString(endDate);
        dest.writeString(storeOfferId);
        dest.writeString(icon);
        dest.writeString(storeName);
        dest.writeString(storeIcon);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(startDate);
        // The item list goes last, after the nine strings, to match the constructor; each element
        // is written by OfferItemModel.writeToParcel.
        dest.writeTypedList(offerItem);
    }

    public static final Creator<OfferModel> CREATOR = new Creator<OfferModel>() {
        @Override
        public OfferModel createFromParcel(Parcel in) {
            return new OfferModel(in);
        }

        @Override
        public OfferModel[] newArray(int size) {
            return new OfferModel[size];
        }
    };

    /**
     * Returns the list object itself, so changes made through it also change this offer.
     */
    public List<OfferItemModel> getOfferItem()
    {
        return offerItem;
    }

    public void setOfferItem(List<OfferItemModel> offerItem)
    {
        this.offerItem = offerItem;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public String getStoreOfferId()
    {
        return storeOfferId;
    }

    public void setStoreOfferId(String storeOfferId)
    {
        this.storeOfferId = storeOfferId;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public String getStoreIcon()
    {
        return storeIcon;
    }

    public void setStoreIcon(String storeIcon)
    {
        this.storeIcon = storeIcon;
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

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    /**
     * Leaves out offerItem, so the items do not appear in the printed text.
     */
    @Override
    public String toString()
    {
        return
                "OfferModel{" +
                        "store_id = '" + storeId + '\'' +
                        ",end_date = '" + endDate + '\'' +
                        ",store_offer_id = '" + storeOfferId + '\'' +
                        ",icon = '" + icon + '\'' +
                        ",store_name = '" + storeName + '\'' +
                        ",store_icon = '" + storeIcon + '\'' +
                        ",text = '" + text + '\'' +
                        ",title = '" + title + '\'' +
                        ",start_date = '" + startDate + '\'' +
                        "}";
    }
}
