/*
 * Builds cover image and website URLs by string concatenation; the guid is appended without any
 * encoding.
 */
package com.welnebex.digitalpublishingguide.utils;

public class UrlUtils {

    private static String IMAGE_BASE_URL = "https://cdn.publisher.example/cover/resolve/";

    public static String getImageUrlForFeedRecyclerView(String magazineGuid, int width, int height) {
        // For guid "abc" with width 300 and height 400 this yields the base followed by
        // "abc?w=300&h=400".
        return IMAGE_BASE_URL + magazineGuid + "?w=" + width + "&h=" + height;
    }

    public static String getImageUrlForDetailPortrait(String magazineGuid, int height) {
        return IMAGE_BASE_URL + magazineGuid + "?h=" + height;
    }

    public static String getImageUrlForDetailLandscape(String magazineGuid, int width) {
        return IMAGE_BASE_URL + magazineGuid + "?w=" + width;
    }

    public static String getPresspadWebsite(boolean isKindleDevice) {
        String website = "https://redirect.publisher.example/applink/APP_LINK_ID?source=%s&medium=sidebar_logo";
        // The device flag picks the source value substituted into the single %s of the template.
        String source = isKindleDevice ? "kindle_fire" : "google_play";
        return String.format(website, source);
    }
}
