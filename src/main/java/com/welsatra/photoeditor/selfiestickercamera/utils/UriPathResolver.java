package com.welsatra.photoeditor.selfiestickercamera.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class UriPathResolver {

    /**
     * The File of a picked image. A "content:" Uri is looked up in MediaStore's data column,
     * which is null when the provider has no such row; any other Uri already carries the path.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path == null ? null : new File(path);
            } finally {
                cursor.close();
            }
        }
        return new File(uri.getPath());
    }
}
