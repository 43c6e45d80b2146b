package com.brivaza.xtreme.media.player.constants;

import android.os.Environment;

public class DataConstants {
    /**
     * Public folder, under external storage, that downloads and screenshots are saved in.
     */
    public static final String FOLDER_SAVE_DOWNLOAD_FILE = Environment.DIRECTORY_DOWNLOADS;
}
