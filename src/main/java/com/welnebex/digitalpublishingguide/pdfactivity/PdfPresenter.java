package com.welnebex.digitalpublishingguide.pdfactivity;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;

import java.io.File;

/**
 * Opens a magazine's PDF at its saved page and keeps the reading position under the given key.
 */
public class PdfPresenter {

    private final PdfView view;
    private final RepositoryContainer repositoryContainer;
    private File pdfFile;

    public PdfPresenter(PdfView view, RepositoryContainer repositoryContainer) {
        this.view = view;
        this.repositoryContainer = repositoryContainer;
    }

    /**
     * Closes the reader when the path is missing or no file is there.
     */
    public void initPdf(String key, String filePath) {
        pdfFile = (filePath == null) ? null : new File(filePath);
        if (pdfFile == null || !pdfFile.isFile()) {
            view.closePdfActivity();
            return;
        }
        view.loadPDF(repositoryContainer.getPageNumber(key), pdfFile, key, false, 0, null,
                FitPolicy.WIDTH, false, false);
    }

    public void setPageNumber(String key, int pageNumber) {
        repositoryContainer.setPageNumber(key, pageNumber);
    }

    public void onStop() {
        pdfFile = null;
    }
}
