/*
 * Stand-in for the log relay of the IDE the app was written in (a host program, not rebuilt
 * here). It does nothing.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String ide) {
    }
}
