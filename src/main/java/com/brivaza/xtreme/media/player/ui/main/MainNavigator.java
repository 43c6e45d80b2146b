package com.brivaza.xtreme.media.player.ui.main;

/**
 * Declares no callbacks; it only fills the navigator type for MainViewModel.
 */
public interface MainNavigator {
}
