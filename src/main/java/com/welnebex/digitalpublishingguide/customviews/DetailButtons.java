package com.welnebex.digitalpublishingguide.customviews;

/**
 * The buttons DetailButtonView can show on a magazine's detail screen.
 */
public enum DetailButtons {
    BUY, DOWNLOAD, OPEN, PREVIEW
}
