/*
 * Abstract activity defining the calls PdfPresenter makes to show a PDF or close the screen.
 */
package com.welnebex.digitalpublishingguide.pdfactivity;

import android.app.Activity;
import android.content.Context;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

/**
 * The reader screen as PdfPresenter drives it.
 */
public abstract class PdfView extends Activity {

    /**
     * PdfPresenter passes the saved page, file and key with fixed options: no day/night mode, zero
     * spacing, no password, fit to width, left to right and no auto spacing.
     */
    public abstract void loadPDF(int pageNumber, File pdfFile, String key, boolean enableDayNightMode,
                                 int spacing, String password, FitPolicy policy, boolean isRightToLeft, boolean autoSpacing);

    public abstract void closePdfActivity();

    public abstract String getStringFromResource(int rInt);

    public abstract Context getPresenterContext();
}
