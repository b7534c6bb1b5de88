package com.github.barteksc.pdfviewer.listener;

/**
 * Part of the stand-in for the app's PDF renderer (see PDFView).
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
