/*
 * Gives TextViews one of four DejaVu typefaces: each setter checks its own cached field, builds
 * the Typeface from the asset path only on its first call, then applies the cached one. The four
 * weights load independently, so a typeface that is never used is never read.
 */
package com.brivaza.xtreme.media.player.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Fonts are read from assets/fonts once and kept in static fields for the app's lifetime.
 */
public class FontUtils {
    private static final String FONT_REGULAR = "fonts/DejaVuSans.ttf";
    private static final String FONT_THIN = "fonts/DejaVuSans-ExtraLight.ttf";
    private static final String FONT_THIN_ITALIC = "fonts/DejaVuSans-Oblique.ttf";
    private static final String FONT_BOLD = "fonts/DejaVuSans-Bold.ttf";

    /**
     * These stay null until the matching setter first runs. After that, the AssetManager passed to
     * that setter is ignored.
     */
    private static Typeface sRegular;
    private static Typeface sThin;
    private static Typeface sThinItalic;
    private static Typeface sBold;

    public static void setFont(TextView textView, AssetManager assets) {
        // Typeface.createFromAsset throws if the asset is missing, so the first call for each
        // weight is where a bad path shows up.
        if (sRegular == null)
            sRegular = Typeface.createFromAsset(assets, FONT_REGULAR);
        textView.setTypeface(sRegular);
    }

    public static void setFontThin(TextView textView, AssetManager assets) {
        if (sThin == null)
            sThin = Typeface.createFromAsset(assets, FONT_THIN);
        textView.setTypeface(sThin);
    }

    public static void setFontThinItalic(TextView textView, AssetManager assets) {
        if (sThinItalic == null)
            sThinItalic = Typeface.createFromAsset(assets, FONT_THIN_ITALIC);
        textView.setTypeface(sThinItalic);
    }

    public static void setFontBold(TextView textView, AssetManager assets) {
        if (sBold == null)
            sBold = Typeface.createFromAsset(assets, FONT_BOLD);
        textView.setTypeface(sBold);
    }
}
