/*
 * Shows a message as a Toast in one call, using either the short or the long standard duration;
 * the toast is shown as soon as it is made.
 */
package com.brivaza.xtreme.media.player.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showMessageShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessageLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
