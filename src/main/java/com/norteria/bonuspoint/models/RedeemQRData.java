/*
 * Holds one redemption record and lets it travel between Android components as a Parcelable:
 * identifiers for the redeem log, store, bonus card and user, plus the QR code text, image,
 * number, dates, status and creation time. Getters and setters give plain field access. The Parcel
 * constructor and writeToParcel must stay in lockstep, handling the four ints first and then the
 * seven strings in one fixed order. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.norteria.bonuspoint.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RedeemQRData implements Parcelable {

    /**
     * The four int identifiers stay 0 unless they are set or read back from a Parcel.
     */
    private int redeem_log_id;
    private int store_id;
    private int bonus_card_id;
    private int user_id;
    private String qr_code;

    public int getRedeem_log_id() {
        return redeem_log_id;
    }

    public void setRedeem_log_id(int redeem_log_id) {
        this.redeem_log_id = redeem_log_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getBonus_card_id() {
        return bonus_card_id;
    }

    public void setBonus_card_id(int bonus_card_id) {
        this.bonus_card_id = bonus_card_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getQr_code_image() {
        return qr_code_image;
    }

    public void setQr_code_image(String qr_code_image) {
        this.qr_code_image = qr_code_image;
    }

    public String getQr_number() {
        return qr_number;
    }

    public void setQr_number(String qr_number) {
        this.qr_number = qr_number;
    }

    public String getRedeem_date() {
        return redeem_date;
    }

    public void setRedeem_date(String redeem_date) {
        this.redeem_date = redeem_date;
    }

    public String getRedeem_expiry_date() {
        return redeem_expiry_date;
    }

    public void setRedeem_expiry_date(String redeem_expiry_date) {
        this.redeem_expiry_date = redeem_expiry_date;
    }

    public String getRedeem_status() {
        return redeem_status;
    }

    public void setRedeem_status(String redeem_status) {
        this.redeem_status = redeem_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * These string fields sit after the accessors but belong to the same parcel layout. Each may
     * be null, and Parcel.writeString and readString carry a null through as null.
     */
    private String qr_code_image;
    private String qr_number;
    private String redeem_date;
    private String redeem_expiry_date;
    private String redeem_status;
    private String created_at;


    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. A Parcel carries no field
     * names, so the reads must follow the exact order of the writes; one swapped line would shift
     * every later value into the wrong field.
     */
    protected RedeemQRData(Parcel in) {
        super();
        this.redeem_log_id = in.readInt();
        this.store_id = in.readInt();
        this.bonus_card_id = in.readInt();
        this.user_id = in.readInt();
        this.qr_code = in.readString();
        this.qr_code_image = in.readString();
        this.qr_number = in.readString();
        this.redeem_date = in.readString();
        this.redeem_expiry_date = in.readString();
        this.redeem_status = in.readString();
        this.created_at = in.readString();

    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. A new field has to be
     * added at the same position in both methods, or every value after it is read misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.redeem_log_id);
        dest.writeInt(this.store_id);
        dest.writeInt(this.bonus_card_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.qr_code);
        dest.writeString(this.qr_code_image);
        dest.writeString(this.qr_number);
        dest.writeString(this.redeem_date);
        dest.writeString(this.redeem_expiry_date);
        dest.writeString(this.redeem_status);
        dest.writeString(this.created_at);
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static CREATOR field to unparcel the class, for example when it
     * comes out of an Intent extra. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<RedeemQRData> CREATOR = new Creator<RedeemQRData>() {
        @Override
        public RedeemQRData createFromParcel(Parcel source) {
            return new RedeemQRData(source);
        }

        @Override
        public RedeemQRData[] newArray(int size) {
            return new RedeemQRData[size];
        }
    };
}
