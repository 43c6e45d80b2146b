/*
 * Loads the device's videos from MediaStore, newest added first, into a cached list that search,
 * delete and rename then work on. startGetVideo replaces the cache on every call, and searchVideo
 * filters it. deleteVideo removes an entry from MediaStore, the cache and disk. editVideoName
 * renames the file and points both the MediaStore row and the cached Video at the new path.
 * Searches only see videos from the latest load.
 */
package com.brivaza.xtreme.media.player.ui.main;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.brivaza.xtreme.media.player.data.model.Video;
import com.brivaza.xtreme.media.player.ui.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends BaseViewModel<MainNavigator> {

  private static final String TAG = "MainViewModel";
  private List<Video> mListVideo;

  public MainViewModel(Application application) {
    super(application);
    mListVideo = new ArrayList<>();
  }

  public List<Video> startGetVideo() {
    mListVideo = new ArrayList<>();
    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    String[] projection = new String[]{MediaStore.Video.VideoColumns.DATA,
        MediaStore.Video.VideoColumns.DATE_MODIFIED,
        MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DURATION,
        MediaStore.Video.Thumbnails.DATA};
    Cursor cursor = getApplication().getContentResolver().query(uri, projection,
        null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
    if (cursor != null) {
      int path = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
      int date = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);
      int id = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
      int pathThumb = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
      // The sentinel marks that no duration column index was obtained; duration is only looked up
      // from Android Q, so older releases store 0 for every video.
      int duration = -38888;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try {
          duration = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
        } catch (Exception ex) {
        }
      }
      while (cursor.moveToNext()) {
        Video video = new Video();
        video.setId(cursor.getString(id));
        video.setVideoPath(cursor.getString(path));
        // Rows without an id or path are skipped, since delete and rename need both.
        if (video.getId() == null || video.getVideoPath() == null) {
          continue;
        }
        video.setVideoThumb(cursor.getString(pathThumb));
        try {
          video.setVideoDate(Integer.parseInt(cursor.getString(date)));
        } catch (Exception ex) {
          video.setVideoDate(-1);
        }
        // A missing column and an empty or unparsable value all give a duration of 0.
        if (duration != -38888 && cursor.getString(duration) != null &&
            cursor.getString(duration).length() > 0) {
          try {
            video.setVideoDuration(Integer.parseInt(cursor.getString(duration)));
          } catch (Exception ex) {
            video.setVideoDuration(0);
          }
        } else {
          video.setVideoDuration(0);
        }
        mListVideo.add(video);
      }
      cursor.close();
    }
    return mListVideo;
  }

  public List<Video> searchVideo(String key) {
    List<Video> listSearch = new ArrayList<>();
    for (Video video : mListVideo) {
      // Matching is a case-insensitive substring test, so "cat" matches "My Cat.mp4" and an empty
      // key returns every cached video.
      if (video.getVideoName().toLowerCase().contains(key.toLowerCase())) {
        listSearch.add(video);
      }
    }
    return listSearch;
  }

  public void deleteVideo(Video video) {
    // The id is parsed as a long to build the row URI; an id that is not numeric throws
    // NumberFormatException before anything is deleted.
    Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(video.getId()));
    getApplication().getContentResolver().delete(uri, null, null);
    mListVideo.remove(video);
    File file = new File(video.getVideoPath());
    if (file.exists()) {
      file.delete();
    }
  }

  // Returns 1 on success, 0 if renaming failed, -1 if the target exists, -2 if the video is missing
  public int editVideoName(Video video, String newTitle) {
    int result;
    File oldFile = new File(video.getVideoPath());
    // The title must occur in the path; only its place in the file name is swapped, not a
    // folder of the same name.
    if (!video.getVideoPath().contains(video.getVideoTitle())) {
      result = -2;
    } else {
      // For "/sdcard/Movies/clip.mp4" with title "clip" and new title "trip", lastIndexOf("/clip")
      // is 14 so at is 15, and the new path is "/sdcard/Movies/" + "trip" + ".mp4".
      int at = video.getVideoPath().lastIndexOf("/" + video.getVideoTitle()) + 1;
      String newVideoPath = video.getVideoPath().substring(0, at) + newTitle
          + video.getVideoPath().substring(at + video.getVideoTitle().length());
      File newFile = new File(newVideoPath);
      // An existing target returns -1 before the old file is checked, and no rename is attempted.
      if (newFile.exists()) {
        result = -1;
      } else {
        if (!oldFile.exists()) {
          result = -2;
        } else {
          if (rename(oldFile, newFile)) {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, newFile.getAbsolutePath());
            // The MediaStore row is matched by id and given the new absolute path, so the row
            // keeps pointing at the renamed file.
            getApplication().getContentResolver()
                .update(uri, values, MediaStore.Video.Media._ID + " = ?",
                    new String[]{video.getId()});
            // The cached video takes the new path, name and title, so it still plays and deletes.
            video.setVideoPath(newFile.getAbsolutePath());
            result = 1;
          } else {
            result = 0;
          }
        }
      }
    }
    return result;
  }

  private boolean rename(File from, File to) {
    // Checks run left to right: a missing parent folder or source gives false before renameTo is
    // tried.
    return from.getParentFile().exists() && from.exists() && from.renameTo(to);
  }
}
