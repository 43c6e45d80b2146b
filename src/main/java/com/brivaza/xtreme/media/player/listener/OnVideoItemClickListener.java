/*
 * Callbacks for a video list: tapping an item, or its options view, identified by position.
 */
package com.brivaza.xtreme.media.player.listener;

import android.view.View;

public interface OnVideoItemClickListener {

  void onClickItem(int position);

  void onClickOption(View view, int position);
}
