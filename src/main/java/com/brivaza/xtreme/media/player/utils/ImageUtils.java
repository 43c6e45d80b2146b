/*
 * Glide-based thumbnail loading, plus registration of a file as a JPEG row in the external image
 * media store. saveImageToGallery builds that row with getContentValueForImage and inserts it
 * through the content resolver. loadImageFromUriToView is separate from that path and only binds a
 * file to an ImageView.
 */
package com.brivaza.xtreme.media.player.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.utils.glide.GlideApp;

import java.io.File;

public class ImageUtils {
    public static void loadImageFromUriToView(@NonNull Context context,
                                              @NonNull File file,
                                              @NonNull ImageView imageView) {
        // Center-crops the image to the view and shows ic_no_image both while the load is pending
        // and if the file cannot be decoded.
        GlideApp.with(context)
                .load(file)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image))
                .into(imageView);
    }

    public static ContentValues getContentValueForImage(@NonNull File file) {
        ContentValues values = new ContentValues();
        //Set the names, description and type in the ContentValues
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DESCRIPTION, "From app Player Xtreme");
        // The MIME type is fixed, so every file is recorded as JPEG whatever its extension.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        //And the path to the file
        values.put("_data", file.getAbsolutePath());

        //Add the date meta data, in seconds as the media store keeps it
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        return values;
    }

    public static void saveImageToGallery(@NonNull Context context, @NonNull File file) {
        ContentValues values = getContentValueForImage(file);
        // The Uri returned by insert is not kept, so callers get no handle to the new row.
        context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

    }
}
