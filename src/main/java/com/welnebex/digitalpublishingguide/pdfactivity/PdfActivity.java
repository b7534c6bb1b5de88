/*
 * Shows a downloaded PDF full screen while PdfPresenter drives it. onCreate reads the magazine id
 * and file path from the intent, builds the presenter with a repository container, and asks it to
 * open the file under a per-magazine key. loadPDF, closePdfActivity, getStringFromResource and
 * getPresenterContext implement PdfView for the presenter, which is handed this activity. Page
 * changes go back to the presenter under the same key, and onStop is forwarded to it. The system
 * bars are dimmed on resume and again two seconds after they reappear.
 */
package com.welnebex.digitalpublishingguide.pdfactivity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.utils.AppUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PdfActivity extends PdfView {

    public static final String PDF_KEY_PATH = "pdf";
    public static final String PATH_FILE_EXTRA = "pathFile";
    public static final String ID_EXTRA = "id";
    private PdfPresenter pdfPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        setSystemUiVisibilityListener();

        String magazineId = getIntent().getStringExtra(ID_EXTRA);
        // The key is the id followed by "pdf", e.g. id "42" gives "42pdf"; a missing id gives
        // "nullpdf" through string concatenation.
        String key = magazineId + PDF_KEY_PATH;
        String filePath = getIntent().getStringExtra(PATH_FILE_EXTRA);

        // The second repository argument is null, so the presenter gets only the Room DAO and the
        // shared preferences helper.
        RepositoryContainer repositoryContainer = new RepositoryContainer(
                JengaRoomDatabase.getDatabase(getApplicationContext()).jengaDao(),
                null,
                new SharedPreferencesHelper(this));
        pdfPresenter = new PdfPresenter(this, repositoryContainer);

        pdfPresenter.initPdf(key, filePath);
    }

    private void setSystemUiVisibilityListener() {
        // FLAG_SECURE blocks screenshots and screen recording of this window unless AppUtils
        // switches protection off; it is set in onCreate, before the PDF is loaded.
        if (!AppUtils.disableScreenshotProtection()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Hide the system UI again two seconds after it becomes visible
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // SYSTEM_UI_FLAG_VISIBLE is 0, so this fires when the user brings the system
                    // bars back.
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Timer runs its task on a background thread, and window flags
                                // must be changed on the UI thread, hence runOnUiThread.
                                runOnUiThread(() -> hideSystemUI());
                            }
                        }, 2000);
                    }
                });

    }

    @Override
    public void loadPDF(int pageNumber, File pdfFile, final String key, boolean enableDayNightMode,
                        int spacing, String password, FitPolicy policy, boolean isRightToLeft, boolean autoSpacing) {
        PDFView pdfView = findViewById(R.id.pdf_view);
        // Pages swipe horizontally, and isRightToLeft reverses their order; the remaining
        // arguments go straight to the builder.
        pdfView.fromFile(pdfFile)
                .pageFitPolicy(policy)
                .defaultPage(pageNumber)
                .autoSpacing(autoSpacing)
                .nightMode(enableDayNightMode)
                .swipeHorizontal(true)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .spacing(spacing)
                .password(password)
                .scrollHandle(new DefaultScrollHandle(this, policy))
                .onPageChange((page, pageCount) -> {
                    // Every page change is stored through the presenter under the magazine key.
                    pdfPresenter.setPageNumber(key, page);
                })
                .enableAnnotationRendering(true)
                .linkHandler(new DefaultLinkHandler(pdfView))
                .onError((t) -> closePdfActivity())
                .reverse(isRightToLeft)
                .load();
    }

    @Override
    public void closePdfActivity() {
        finish();
        // The toast is shown after finish is requested; finish does not destroy the activity at
        // once, so this context is still usable.
        Toast.makeText(this, R.string.cannot_open_document, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getStringFromResource(int rInt) {
        return getString(rInt);
    }

    private void hideSystemUI() {
        // Keeps the screen awake while reading, and LOW_PROFILE dims the system bars without
        // hiding them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applied on every resume, so the dimmed bars and keep-screen-on flag hold each time
        // the activity returns to the front.
        hideSystemUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pdfPresenter.onStop();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
