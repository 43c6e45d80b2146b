package com.brivaza.xtreme.media.player.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    /**
     * Milliseconds to "mm:ss", or "h:mm:ss" from an hour up.
     */
    public static String fromDurationToString(int ms) {
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Unix time in seconds (as the media store's DATE_MODIFIED) to a date in the default time zone.
     */
    public static String fromTimeUnixToDateTimeString(int seconds) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
        return format.format(new Date(seconds * 1000L));
    }
}
