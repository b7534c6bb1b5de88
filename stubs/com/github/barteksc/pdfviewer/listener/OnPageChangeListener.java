package com.github.barteksc.pdfviewer.listener;

/**
 * Part of the stand-in for the app's PDF renderer (see PDFView).
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
