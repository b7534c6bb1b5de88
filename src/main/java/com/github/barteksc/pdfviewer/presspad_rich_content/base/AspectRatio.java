package com.github.barteksc.pdfviewer.presspad_rich_content.base;

/**
 * The shape of embedded rich content, e.g. 16:9 gives 0.5625.
 */
public class AspectRatio {
    private final float width;
    private final float height;

    public AspectRatio(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Height over width.
     */
    public float getAspectRatio() {
        return height / width;
    }
}
