package com.bramerel.editor.filters.effects.pencil.sketch.painting.deep_art;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images for the DeepArt upload at a bounded size.
 */
public class ImageHelper {

    /**
     * Decodes the image behind uri so that its longer side is at most maxSideLength. The bounds
     * are read first, then the image is decoded with the largest power-of-two sample size that
     * keeps the longer side at or above the limit, and scaled down exactly if still larger.
     * Returns null when the image cannot be read or decoded.
     */
    public static Bitmap loadSizeLimitedBitmapFromUri(Uri uri, ContentResolver contentResolver, int maxSideLength) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = contentResolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            int longerSide = Math.max(options.outWidth, options.outHeight);
            if (longerSide <= 0) {
                return null;
            }

            int sampleSize = 1;
            while (longerSide / (sampleSize * 2) >= maxSideLength) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = contentResolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (Math.max(width, height) <= maxSideLength) {
                return bitmap;
            }
            float ratio = (float) maxSideLength / Math.max(width, height);
            int newWidth = Math.max(1, Math.round(width * ratio));
            int newHeight = Math.max(1, Math.round(height * ratio));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
