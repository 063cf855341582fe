package com.zero.magicshow.common.utils;

import android.content.Context;

/**
 * Stand-in for the magicshow image library (not served): the context the library works with,
 * set by the application at start.
 */
public class MagicParams {
    public static Context context;
}
