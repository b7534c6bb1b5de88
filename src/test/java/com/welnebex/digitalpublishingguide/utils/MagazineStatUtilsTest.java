/*
 * Pins how MagazineStatUtils reads a MagazineStatus: each status is parsed from its JSON fields
 * and each rule is checked, including that a null status gives false or 0 rather than an error.
 */
package com.welnebex.digitalpublishingguide.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;

import org.junit.Test;

public class MagazineStatUtilsTest {

    /**
     * Built through Gson so the values go in under the server's field names.
     */
    private static MagazineStatus status(int full, int preview, int buy) {
        return new Gson().fromJson("{\"full_status_download\":" + full + ",\"preview_status_download\":" + preview
                + ",\"buy_status\":" + buy + "}", MagazineStatus.class);
    }

    @Test
    public void statusRules() {
        // In these checks a download status of 2 counts as finished, 797 as in progress, and a buy
        // status of 555 as bought.
        MagazineStatus full = status(2, 0, 555);
        assertTrue(MagazineStatUtils.isMagazineDownloadedFully(full));
        assertTrue(MagazineStatUtils.isMagazineInBoughtMode(full));
        assertTrue(MagazineStatUtils.canMagazineBeDeleted(full));
        assertEquals(2, MagazineStatUtils.getMagazineFullStatusDownload(full));

        MagazineStatus previewWhileFullDownloads = status(797, 2, 0);
        assertTrue(MagazineStatUtils.isMagazinePreviewDownloaded(previewWhileFullDownloads));
        assertTrue(MagazineStatUtils.isMagazineDownloaded(previewWhileFullDownloads));
        assertTrue(MagazineStatUtils.isFileDownloading(previewWhileFullDownloads));
        // A download in progress blocks deletion even though the preview is already there.
        assertFalse(MagazineStatUtils.canMagazineBeDeleted(previewWhileFullDownloads));
        assertFalse(MagazineStatUtils.isMagazineFullDownloaded(previewWhileFullDownloads));
        assertFalse(MagazineStatUtils.isMagazineInBoughtMode(previewWhileFullDownloads));

        assertTrue(MagazineStatUtils.isMagazinePreviewDownloading(status(0, 797, 0)));
        // Bought but nothing downloaded is not deletable either.
        assertFalse(MagazineStatUtils.canMagazineBeDeleted(status(0, 0, 555)));
    }

    @Test
    public void nullStatusIsNothing() {
        assertFalse(MagazineStatUtils.isMagazineDownloaded(null));
        assertFalse(MagazineStatUtils.isFileDownloading(null));
        assertFalse(MagazineStatUtils.isMagazineInBoughtMode(null));
        assertEquals(0, MagazineStatUtils.getMagazinePreviewStatusDownload(null));
    }
}
