/*
 * Static helpers that give a link an https scheme when it has none and sort a link into a display
 * label by its prefix.
 */
package com.brivaza.xtreme.media.player.utils.video;

public class VideoClassificationUtils {

    public static String standardVideoLink(String url){
        String result = url;
        if(!(result.startsWith("https://")
                || result.startsWith("http://"))){
            result = "https://".concat(result);
        }
        return result;
    }
    /**
     * Kiểm tra đâu là loại link đúng.
     */
    public static String getTypeLink(String url) {
        if ((url.startsWith("https://vt.tiktok.com") && url.endsWith("/"))
                || url.startsWith("https://www.tiktok.com")) {
            return "VIDEO Tiktok";
        } else if (url.startsWith("https://www.instagram.com")) {
            return "VIDEO Instagram";
        } else if (url.startsWith("https://www.facebook.com")) {
            return "VIDEO Facebook";
        } else if (url.startsWith("https://drive.google.com") ||
                url.startsWith("https://www.drive.google.com")) {
            return "VIDEO Google Drive";
        } else if (url.startsWith("https://youtu.be") ||
                url.startsWith("https://www.youtu.be") ||
                url.startsWith("https://www.youtube.com") ||
                url.startsWith("https://youtube.com")) {
            return "VIDEO Youtube";
        } else {
            return "VIDEO Movie";
        }
    }
}
