package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal (not served): keeps the application context. The app maps no tables.
 */
public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
