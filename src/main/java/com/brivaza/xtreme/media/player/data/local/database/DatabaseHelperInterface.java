/*
 * Empty contract implemented by DatabaseHelper; it declares no methods.
 */
package com.brivaza.xtreme.media.player.data.local.database;

public interface DatabaseHelperInterface {
}
