/*
 * Gson model of a magazine's download and purchase status; any field whose key is absent from the
 * JSON keeps its default of 0.
 */
package com.welnebex.digitalpublishingguide.model.addons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MagazineStatus {
    @SerializedName("full_status_download")
    @Expose
    private int fullStatusDownload;

    @SerializedName("preview_status_download")
    @Expose
    private int previewStatusDownload;

    @SerializedName("buy_status")
    @Expose
    private int buyStatus;

    public int getFullStatusDownload() {
        return fullStatusDownload;
    }

    public int getPreviewStatusDownload() {
        return previewStatusDownload;
    }

    public int getBuyStatus() {
        return buyStatus;
    }
}
