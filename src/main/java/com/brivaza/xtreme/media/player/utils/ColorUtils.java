package com.brivaza.xtreme.media.player.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        // ContextCompat picks the themed getColor on API 23+ and the old one below.
        return ContextCompat.getColor(context, colorRes);
    }
}
