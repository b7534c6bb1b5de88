/*
 * Lets a web view client report an intent link it could not parse.
 */
package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

public interface PressPadWebViewListener {
    void showWebViewProblemWithIntentToast();
}
