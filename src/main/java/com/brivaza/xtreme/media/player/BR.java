package com.brivaza.xtreme.media.player;

/**
 * Ids of the data-binding variables. No layout declares a variable, so only _all exists.
 */
public class BR {
  public static final int _all = 0;
}
