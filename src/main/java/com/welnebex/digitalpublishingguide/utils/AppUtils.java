package com.welnebex.digitalpublishingguide.utils;

public class AppUtils {
    public static boolean isWhiteLabel() {
        return false;
    }

    /**
     * Specify here if you want to disable screenshot protection. true - protection disabled, false - protection enabled
     */
    public static boolean disableScreenshotProtection() {
        return false;
    }

    /**
     * Joins the Play Store base, "id=" and the package id string, giving
     * "...details?id=APP_PACKAGE_ID".
     */
    public static String getAppStoreLink() {

        String storeLink = "https://play.google.com/store/apps/details?";
        String appPackageId = "APP_PACKAGE_ID";
        String idParameter = "id=";

        return storeLink + idParameter + appPackageId;
    }
}
