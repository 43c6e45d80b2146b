/*
 * Thin wrappers over android.util.Log that prefix every tag with MOVIE_PLAYER and, in the
 * three-argument forms, append the step name; for example, tag Main and step init give
 * MOVIE_PLAYER: Main: init.
 */
package com.brivaza.xtreme.media.player.utils;

import android.util.Log;

public class LogUtils {
    public static void printStepLog(String tag, String stepName, String data){
        Log.d("MOVIE_PLAYER: " + tag + ": " + stepName, data);
    }

    public static void printStepLog(String tag, String data){
        Log.d( "MOVIE_PLAYER: " + tag, data);
    }

    public static void printErrorLog(String tag, String data){
        Log.e( "MOVIE_PLAYER: " + tag, data);
    }

    public static void printErrorLog(String tag,String stepName, String data){
        Log.e( "MOVIE_PLAYER: " + tag + ": " + stepName, data);
    }
}
