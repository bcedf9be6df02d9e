/*
 * Holds one item of an offer, as found in the offer_item list of OfferModel: ids, price,
 * description, details and title. All of these are kept as strings, filled from the JSON keys
 * named in @SerializedName. The class is Parcelable so an offer and its items can be passed
 * between screens together.
 */
package com.norteria.bonuspoint.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfferItemModel implements Parcelable
{

    @SerializedName("store_offer_id")
    private String storeOfferId;

    /**
     * The price is a string, so no number parsing or rounding happens in this class; whatever text
     * the server sends is kept as it is.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("description")
    private String description;

    @SerializedName("details")
    private String details;

    @SerializedName("title")
    private String title;

    @SerializedName("store_offer_item_id")
    private String storeOfferItemId;

    /**
     * This is the only constructor and it is protected, so other classes get instances through
     * deserialization or CREATOR rather than new. Its six readString calls follow the order of
     * writeToParcel exactly.
     */
    protected OfferItemModel(Parcel in) {
        storeOfferId = in.readString();
        price = in.readString();
        description = in.readString();
        details = in.readString();
        title = in.readString();
        storeOfferItemId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeOfferId);
        dest.writeString(price);
        dest.writeString(description);
        dest.writeString(details);
        dest.writeString(title);
        dest.writeString(storeOfferItemId);
    }

    /**
     * OfferModel hands this CREATOR to createTypedArrayList when it rebuilds its offerItem list.
     */
    public static final Creator<OfferItemModel> CREATOR = new Creator<OfferItemModel>() {
        @Override
        public OfferItemModel createFromParcel(Parcel in) {
            return new OfferItemModel(in);
        }

        @Override
        public OfferItemModel[] newArray(int size) {
            return new OfferItemModel[size];
        }
    };

    public String getStoreOfferId()
    {
        return storeOfferId;
    }

    public void setStoreOfferId(String storeOfferId)
    {
        this.storeOfferId = storeOfferId;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDetails()
    {
        return details;
    }

    public void setDetails(String details)
    {
        this.details = details;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getStoreOfferItemId()
    {
        return storeOfferItemId;
    }

    public void setStoreOfferItemId(String storeOfferItemId)
    {
        this.storeOfferItemId = storeOfferItemId;
    }

    /**
     * Labels use the JSON key names, not the Java field names.
     */
    @Override
    public String toString()
    {
        return
                "OfferItemModel{" +
                        "store_offer_id = '" + storeOfferId + '\'' +
                        ",price = '" + price + '\'' +
                        ",description = '" + description + '\'' +
                        ",details = '" + details + '\'' +
                        ",title = '" + title + '\'' +
                        ",store_offer_item_id = '" + storeOfferItemId + '\'' +
                        "}";
    }
}
