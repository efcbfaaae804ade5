/*
 * Holds two bitmap helpers: one writes a bitmap to a file in a format chosen from its extension,
 * the other tests whether a bitmap has any colour at all.
 */
package com.netease.cc.screen_record.codec.screencapture;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public final class InnerUtils {

    private static final String TAG = "InnerUtils";

    /**
     * Writes the bitmap as JPEG for a .jpg or .jpeg path, else as PNG; true when written.
     */
    public static boolean saveBmpToFile(Bitmap bmp, String path) {
        if (bmp == null || TextUtils.isEmpty(path)) {
            return false;
        }
        // Locale.US keeps the lower-casing the same whatever the device locale, so "COVER.JPG" is
        // also written as JPEG.
        String lower = path.toLowerCase(Locale.US);
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        // A missing parent directory makes the stream throw FileNotFoundException, an IOException,
        // so the method returns false; a close that fails is caught the same way.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bmp.compress(format, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBmpToFile " + path + " failed: " + e);
            return false;
        }
    }

    /**
     * True when every pixel's colour, alpha aside, is black.
     */
    public static boolean blackBmpCheck(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pixel : pixels) {
            // The mask keeps red, green and blue and drops alpha: 0xFF000001 gives 1 and ends the
            // check, while 0xFF000000 gives 0.
            if ((pixel & 0xFFFFFF) != 0) {
                return false;
            }
        }
        return true;
    }
}
