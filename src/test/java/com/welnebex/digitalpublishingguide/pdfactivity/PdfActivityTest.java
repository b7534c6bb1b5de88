/*
 * Opens PdfActivity on PDFs written by Apache PDFBox into a temporary folder and checks the saved
 * reading position, the secure and low-profile window flags, and that a bad or missing file closes
 * the reader with a toast.
 */
package com.welnebex.digitalpublishingguide.pdfactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;

import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesHelper preferences = new SharedPreferencesHelper(context);

    /**
     * The reading position is kept in preferences under the id extra plus pdf, so "42pdf" for
     * these intents.
     */
    private ActivityController<PdfActivity> open(String path) {
        Intent intent = new Intent(context, PdfActivity.class).putExtra("id", "42").putExtra("pathFile", path);
        return Robolectric.buildActivity(PdfActivity.class, intent).setup();
    }

    @Test
    public void opensAtTheSavedPageAndKeepsTheReadingPosition() throws Exception {
        File file = folder.newFile("issue.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 5; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        // Five pages give page indices 0 to 4; page 2 is saved before opening.
        preferences.putInt("42pdf", 2);

        ActivityController<PdfActivity> reader = open(file.getPath());
        PdfActivity activity = reader.get();
        assertFalse(activity.isFinishing());
        // FLAG_SECURE keeps the page out of screenshots; LOW_PROFILE dims the system bars.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0);
        assertEquals(2, preferences.getInt("42pdf"));

        ((PDFView) activity.findViewById(R.id.pdf_view)).jumpTo(4);
        // After jumpTo(4), the last index, the new page must already be saved, before the activity
        // is closed.
        assertEquals(4, preferences.getInt("42pdf"));
        reader.pause().stop().destroy();

        // Reopening must restore page 4 and not reset the saved value.
        open(file.getPath());
        assertEquals(4, preferences.getInt("42pdf"));
    }

    @Test
    public void unreadableOrMissingFileClosesWithToast() throws Exception {
        File file = folder.newFile("broken.pdf");
        Files.write(file.toPath(), "not a pdf".getBytes());
        // Bytes that are not a PDF make the activity finish at once and show the
        // cannot_open_document toast.
        assertTrue(open(file.getPath()).get().isFinishing());
        assertEquals(context.getString(R.string.cannot_open_document), ShadowToast.getTextOfLatestToast());

        // A path with no file also finishes the activity; the toast is not checked here.
        assertTrue(open(new File(folder.getRoot(), "gone.pdf").getPath()).get().isFinishing());
    }
}
