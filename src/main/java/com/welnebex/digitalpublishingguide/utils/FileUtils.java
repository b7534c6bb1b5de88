/*
 * Resolves where PDFs are stored and checks free storage before a download.
 */
package com.welnebex.digitalpublishingguide.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileUtils {
    public static String getParentFolder(Context context) {
        // App-specific external directory named pdf; the returned path ends with a slash so
        // callers can append a file name directly.
        File pdfFolder = context.getExternalFilesDir("pdf");
        String mainPath = pdfFolder.getPath();
        String parentFolder = mainPath + "/";
        return parentFolder;
    }

    public static boolean isThereEnoughSpace(long currentNeededSpace) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long availableSpace = stat.getAvailableBytes();

        // Requires strictly more than three times the needed bytes on the data partition, e.g. 100
        // MB needed passes only with over 300 MB free.
        if(availableSpace > (currentNeededSpace * 3)) {
            return true;
        }
        return false;
    }
}
