/*
 * Small replacement for Fast Android Networking's Rx2 API (com.rx2androidnetworking), which the
 * package registry does not serve. Only what the app calls is here: a form-encoded POST over
 * OkHttp whose JSON answer is parsed by Gson into a Single.
 */
package com.rx2androidnetworking;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Each built request's Single makes a blocking OkHttp call on whatever thread subscribes. Failures
 * arrive as IOException or Gson's parse exception rather than the library's ANError. The tag is
 * only attached to the OkHttp request, and there is no cancel-by-tag here.
 */
public final class Rx2AndroidNetworking {
    private static final Gson GSON = new Gson();
    private static OkHttpClient defaultClient;

    private Rx2AndroidNetworking() {
    }

    public static PostRequestBuilder post(String url) {
        return new PostRequestBuilder(url);
    }

    private static synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }

    public static final class PostRequestBuilder {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private Object tag;
        private OkHttpClient client;

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Rx2ANRequest build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // FormBody rejects null values; send an empty field instead.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
            return new Rx2ANRequest(request, client != null ? client : defaultClient());
        }
    }

    public static final class Rx2ANRequest {
        private final Request request;
        private final OkHttpClient client;

        Rx2ANRequest(Request request, OkHttpClient client) {
            this.request = request;
            this.client = client;
        }

        /** Runs the request on subscription; non-2xx, I/O and parse failures become the error. */
        public <T> Single<T> getObjectSingle(Class<T> type) {
            return Single.fromCallable(() -> {
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    T result = GSON.fromJson(body == null ? "" : body.string(), type);
                    if (result == null) {
                        throw new IOException("Empty response body from " + request.url());
                    }
                    return result;
                }
            });
        }
    }
}
