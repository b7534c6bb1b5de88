/*
 * Builds a full HTML page that embeds a Vimeo, YouTube or SoundCloud player in an iframe, which
 * fills a wrapper div whose height comes from a percentage bottom padding. getBasicHtml writes the
 * literal ASPECT_RATIO_TAG into that padding rule. getHtmlWithReplacedAspectRatio later swaps the
 * tag for a percentage such as "56.25%", so a page needs that call before it carries a real
 * padding value.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.helpers;

import com.github.barteksc.pdfviewer.presspad_rich_content.base.AspectRatio;

public class HtmlHelper {
    public static String ASPECT_RATIO_TAG = "%ASPECT_RATIO%";

    public static String getVimeoHtml(String videoPath, AspectRatio aspectRatio) {
        // videoPath is appended straight after "/video", so it must start with a slash to form a
        // valid path.
        return getBasicHtml("src=\"http://player.vimeo.com/video" + videoPath + "\"", getPercentageValue(aspectRatio));
    }

    public static String getYoutubeHtml(String videoIdWithTime, AspectRatio aspectRatio) {
        // The id, with any time suffix, sits before the fixed query string, and autoplay=1 starts
        // playback on load.
        return getBasicHtml("src=\"http://www.youtube.com/embed/" + videoIdWithTime + "?rel=0&fs=1&autoplay=1\"", getPercentageValue(aspectRatio));
    }

    private static String getPercentageValue(AspectRatio aspectRatio) {
        return getPercentageValue(aspectRatio.getAspectRatio());
    }

    private static String getPercentageValue(float value) {
        // A bottom padding in percent is relative to the width, so 0.5625f gives "56.25%" and a
        // height of 56.25% of the width.
        return String.valueOf(value * 100) + "%";
    }

    public static String getSoundCloudHtml(String url, AspectRatio aspectRatio) {
        return getBasicHtml("src=\"https://w.soundcloud.com/player/?url=" + url + "&" + "auto_play=false&buying=false&liking=false&download=false&" +
                "sharing=false&show_artwork=true&show_comments=false&show_playcount=false&show_user=true&" +
                "hide_related=true&visual=true&start_track=0&callback=true\"", getPercentageValue(aspectRatio));
    }

    private static String getBasicHtml(String sourceLine, String aspectRatio) {
        return "<html>\n" +
                "<body style=\"margin:0 0 0 0; padding:0 0 0 0; background-color:#000;\">\n" +
                "<center>\n" +
                "<div class=\"wrapper\"style=\"position: relative; height: 0; overflow: hidden; padding-bottom:" + ASPECT_RATIO_TAG + ";\">" +
                "<iframe id=\"player\" \n" +
                "type=\"text/html\"  \n" +
                sourceLine +
                "frameborder=\"0\"  allowfullscreen scrolling=\"no\"" +
                "style=\"position: absolute; top: 0; left: 0; width: 100%; height: 100%;\"/>" +
                "</div>\n" +
                "</center>\n" +
                "</body>\n" +
                "</html>";
    }

    /**
     * String.replace swaps every occurrence of the tag; if the tag is absent, the HTML comes back
     * unchanged.
     */
    public static String getHtmlWithReplacedAspectRatio(float aspectRatio, String html) {
        String aspectRatioPercentage = getPercentageValue(aspectRatio);
        return html.replace(ASPECT_RATIO_TAG, aspectRatioPercentage);
    }
}
