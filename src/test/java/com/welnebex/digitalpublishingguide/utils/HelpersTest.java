/*
 * Checks small static helpers: the PDF folder path, the free-space rule, image and store URLs, the
 * likes label, the mail template and the screenshot switch.
 */
package com.welnebex.digitalpublishingguide.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void pdfFolderAndFreeSpace() {
        Context context = RuntimeEnvironment.getApplication();
        // The folder path must end with a slash.
        assertEquals(context.getExternalFilesDir("pdf").getPath() + "/", FileUtils.getParentFolder(context));

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 300);
        long available = 300L * ShadowStatFs.BLOCK_SIZE;
        // 300 available blocks of 4096 bytes make 1,228,800 bytes; a third is 409,600, so 409,599
        // fits and 409,600 does not: a size must stay under a third of the free space.
        assertTrue(FileUtils.isThereEnoughSpace(available / 3 - 1));
        assertFalse(FileUtils.isThereEnoughSpace(available / 3));
    }

    @Test
    public void urls() {
        assertEquals("https://cdn.publisher.example/cover/resolve/abc?w=300&h=400",
                UrlUtils.getImageUrlForFeedRecyclerView("abc", 300, 400));
        assertEquals("https://cdn.publisher.example/cover/resolve/abc?h=400", UrlUtils.getImageUrlForDetailPortrait("abc", 400));
        assertEquals("https://cdn.publisher.example/cover/resolve/abc?w=300", UrlUtils.getImageUrlForDetailLandscape("abc", 300));
        assertTrue(UrlUtils.getPresspadWebsite(true).contains("?source=kindle_fire&medium"));
        assertTrue(UrlUtils.getPresspadWebsite(false).contains("?source=google_play&medium"));
        assertEquals("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID", AppUtils.getAppStoreLink());
    }

    @Test
    public void likesAndMail() {
        assertEquals("9999", Utils.MathUtils.getCalculatedLikes("9999"));
        // 9999 stays as written, while 12345 shows as 12k.
        assertEquals("12k", Utils.MathUtils.getCalculatedLikes("12345"));
        String mail = Utils.getMailContent("%s|%s|%s|%s|%s", "App", "guid-1", "token-1");
        assertTrue(mail.startsWith("App|"));
        assertTrue(mail.endsWith("|2.34.70.1|guid-1|token-1"));
        assertFalse(AppUtils.disableScreenshotProtection());
    }
}
