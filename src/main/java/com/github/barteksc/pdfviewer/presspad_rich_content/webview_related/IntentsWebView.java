package com.github.barteksc.pdfviewer.presspad_rich_content.webview_related;

import java.util.ArrayList;
import java.util.Arrays;

public class IntentsWebView {

    /**
     * Markers of links that belong to another app rather than the browser.
     */
    public static ArrayList<String> getIntentsArrayList() {
        return new ArrayList<>(Arrays.asList("intent:", "market:"));
    }
}
