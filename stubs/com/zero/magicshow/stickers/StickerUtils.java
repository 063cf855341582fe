package com.zero.magicshow.stickers;

import android.graphics.Typeface;

/**
 * Stand-in for the magicshow image library (not served): adds stickers to a StickerView.
 */
public class StickerUtils {

    /**
     * Adds the text in this colour and typeface as a sticker in the middle of the view.
     */
    public static void addTextSticker(StickerView stickerView, String text, int color, Typeface typeface) {
        stickerView.addTextSticker(text, color, typeface);
    }
}
