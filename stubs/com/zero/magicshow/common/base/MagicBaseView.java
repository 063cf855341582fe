package com.zero.magicshow.common.base;

/**
 * Stand-in for the magicshow image library (not served): holds the scale types the image views
 * take. Each name matches an ImageView.ScaleType.
 */
public final class MagicBaseView {

    private MagicBaseView() {
    }

    public enum ScaleType {
        FIT_XY
    }
}
