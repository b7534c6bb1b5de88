/*
 * Formatting helpers: a shortened like count, and a support mail body filled with device and build
 * details.
 */
package com.welnebex.digitalpublishingguide.utils;

import android.os.Build;

import com.welnebex.digitalpublishingguide.BuildConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Utils {

    public static class MathUtils {
        public static String getCalculatedLikes(String likes) {
            // Throws NumberFormatException for non-numeric input.
            int likesInt = Integer.valueOf(likes);
            if(likesInt < 10000) {
                return likes;
            }
            // Integer division truncates, so "12345" becomes "12k" and "19999" becomes "19k";
            // values under 10000 come back unchanged.
            String calculatedLikesStr = likesInt / 1000 + "k";
            return calculatedLikesStr;
        }
    }

    public static String getMailContent(String mailContent, String appName, String userGuid, String accessToken) {
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " +
                getVersionCodeName();

        // mailContent must be a format string whose placeholders take, in order, the app name,
        // device info, version name, user guid and access token.
        mailContent = String.format(mailContent, appName, deviceInfo, BuildConfig.VERSION_NAME, userGuid, accessToken);
        return mailContent;
    }

    private static String getVersionCodeName() {
        // Returns the name of the first static VERSION_CODES constant equal to the running SDK
        // level, or the number itself when none matches.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // public constants are always readable
            }
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }

}
