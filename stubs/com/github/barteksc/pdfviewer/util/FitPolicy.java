package com.github.barteksc.pdfviewer.util;

/**
 * Part of the stand-in for the app's PDF renderer (see PDFView): how a page fits the view.
 */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
