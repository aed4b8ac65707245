/*
 * Tests Image_Editing on a solid-colour crop PNG that the setup writes itself into the temp folder
 * ImageCrop uses. It checks the tool grid, each tool's filter list and seek bar, Done and Cancel,
 * compare, Save, Home and Back, and the storage-full dialog. The GPUImageView gpuimage holds the
 * filter being tried, while the ImageView gpuimage1 holds the committed bitmap, and the tests
 * check both. Rows are reached through tap, which scrolls, runs the looper for 100 ms and clicks.
 * The SourceOverCanvas shadow applies to the whole class, so Save's layered drawing keeps the
 * photo under transparent overlay pixels.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.GlobalData;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.TestSupport;
import com.bumptech.glide.Glide;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The editor's filter tools, Done/Cancel, compare, Save, Home and Back, opened as ImageCrop opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageEditingFiltersTest.SourceOverCanvas.class)
public class ImageEditingFiltersTest {
    /**
     * Every pixel of the crop is rgb(200, 120, 40), so a single pixel shows whether a step changed
     * the image.
     */
    private static final int PHOTO = Color.rgb(200, 120, 40);
    /**
     * The order matches the tool grid, so TOOLS.indexOf gives each tool's adapter position.
     */
    private static final List<String> TOOLS = Arrays.asList("Adjustment", "Blur", "Sketch", "Auto contrast",
            "Stylize", "Effects", "Distortion", "Sharpen");
    private File crop;
    private Image_Editing editor;

    @Before
    public void cropWritesItsPng() throws Exception {
        // 100000 blocks, all free, so neither open nor save hits the storage check.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        File dir = new File(GlobalData.mainDir, GlobalData.mainFolder + "/" + GlobalData.temp);
        dir.mkdirs();
        crop = new File(dir, "CROP.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(crop)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent carries only "path", the same extra ImageCropTest reads from the crop's
        // started intent.
        Intent intent = new Intent().putExtra("path", crop.getAbsolutePath());
        editor = Robolectric.buildActivity(Image_Editing.class, intent).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void eachToolOpensItsListAndBarAndEveryEntrySetsItsFilter() {
        // Flags are indexed like TOOLS: Auto contrast and Sharpen have no list; Auto contrast,
        // Stylize and Effects hide the seek bar.
        boolean[] hasList = {true, true, true, false, true, true, true, false};
        boolean[] barShown = {true, true, true, false, false, false, true, true};
        RecyclerView list = view(R.id.horizontal_recycler_view);
        for (int t = 0; t < TOOLS.size(); t++) {
            String tool = TOOLS.get(t);
            openTool(tool);
            assertEquals(tool, View.VISIBLE, view(R.id.operations_layout).getVisibility());
            assertEquals(tool, hasList[t], view(R.id.filter_rv).getVisibility() == View.VISIBLE);
            assertEquals(tool, barShown[t], view(R.id.seekBar).getVisibility() == View.VISIBLE);
            // Every tool leaves the GPU view able to render a bitmap.
            assertNotNull(tool, shown(gpu()));
            if (hasList[t]) {
                walk(tool, list);
            }
            // Cancel returns to the grid before the next tool opens.
            view(R.id.cancel).performClick();
        }
    }

    @Test
    public void brightnessFollowsTheSeekBar() {
        openTool("Adjustment");
        // Entry 1 of the Adjustment list installs the brightness filter that the cast below
        // expects.
        tap(view(R.id.horizontal_recycler_view), 1);
        SeekBar bar = view(R.id.seekBar);
        // Progress 80 gives 0.6 and 20 gives -0.6; both fit (progress - 50) / 50.
        bar.setProgress(80);
        // The filter is fetched once, so the second check shows that the same object follows the
        // bar.
        GPUImageBrightnessFilter filter = (GPUImageBrightnessFilter) gpu().getFilter();
        assertEquals(0.6f, filter.brightness, 1e-4f);
        bar.setProgress(20);
        assertEquals(-0.6f, filter.brightness, 1e-4f);
    }

    @Test
    public void doneCommitsAndCancelDrops() {
        ImageView committed = view(R.id.gpuimage1);
        Bitmap first = shown(committed);
        openTool("Sharpen");
        // Done replaces the committed bitmap and returns the GPU view to the base filter.
        view(R.id.done).performClick();
        // Save reads the committed image through the installed filter, which must not apply again.
        assertEquals(GPUImageFilter.class, gpu().getFilter().getClass());
        Bitmap done = shown(committed);
        // Done makes a new bitmap object; on a solid colour, sharpening leaves the centre pixel at
        // PHOTO.
        assertNotSame(first, done);
        assertEquals(PHOTO, done.getPixel(150, 100));
        assertEquals(View.VISIBLE, committed.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tools_outer_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.operations_layout).getVisibility());

        openTool("Blur");
        // Cancel keeps the very same committed bitmap, restores the base filter and hides the GPU
        // view.
        view(R.id.cancel).performClick();
        assertEquals(GPUImageFilter.class, gpu().getFilter().getClass());
        assertSame(done, shown(committed));
        assertEquals(View.VISIBLE, committed.getVisibility());
        assertEquals(View.GONE, gpu().getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tools_outer_layout).getVisibility());
    }

    @Test
    public void compareShowsTheFirstImageWhilePressed() {
        ImageView compareImg = view(R.id.compareImg);
        View compare = view(R.id.compare_btn);
        // The arguments are down time, event time, action, x, y and meta state; the compare image
        // shows only between down and up.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, compareImg.getVisibility());
        assertEquals(PHOTO, shown(compareImg).getPixel(10, 10));
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, compareImg.getVisibility());
    }

    @Test
    public void saveWritesAJpegSaysSavedRemovesTheCropAndGoesHome() {
        File saved = new File(GlobalData.mainDir, GlobalData.mainFolder + "/" + GlobalData.savedImages);
        saved.mkdirs();
        // Other tests also save here, so the new file is found as the difference between two
        // listings.
        Set<String> before = new HashSet<>(Arrays.asList(saved.list()));
        view(R.id.finished).performClick();
        // Waits until the editor finishes, with a limit of 5000.
        TestSupport.idleUntil(editor::isFinishing, 5000);
        Set<String> written = new HashSet<>(Arrays.asList(saved.list()));
        written.removeAll(before);
        assertEquals(1, written.size());
        String name = written.iterator().next();
        assertTrue(name.endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(new File(saved, name).getPath());
        int centre = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        // A red value near 200, within 8 for JPEG loss, shows that the overlay's transparent
        // pixels did not wipe out the photo.
        assertEquals(200, Color.red(centre), 8);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A successful save deletes the crop PNG.
        assertFalse(crop.exists());
        assertHome();
    }

    @Test
    public void saveThatCannotWriteKeepsThePhotoAndTheEditor() throws Exception {
        File saved = new File(GlobalData.mainDir, GlobalData.mainFolder + "/" + GlobalData.savedImages);
        File aside = new File(saved.getPath() + ".aside");
        // The real folder is moved aside and restored in finally, so later tests find it again.
        saved.renameTo(aside);
        try {
            // A file where the saved-images folder belongs.
            assertTrue(saved.createNewFile());
            view(R.id.finished).performClick();
            TestSupport.idleUntil(() -> "Error Saving Image".equals(ShadowToast.getTextOfLatestToast()), 5000);
            // After the failure the latest dialog is closed, while the crop and the editor remain.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(crop.exists());
            assertFalse(editor.isFinishing());
        } finally {
            saved.delete();
            aside.renameTo(saved);
        }
    }

    @Test
    public void homeAndBackAskBeforeDiscarding() {
        view(R.id.home_btn).performClick();
        // No dismisses the dialog and keeps the editor open.
        answer(R.id.noBtn);
        assertFalse(editor.isFinishing());

        openTools();
        // The first Back only hides the open tool grid, with no dialog; the second asks before
        // discarding.
        editor.onBackPressed();
        assertEquals(View.GONE, view(R.id.tools_rv).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        editor.onBackPressed();
        answer(R.id.yesBtn);
        assertHome();
    }

    @Test
    public void fullStorageStopsSaveAndOpen() {
        // No free or available blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 0, 0);
        view(R.id.finished).performClick();
        // Waits until the latest dialog has a title view, a sign that the storage dialog is up.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null, 5000);
        Dialog full = assertStorageFull();
        assertTrue(crop.exists());
        assertFalse(editor.isFinishing());
        full.findViewById(R.id.yesBtn).performClick();
        assertTrue(editor.isFinishing());

        // Rebuilding with the same intent while storage is still full shows the dialog on open as
        // well, and Yes finishes the editor.
        editor = Robolectric.buildActivity(Image_Editing.class, editor.getIntent()).setup().get();
        idle();
        assertStorageFull().findViewById(R.id.yesBtn).performClick();
        assertTrue(editor.isFinishing());
    }

    private static Dialog assertStorageFull() {
        // Looks through every shown dialog, because the storage dialog need not be the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.alertTitle);
            if (dialog.isShowing() && title != null && title.getText().toString().equals("Storage full !")) {
                return dialog;
            }
        }
        throw new AssertionError("no Storage full dialog");
    }

    /** Taps every entry once: each sets a new filter, and no two entries of a list set the same one. */
    private void walk(String tool, RecyclerView list) {
        Set<Class<?>> seen = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Holding the previous filter shows that each tap installs a new object; counting
            // distinct classes shows that no two entries share one.
            GPUImageFilter before = gpu().getFilter();
            tap(list, i);
            assertNotSame(tool + " entry " + i, before, gpu().getFilter());
            seen.add(gpu().getFilter().getClass());
        }
        assertEquals(tool, list.getAdapter().getItemCount(), seen.size());
    }

    private void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do You want to Discard Changes ?",
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    private void assertHome() {
        assertTrue(editor.isFinishing());
        assertEquals(Main_Activity1.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    private void openTools() {
        // Taps category 1 only when the grid is hidden, then asserts that it is visible either
        // way.
        if (view(R.id.tools_rv).getVisibility() != View.VISIBLE) {
            tap(view(R.id.filters_category_recyclerView), 1);
        }
        assertEquals(View.VISIBLE, view(R.id.tools_rv).getVisibility());
    }

    private void openTool(String name) {
        openTools();
        RecyclerView grid = view(R.id.tools_rv);
        // The label is checked before the tap, so a grid in a different order fails here rather
        // than testing the wrong tool.
        TextView label = grid.findViewHolderForAdapterPosition(TOOLS.indexOf(name)).itemView.findViewById(R.id.txtTool);
        assertEquals(name, label.getText().toString());
        tap(grid, TOOLS.indexOf(name));
    }

    private GPUImageView gpu() {
        return view(R.id.gpuimage);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap shown(GPUImageView view) {
        // Renders the image through the currently installed filter.
        return view.getGPUImage().getBitmapWithFilterApplied();
    }

    /** Scrolls the list to the entry, lets it lay out, and taps it. */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private static void idle() {
        // Runs the main looper for 100 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Save lays the editor layer over the photo. Robolectric's legacy canvas copies a drawn bitmap,
     * transparent pixels included; a device draws it over, which this keeps (opaque pixels only).
     */
    @Implements(Canvas.class)
    public static class SourceOverCanvas extends ShadowLegacyCanvas {
        /**
         * Draws src onto the canvas's bitmap at (left, top), clipped to both bitmaps.
         */
        @Implementation
        protected void drawBitmap(Bitmap src, float left, float top, Paint paint) {
            // targetBitmap is the legacy shadow's field for the bitmap being drawn on; when it is
            // null the loops draw nothing.
            Bitmap dst = ReflectionHelpers.getField(this, "targetBitmap");
            // A negative top starts at row -top, so top = -5 writes src row 5 to target row 0;
            // rows stop at either bitmap's bottom edge.
            for (int y = Math.max(0, (int) -top); dst != null && y < src.getHeight() && y + (int) top < dst.getHeight(); y++) {
                for (int x = Math.max(0, (int) -left); x < src.getWidth() && x + (int) left < dst.getWidth(); x++) {
                    // Any pixel with non-zero alpha is copied as is, without blending; fully
                    // transparent pixels leave the target untouched.
                    if (Color.alpha(src.getPixel(x, y)) > 0) {
                        dst.setPixel(x + (int) left, y + (int) top, src.getPixel(x, y));
                    }
                }
            }
        }
    }
}
