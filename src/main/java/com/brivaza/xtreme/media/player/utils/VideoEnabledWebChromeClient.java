/*
 * Hosts the WebView's fullscreen video view: onShowCustomView keeps the view and its callback,
 * adds the view to the layout and reports true. onHideCustomView undoes those steps and reports
 * false. The toggle callback is optional and can be set at any time, and the WebView argument is
 * not kept.
 */
package com.brivaza.xtreme.media.player.utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's fullscreen video inside videoLayout and reports entering and leaving fullscreen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    /**
     * Only when this is a ViewGroup does the video get added or removed; otherwise only its
     * visibility changes.
     */
    private final View mVideoLayout;
    private View mVideoView;
    private CustomViewCallback mVideoViewCallback;
    private ToggledFullscreenCallback mToggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View videoLayout, WebView webView) {
        mVideoLayout = videoLayout;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        mToggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The view and callback are kept so onHideCustomView can remove the same view and tell
        // WebView it is closed.
        mVideoView = view;
        mVideoViewCallback = callback;
        if (mVideoLayout instanceof ViewGroup) {
            ((ViewGroup) mVideoLayout).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mVideoLayout.setVisibility(View.VISIBLE);
        if (mToggledFullscreenCallback != null)
            mToggledFullscreenCallback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        if (mVideoView != null && mVideoLayout instanceof ViewGroup)
            ((ViewGroup) mVideoLayout).removeView(mVideoView);
        mVideoView = null;
        // onCustomViewHidden lets WebView leave fullscreen. The fields are cleared afterwards, so
        // a second hide call neither removes nor notifies again.
        if (mVideoViewCallback != null)
            mVideoViewCallback.onCustomViewHidden();
        mVideoViewCallback = null;
        if (mToggledFullscreenCallback != null)
            mToggledFullscreenCallback.toggledFullscreen(false);
    }
}
