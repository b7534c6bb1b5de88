/*
 * Checks that HtmlHelper builds iframe HTML for YouTube, Vimeo and SoundCloud and then fills the
 * aspect ratio placeholder.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.barteksc.pdfviewer.presspad_rich_content.base.AspectRatio;

import org.junit.Test;

public class HtmlHelperTest {

    @Test
    public void embedsEachPlayerAndFillsTheAspectRatio() {
        AspectRatio wide = new AspectRatio(16, 9);
        String youtube = HtmlHelper.getYoutubeHtml("abc?t=5", wide);
        // The id is appended as given, so a query inside it is followed by a second "?".
        assertTrue(youtube.contains("src=\"http://www.youtube.com/embed/abc?t=5?rel=0&fs=1&autoplay=1\""));
        // The leading slash of the Vimeo path is dropped.
        assertTrue(HtmlHelper.getVimeoHtml("/123", wide).contains("src=\"http://player.vimeo.com/video/123\""));
        assertTrue(HtmlHelper.getSoundCloudHtml("https://api.soundcloud.com/tracks/7", wide)
                .contains("src=\"https://w.soundcloud.com/player/?url=https://api.soundcloud.com/tracks/7&auto_play=false"));

        String filled = HtmlHelper.getHtmlWithReplacedAspectRatio(wide.getAspectRatio(), youtube);
        // 16:9 gives 9/16 = 0.5625, written as 56.25% bottom padding.
        assertTrue(filled.contains("padding-bottom:56.25%;"));
        assertFalse(filled.contains(HtmlHelper.ASPECT_RATIO_TAG));
        // HTML without the placeholder comes back unchanged.
        assertEquals("<p>no tag</p>", HtmlHelper.getHtmlWithReplacedAspectRatio(1f, "<p>no tag</p>"));
    }
}
