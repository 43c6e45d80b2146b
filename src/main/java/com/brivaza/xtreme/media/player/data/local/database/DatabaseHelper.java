/*
 * Context-taking helper behind DatabaseHelperInterface. Its constructor stores nothing, and
 * getInstance returns mInstance when it is set, otherwise a newly built helper.
 */
package com.brivaza.xtreme.media.player.data.local.database;

import android.content.Context;

public class DatabaseHelper implements DatabaseHelperInterface {
    private static DatabaseHelper mInstance;

    private DatabaseHelper(Context context) {
    }

    public static DatabaseHelper getInstance(Context context) {
        return (mInstance == null) ? new DatabaseHelper(context) : mInstance;
    }
}
