package com.brivaza.xtreme.media.player.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class CommonUtils {
    private static final String HIGHLIGHT_COLOR = "#FF5722";

    /**
     * A PopupMenu hides its items' icons by default; this makes them show. Any failure leaves the
     * menu as it is.
     */
    public static void insertMenuItemIcons(Context context, PopupMenu popupMenu) {
        if (popupMenu == null)
            return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popupMenu.setForceShowIcon(true);
                return;
            }
            // Before API 29 the switch sits on the hidden MenuPopupHelper in the mPopup field.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popupMenu);
            if (menuPopupHelper != null) {
                Method setForceShowIcon = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
                setForceShowIcon.setAccessible(true);
                setForceShowIcon.invoke(menuPopupHelper, true);
            }
        } catch (Exception e) {
            LogUtils.printErrorLog("CommonUtils", "insertMenuItemIcons", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The text of the clipboard's first item, or null when there is none.
     */
    public static String getCopiedString(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip())
            return null;
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0)
            return null;
        CharSequence text = clip.getItemAt(0).getText();
        return text == null ? null : text.toString();
    }

    /**
     * Bytes to a readable size in steps of 1024: "512 B", "12.3 MB".
     */
    public static String getSizeFromBytes(long bytes) {
        if (bytes < 1024)
            return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    public static Spanned getHtmlText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(html);
    }

    /**
     * The title as HTML with every case-insensitive match of key in a coloured font tag. All
     * text is HTML-escaped, so the result is meant for getHtmlText.
     */
    public static String getHighlightName(String title, String key) {
        if (title == null)
            return "";
        if (key == null || key.length() == 0)
            return TextUtils.htmlEncode(title);
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int index = 0;
        while (index <= title.length() - key.length()) {
            if (title.regionMatches(true, index, key, 0, key.length())) {
                builder.append(TextUtils.htmlEncode(title.substring(start, index)));
                builder.append("<font color='").append(HIGHLIGHT_COLOR).append("'>")
                        .append(TextUtils.htmlEncode(title.substring(index, index + key.length())))
                        .append("</font>");
                index += key.length();
                start = index;
            } else {
                index++;
            }
        }
        builder.append(TextUtils.htmlEncode(title.substring(start)));
        return builder.toString();
    }
}
