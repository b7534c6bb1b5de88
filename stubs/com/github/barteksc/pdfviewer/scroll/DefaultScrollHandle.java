package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

import com.github.barteksc.pdfviewer.util.FitPolicy;

/**
 * Part of the stand-in for the app's PDF renderer (see PDFView): the stand-in draws no handle.
 */
public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context, FitPolicy fitPolicy) {
    }
}
