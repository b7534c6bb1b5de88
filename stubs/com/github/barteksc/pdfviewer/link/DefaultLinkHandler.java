package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Part of the stand-in for the app's PDF renderer (see PDFView): the stand-in shows no links.
 */
public class DefaultLinkHandler {

    public DefaultLinkHandler(PDFView pdfView) {
    }
}
