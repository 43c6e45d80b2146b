/*
 * Sends an original video link to the link service in a form POST and returns the parsed reply as
 * an RxJava Single<Link>.
 */
package com.brivaza.xtreme.media.player.data.remote;

import com.brivaza.xtreme.media.player.data.model.Link;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiHelper implements ApiHelperInterface {
    private static ApiHelper mInstance;

    private ApiHelper() {
        // blank
    }

    public static ApiHelper getInstance() {
        return (mInstance == null) ? new ApiHelper() : mInstance;
    }

    /**
     * Builds a new OkHttpClient on each call, with 10-second connect, read and write timeouts.
     */
    private OkHttpClient getOkHttpRequest() {
        return new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public Single<Link> getTiktokUrlVideoFromServer(String linkOriginTiktok) {
        // Sends the link as the form field "url". The tag lets pending requests be cancelled by
        // name. The response body is parsed into a Link, and network or parse failures reach the
        // subscriber as the Single's error.
        return Rx2AndroidNetworking.post(ApiEndPoint.getTiktokLinkUrl())
                .addBodyParameter("url", linkOriginTiktok)
                .setTag("getTiktokUrlVideoFromServer")
                .setOkHttpClient(getOkHttpRequest())
                .build()
                .getObjectSingle(Link.class);
    }
}
