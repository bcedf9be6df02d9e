/*
 * Carries a user's id, auth key and device details (token, name, version, type) for Gson. Each
 * @SerializedName sets the JSON key its field maps to, so renaming a Java field leaves the wire
 * format alone, while changing an annotation value changes it. toString prints every field, the
 * auth key included, as key = 'value' pairs.
 */
package com.norteria.bonuspoint.models;

import com.google.gson.annotations.SerializedName;

public class UserModel {

    /**
     * This is a primitive int, so a JSON body without user_id leaves it at 0 rather than null.
     */
    @SerializedName("user_id")
    private int userId;

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("devices_token")
    private String devicesToken;

    @SerializedName("devices_name")
    private String devicesName;

    @SerializedName("version")
    private String version;

    @SerializedName("devices_type")
    private String devicesType;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setDevicesToken(String devicesToken) {
        this.devicesToken = devicesToken;
    }

    public String getDevicesToken() {
        return devicesToken;
    }

    public void setDevicesName(String devicesName) {
        this.devicesName = devicesName;
    }

    public String getDevicesName() {
        return devicesName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setDevicesType(String devicesType) {
        this.devicesType = devicesType;
    }

    public String getDevicesType() {
        return devicesType;
    }

    /**
     * Each value is wrapped in single quotes, and a null string prints as the word null, for
     * example auth_key = 'null'.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "user_id = '" + userId + '\'' +
                ",auth_key = '" + authKey + '\'' +
                ",devices_token = '" + devicesToken + '\'' +
                ",devices_name = '" + devicesName + '\'' +
                ",version = '" + version + '\'' +
                ",devices_type = '" + devicesType + '\'' +
                "}";
    }
}
