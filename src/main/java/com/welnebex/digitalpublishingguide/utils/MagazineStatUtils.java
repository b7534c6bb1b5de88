/*
 * Answers download and purchase questions about a MagazineStatus by comparing its status codes. A
 * null status counts as nothing downloaded, downloading or bought. The combined checks are built
 * from the single-state ones.
 */
package com.welnebex.digitalpublishingguide.utils;

import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;

public class MagazineStatUtils {
    // Status codes: 2 = download done, 797 = download in progress, 555 = bought
    public static boolean isMagazineDownloadedFully(MagazineStatus magazineStatus) {
        // Same test as isMagazineFullDownloaded.
        return magazineStatus != null
                && magazineStatus.getFullStatusDownload() == 2;
    }

    public static boolean isMagazineInBoughtMode(MagazineStatus magazineStatus) {
        return magazineStatus != null && magazineStatus.getBuyStatus() == 555;
    }

    public static boolean isMagazineFullDownloading(MagazineStatus magazineStatus) {
        return magazineStatus != null && magazineStatus.getFullStatusDownload() == 797;
    }

    public static boolean isMagazinePreviewDownloading(MagazineStatus magazineStatus) {
        return magazineStatus != null && magazineStatus.getPreviewStatusDownload() == 797;
    }

    public static boolean isMagazineFullDownloaded(MagazineStatus magazineStatus) {
        return magazineStatus != null && magazineStatus.getFullStatusDownload() == 2;
    }

    public static boolean isMagazinePreviewDownloaded(MagazineStatus magazineStatus) {
        return magazineStatus != null && magazineStatus.getPreviewStatusDownload() == 2;
    }

    public static boolean isMagazineDownloaded(MagazineStatus magazineStatus) {
        // The non-short-circuit | evaluates both comparisons but gives the same result as ||: true
        // if either the full issue or the preview is downloaded.
        return magazineStatus!= null && ((magazineStatus.getFullStatusDownload() == 2)
                | (magazineStatus.getPreviewStatusDownload() == 2));
    }

    public static int getMagazineFullStatusDownload(MagazineStatus magazineStatus) {
        // A null status yields 0, which matches none of the codes tested here.
        return magazineStatus != null? magazineStatus.getFullStatusDownload() : 0;
    }

    public static int getMagazinePreviewStatusDownload(MagazineStatus magazineStatus) {
        return magazineStatus != null? magazineStatus.getPreviewStatusDownload() : 0;
    }

    public static boolean isFileDownloading(MagazineStatus magazineStatus) {
        // True while either the full issue or the preview is in progress.
        return isMagazineFullDownloading(magazineStatus) || isMagazinePreviewDownloading(magazineStatus);
    }

    public static boolean canMagazineBeDeleted(MagazineStatus magazineStatus) {
        // Needs a finished full or preview download and no download running; e.g. preview at 2
        // with full at 797 cannot be deleted.
        return isMagazineDownloaded(magazineStatus)
                && !isMagazineFullDownloading(magazineStatus) && !isMagazinePreviewDownloading(magazineStatus);
    }
}
