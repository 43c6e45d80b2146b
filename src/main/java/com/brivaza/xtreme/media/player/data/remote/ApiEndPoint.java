package com.brivaza.xtreme.media.player.data.remote;

public class ApiEndPoint {

    /**
     * POST target used to resolve an original shared video link into a Link.
     */
    public static String getTiktokLinkUrl() {
        return "https://media-api.example/tiktok-service.php";
    }
}
