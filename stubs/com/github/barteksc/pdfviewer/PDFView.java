/*
 * Opens a PDF with Apache PDFBox only to count its pages, then tracks a current page and reports
 * changes to a listener; unlike the library's view, it draws nothing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the app's fork of the PDF renderer, which is not served: it opens the document
 * with Apache PDFBox and keeps the current page as the renderer does, but draws nothing. Display
 * options are taken and ignored.
 */
public class PDFView extends View {

    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Shows the page as a swipe to it does, reporting the change.
     */
    public void jumpTo(int page) {
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private String password;
        private OnPageChangeListener pageChangeListener;
        private OnErrorListener errorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener pageChangeListener) {
            this.pageChangeListener = pageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * The library applies these display options; here each one is ignored and the builder
         * returned unchanged.
         */
        public Configurator pageFitPolicy(FitPolicy policy) { return this; }

        public Configurator autoSpacing(boolean autoSpacing) { return this; }

        public Configurator nightMode(boolean nightMode) { return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator spacing(int spacing) { return this; }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) { return this; }

        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public Configurator linkHandler(DefaultLinkHandler linkHandler) { return this; }

        public Configurator reverse(boolean reverse) { return this; }

        /**
         * A file that can't be opened, or a wrong password, goes to the error listener; else the
         * default page is shown.
         */
        public void load() {
            // Loading runs at once on the calling thread, where the library decodes the document
            // in the background.
            try (PDDocument document = (password == null) ? Loader.loadPDF(file) : Loader.loadPDF(file, password)) {
                pageCount = document.getNumberOfPages();
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return;
            }
            onPageChangeListener = pageChangeListener;
            currentPage = -1;
            jumpTo(defaultPage);
        }
    }
}
