package com.brivaza.xtreme.media.player.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Only here so Glide's annotation processor generates GlideApp in this package.
 */
@GlideModule
public final class MovieGlideModule extends AppGlideModule {
}
