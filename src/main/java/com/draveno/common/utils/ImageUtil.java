/*
 * Draws a view into a new ARGB bitmap, and stores a bitmap as a JPEG in the shared MediaStore
 * images collection, then reads back the stored file path.
 */
package com.draveno.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * @return what the view shows, at its laid-out size
     */
    public static Bitmap convertViewToBitmap2(View view) {
        // createBitmap rejects a zero width or height, so a view not yet laid out gives a 1 by 1
        // bitmap instead of an exception.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG into the phone's pictures.
     *
     * @return the saved picture's file path, or null when saving failed
     */
    public static String saveAlbum(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert creates the MediaStore row and its Uri first, and the bytes are written into it
        // afterwards; null means the provider made no row.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // compress returns false when encoding fails; quality 100 is the highest JPEG setting.
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // The DATA column holds the row's file system path; null comes back when the cursor is
        // missing or has no row.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
