/*
 * Tests the editing layer of Image_Editing by driving its UI. Before each test a new photo is
 * written, the editor is opened on its path, and the BrushDrawingView child of the PhotoEditorView
 * is located. Helpers click category rows by their label, find open sheets among the activity's
 * fragments, tap colour swatches, and send touch events to the photo view. After each step the
 * main looper runs for 100 ms, so dismissals and added views are in place before the asserts. The
 * asserts read the brush's strokes and the photo view's children.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.TestSupport;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments.EmojiBSFragmentHRD;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments.PropertiesBSFragmentHRD;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments.StickerBSFragmentHRD;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments.TextEditorDialogFragmentHRD;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import ja.burhanrashid52.photoeditor.BrushDrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/** The editor's layer: brush, eraser, text, emoji, stickers, undo and redo, from the category bar. */
@RunWith(RobolectricTestRunner.class)
public class EditorLayerTest {
    private Image_Editing editor;
    private PhotoEditorView photo;
    private BrushDrawingView brush;

    @Before
    public void openEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Written under the app's cache directory in "in", with the default size and colour.
        File file = TestSupport.writePhoto(new File(app.getCacheDir(), "in"), "photo.jpg");
        editor = Robolectric.buildActivity(Image_Editing.class,
                new Intent(app, Image_Editing.class).putExtra("path", file.getPath())).setup().get();
        idle();
        photo = editor.findViewById(R.id.photoEditorView);
        // The brush view is found by its type, not by its index. The last match wins.
        for (int i = 0; i < photo.getChildCount(); i++) {
            if (photo.getChildAt(i) instanceof BrushDrawingView) brush = (BrushDrawingView) photo.getChildAt(i);
        }
    }

    @After
    public void tearDown() {
        // Releases Glide's state between tests.
        Glide.tearDown();
    }

    @Test
    public void brushDrawsWithChosenColourOpacityAndSize() {
        tapCategory("Brush");
        Dialog sheet = sheet(PropertiesBSFragmentHRD.class);
        // Swatch 4; its displayed colour is kept for the compare below.
        int colour = pickColour(sheet.findViewById(R.id.rvColors), 4);
        ((SeekBar) sheet.findViewById(R.id.sbOpacity)).setProgress(40);
        ((SeekBar) sheet.findViewById(R.id.sbSize)).setProgress(30);
        close(sheet);
        swipe();
        assertEquals(1, brush.strokes.size());
        Paint paint = brush.strokes.get(0).paint;
        // Only RGB is compared, because the opacity slider sets the alpha separately.
        assertEquals(colour & 0xFFFFFF, paint.getColor() & 0xFFFFFF);
        // Progress 40 maps to integer alpha 40 * 255 / 100 = 102.
        assertEquals(40 * 255 / 100, paint.getAlpha());
        // The size slider's progress is used directly as the stroke width: 30 gives 30f.
        assertEquals(30f, paint.getStrokeWidth(), 0);
        // A null blend mode means a normal painting stroke, as opposed to the eraser's CLEAR.
        assertNull(paint.getBlendMode());
    }

    @Test
    public void eraserMakesTheNextStrokeErase() {
        tapCategory("Brush");
        close(sheet(PropertiesBSFragmentHRD.class));
        swipe();
        tapCategory("Eraser");
        swipe();
        assertEquals(2, brush.strokes.size());
        // Index 1 is the stroke drawn after Eraser was tapped.
        assertEquals(BlendMode.CLEAR, brush.strokes.get(1).paint.getBlendMode());
    }

    @Test
    public void textIsAddedInItsColourAndATapOnItEditsIt() {
        // Added views are appended, so the new text lands at index before.
        int before = photo.getChildCount();
        tapCategory("Text");
        Dialog dialog = textDialog();
        ((EditText) dialog.findViewById(R.id.add_text_edit_text)).setText("Hello");
        // Picked after the text is typed, so the colour applies to the whole text.
        int colour = pickColour(dialog.findViewById(R.id.add_text_color_picker_recycler_view), 11);
        done(dialog);
        TextView text = (TextView) photo.getChildAt(before);
        assertEquals("Hello", text.getText().toString());
        assertEquals(colour, text.getCurrentTextColor());

        // Tapping the placed text reopens the dialog with its current text and colour.
        tap(text);
        dialog = textDialog();
        EditText field = dialog.findViewById(R.id.add_text_edit_text);
        assertEquals("Hello", field.getText().toString());
        assertEquals(colour, field.getCurrentTextColor());
        field.setText("World");
        done(dialog);
        assertEquals("World", text.getText().toString());

        // Done with an empty field adds nothing, so the child count stays at before + 1.
        tapCategory("Text");
        done(textDialog());
        assertEquals(before + 1, photo.getChildCount());
    }

    @Test
    public void emojiAndStickerSheetsAddTheTappedItemAndClose() {
        int before = photo.getChildCount();
        tapCategory("Emoji");
        Dialog sheet = sheet(EmojiBSFragmentHRD.class);
        // Row 3 is scrolled into view so that it is bound before it is clicked.
        TextView emoji = (TextView) row(sheet.findViewById(R.id.rvSheetItems), 3);
        emoji.performClick();
        idle();
        // The tap closes the sheet as well as adding the emoji.
        assertFalse(sheet.isShowing());
        assertEquals(emoji.getText().toString(), ((TextView) photo.getChildAt(before)).getText().toString());

        tapCategory("Stickers");
        sheet = sheet(StickerBSFragmentHRD.class);
        View row = row(sheet.findViewById(R.id.rvSheetItems), 1);
        row.performClick();
        idle();
        assertFalse(sheet.isShowing());
        // sameAs compares size, configuration and pixels, because the row and the photo hold
        // separate Bitmaps decoded from one drawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgSticker)).getDrawable()).getBitmap();
        // The emoji is at index before, so the sticker follows at before + 1.
        ImageView sticker = (ImageView) photo.getChildAt(before + 1);
        assertTrue(shown.sameAs(((BitmapDrawable) sticker.getDrawable()).getBitmap()));
    }

    @Test
    public void undoTakesBackTheLastItemAndRedoPutsItBack() {
        View undo = editor.findViewById(R.id.undo_btn);
        View redo = editor.findViewById(R.id.redo_btn);
        // Both buttons are hidden until the first edit and shown after the first stroke.
        assertEquals(View.GONE, undo.getVisibility());
        assertEquals(View.GONE, redo.getVisibility());
        tapCategory("Brush");
        close(sheet(PropertiesBSFragmentHRD.class));
        swipe();
        assertEquals(View.VISIBLE, undo.getVisibility());
        assertEquals(View.VISIBLE, redo.getVisibility());
        int before = photo.getChildCount();
        tapCategory("Emoji");
        row(sheet(EmojiBSFragmentHRD.class).findViewById(R.id.rvSheetItems), 0).performClick();
        idle();
        View emoji = photo.getChildAt(before);

        // Undo works newest first: the emoji goes first and the stroke stays, so undo remains
        // enabled.
        undo.performClick();
        assertEquals(before, photo.getChildCount());
        assertEquals(1, brush.strokes.size());
        assertTrue(undo.isEnabled());
        undo.performClick();
        assertTrue(brush.strokes.isEmpty());
        // With both edits undone there is nothing left, so undo turns disabled.
        assertFalse(undo.isEnabled());
        redo.performClick();
        assertEquals(1, brush.strokes.size());
        assertTrue(undo.isEnabled());
        // Redo restores the same view object at its old index; it is not rebuilt.
        redo.performClick();
        assertSame(emoji, photo.getChildAt(before));
    }

    // Reopening the sheet must not reset the brush, and Brush after Eraser paints again.
    @Test
    public void brushSheetKeepsItsValuesAndBrushEndsTheEraser() {
        tapCategory("Brush");
        Dialog sheet = sheet(PropertiesBSFragmentHRD.class);
        ((SeekBar) sheet.findViewById(R.id.sbOpacity)).setProgress(40);
        ((SeekBar) sheet.findViewById(R.id.sbSize)).setProgress(30);
        close(sheet);
        tapCategory("Eraser");
        tapCategory("Brush");
        sheet = sheet(PropertiesBSFragmentHRD.class);
        assertEquals(40, ((SeekBar) sheet.findViewById(R.id.sbOpacity)).getProgress());
        assertEquals(30, ((SeekBar) sheet.findViewById(R.id.sbSize)).getProgress());
        close(sheet);
        swipe();
        Paint paint = brush.strokes.get(0).paint;
        assertNull(paint.getBlendMode());
        assertEquals(40 * 255 / 100, paint.getAlpha());
        assertEquals(30f, paint.getStrokeWidth(), 0);
    }

    private static void idle() {
        // Runs main-looper work that is due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Scrolls a list to a row, as a finger would, and returns the row's view.
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the row bound. Otherwise findViewHolderForAdapterPosition can
        // return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapCategory(String name) {
        RecyclerView bar = editor.findViewById(R.id.filters_category_recyclerView);
        // Walks the bar row by row, matching the label text exactly, and fails if no row matches.
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            View row = row(bar, i);
            if (name.equals(((TextView) row.findViewById(R.id.filter_category)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        fail("no category " + name);
    }

    // Taps a swatch and returns the colour it shows.
    private static int pickColour(RecyclerView colours, int position) {
        View swatch = row(colours, position);
        swatch.performClick();
        // The colour is read from the swatch's ColorDrawable background, so the layout must give
        // it one.
        return ((ColorDrawable) swatch.findViewById(R.id.color_picker_view).getBackground()).getColor();
    }

    private Dialog sheet(Class<? extends Fragment> type) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            // Returns the dialog of the first fragment of that type and asserts that it is
            // showing.
            if (type.isInstance(f)) return showing(((DialogFragment) f).getDialog());
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private Dialog textDialog() {
        // The text dialog is found by the tag that TextEditorDialogFragmentHRD.show uses.
        return showing(((DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(TextEditorDialogFragmentHRD.TAG)).getDialog());
    }

    private static Dialog showing(Dialog dialog) {
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void close(Dialog sheet) {
        // cancel closes the sheet as a back press would, without any item tap.
        sheet.cancel();
        idle();
    }

    private static void done(Dialog dialog) {
        // Asserts afterwards that Done always closes the dialog.
        dialog.findViewById(R.id.add_text_done_tv).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private void swipe() {
        // A horizontal swipe across the middle: with a width of 400 the touches are at x 100, 200
        // and 300, and the move dips 10 px.
        float y = brush.getTop() + brush.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, brush.getLeft() + brush.getWidth() / 4f, y);
        touch(MotionEvent.ACTION_MOVE, brush.getLeft() + brush.getWidth() / 2f, y + 10);
        touch(MotionEvent.ACTION_UP, brush.getLeft() + brush.getWidth() * 3 / 4f, y);
    }

    private void tap(View v) {
        // Includes the view's translation, so a view that has been dragged is still hit at its
        // centre.
        float x = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
        float y = v.getTop() + v.getTranslationY() + v.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Meta state 0. The event is recycled once it has been dispatched, and the looper runs
        // after each one.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        photo.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }
}
