/*
 * Gson and Room model of the registered customer, parsed from the customer_id and access_token
 * keys and stored in user_registered.
 */
package com.welnebex.digitalpublishingguide.model.registration;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer the API registered for this device; stored in Room.
 */
@Entity(tableName = "user_registered")
public class UserRegistered {
    /**
     * As the primary key it lets JengaDao's REPLACE insert keep one row per customer id; the empty
     * default keeps the non-null key set before parsing fills it.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("customer_id")
    @Expose
    private String customerId = "";

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @NonNull
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(@NonNull String customerId) {
        this.customerId = customerId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
