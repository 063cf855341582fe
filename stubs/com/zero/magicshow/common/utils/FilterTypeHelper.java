package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for the magicshow image library (not served): the thumbnail and name shown for each
 * filter kind. There is no art of the library, so the thumbnail is a system picture icon.
 */
public class FilterTypeHelper {

    public static int FilterType2Thumb(MagicFilterType type) {
        return android.R.drawable.ic_menu_gallery;
    }

    public static String FilterType2Name(MagicFilterType type) {
        return type == MagicFilterType.NONE ? "原图" : type.name();
    }
}
