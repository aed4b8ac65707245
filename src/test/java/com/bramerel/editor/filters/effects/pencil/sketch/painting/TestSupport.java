/*
 * Helpers for Robolectric tests. writePhoto saves a solid-colour JPEG to a directory and returns
 * the file. idleUntil alternates running the main looper with 20 ms real sleeps, so work on
 * background threads can post results back, until a condition holds or a deadline passes.
 * MediaProvider is a content provider backed by a static row list. A test fills the list with add,
 * and the provider then answers queries with the id, path and date-taken columns and opens files
 * by the id at the end of a uri.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: photos on disk, a device media store, waiting on the main looper. */
public final class TestSupport {
    /**
     * Only static members, so instances are not allowed.
     */
    private TestSupport() {
    }

    /** Writes a w x h JPEG of one colour and returns its file. */
    public static File writePhoto(File dir, String name, int w, int h, int color) throws IOException {
        // Creates any missing parent directories; an existing directory is fine.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90. The stream is closed even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static File writePhoto(File dir, String name) throws IOException {
        // Defaults to 300 x 200 pixels in one fixed colour.
        return writePhoto(dir, name, 300, 200, Color.rgb(200, 120, 40));
    }

    /** Runs the main looper, with short real-time sleeps for background threads, until done. */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) {
        // The deadline is measured in wall-clock time, not in the looper's simulated clock.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Runs every main-looper task that is due, then checks the condition. The condition is
            // checked once before any sleep or deadline check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The device's media store for images: a test adds photos, registers it for the "media"
     * authority with Robolectric.setupContentProvider, and the app queries and opens them.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Each row is {absolute path, id, date taken}. The list is static and shared by every
         * provider instance, so rows stay until a test clears it.
         */
        public static final List<Object[]> ROWS = new ArrayList<>();

        /** Adds a photo file with the given id and date taken (ms), newest first being the caller's job. */
        public static Uri add(long id, File file, long dateTaken) {
            ROWS.add(new Object[]{file.getAbsolutePath(), id, dateTaken});
            // The uri is the external images uri with the id appended, e.g. id 7 gives ".../7".
            // openFile matches that last segment.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored. Rows come back in insertion order,
            // which is why callers add the newest first.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Any requested column other than these three stays null in the row.
                    if (projection[i].equals(MediaStore.Images.Media.DATA)) values[i] = row[0];
                    if (projection[i].equals(MediaStore.Images.Media._ID)) values[i] = row[1];
                    if (projection[i].equals(MediaStore.Images.Media.DATE_TAKEN)) values[i] = row[2];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            for (Object[] row : ROWS) {
                // Compares the id as text, so the uri's last segment must be exactly that number.
                if (row[1].toString().equals(uri.getLastPathSegment())) {
                    // Opened read-only whatever mode is requested.
                    return ParcelFileDescriptor.open(new File((String) row[0]), ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
            // Thrown for any id that was never added.
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The store is read-only: inserts, deletes and updates all throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}
