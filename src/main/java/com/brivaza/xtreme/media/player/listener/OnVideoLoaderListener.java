/*
 * Callbacks a video link resolver uses to report errors, progress, completion and length.
 */
package com.brivaza.xtreme.media.player.listener;

public interface OnVideoLoaderListener {

  void onError(String message);

  void onProgressChange(int progress);

  void onComplete();

  void setLength(long length);
}
