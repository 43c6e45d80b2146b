package com.brivaza.xtreme.media.player.data.remote;

public class ApiEndPoint {

    /**
     * POST target used to resolve an original shared video link into a Link. The system property
     * "link.service.url" points it at another server, such as a stand-in on this machine.
     */
    public static String getTiktokLinkUrl() {
        return System.getProperty("link.service.url", "https://media-api.example/tiktok-service.php");
    }
}
