// Stand-in for ExoPlayer 2.8's Util (not served by the registry), for Robolectric runs.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    /** Guesses the stream type from the last path segment's extension. */
    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        String last = uri.getLastPathSegment();
        if (path == null || last == null) {
            return C.TYPE_OTHER;
        }
        path = path.toLowerCase(Locale.US);
        last = last.toLowerCase(Locale.US);
        if (last.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (last.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (last.endsWith(".ism") || last.endsWith(".isml") || path.endsWith("/manifest")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
