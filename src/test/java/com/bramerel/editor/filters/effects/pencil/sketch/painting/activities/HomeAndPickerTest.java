/*
 * Tests the home screen and the photo picker under Robolectric. The home test fills the
 * saved-images folder with three files, then opens rows in the viewer dialog to toggle its top
 * bar, delete, share and close. The picker tests register fake media rows through
 * TestSupport.MediaProvider and compare the picker's rows with expected date headers and URIs.
 * Picker fetches are held back: setUp sends AsyncTask work into the fetches list, so a test first
 * sees the state before the fetch, then releases it with fetchAll. Main-looper time advances only
 * through idle.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.*;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.Img;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Constants;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Utility;
import com.bumptech.glide.Glide;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class HomeAndPickerTest {
    /**
     * The picker's headers for dates older than yesterday are checked against this English
     * month-and-year pattern.
     */
    private static final SimpleDateFormat MONTH = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
    private final Application app = RuntimeEnvironment.getApplication();
    // ImageFetcher runs when the test says.
    private final List<Runnable> fetches = new ArrayList<>();

    @Before
    public void setUp() {
        // The rows are static, so clearing them keeps one test's photos out of the next.
        TestSupport.MediaProvider.ROWS.clear();
        Robolectric.setupContentProvider(TestSupport.MediaProvider.class, "media");
        // Each task is queued instead of run, and stays queued until fetchAll runs it.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
    }

    @After
    public void tearDown() {
        // Resets Glide's process-wide instance so the next test's activities start with a fresh
        // one.
        Glide.tearDown();
    }

    @Test
    public void homeListsSavedImagesAndViewerTogglesDeletesSharesAndCloses() throws Exception {
        File dir = new File(GlobalData.mainDir, GlobalData.mainFolder + "/" + GlobalData.savedImages);
        File[] earlier = dir.listFiles(); // other tests' saves share the folder
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        String[] saved = new String[3];
        // Times run 3e9, 2e9 and 1e9 ms for saved0, saved1 and saved2, so newest-first order
        // matches the array order asserted below.
        for (int i = 0; i < 3; i++) {
            File file = TestSupport.writePhoto(dir, "saved" + i + ".jpg");
            file.setLastModified(1_000_000_000L * (3 - i)); // newest first
            saved[i] = file.getAbsolutePath();
        }
        // Both storage permissions are granted before the activity is built, so its setup runs
        // with them in place.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Main_Activity1 home = Robolectric.buildActivity(Main_Activity1.class).setup().get();
        RecyclerView list = home.findViewById(R.id.saved_images_recycler);
        assertEquals(Arrays.asList(saved), Constants.filePaths);

        // Row 1 is saved[1]; the first tap on the image hides the top bar and the second shows it
        // again.
        Dialog viewer = open(list, 1);
        View top = viewer.findViewById(R.id.top);
        viewer.findViewById(R.id.image).performClick();
        assertEquals(View.INVISIBLE, top.getVisibility());
        viewer.findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, top.getVisibility());
        viewer.findViewById(R.id.back_dialog).performClick();
        assertFalse(viewer.isShowing());

        // Delete removes the file from disk and from Constants.filePaths, and the remaining paths
        // keep their order.
        open(list, 1).findViewById(R.id.delete_img).performClick();
        assertFalse(new File(saved[1]).exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(saved[0], saved[2]), Constants.filePaths);

        // Row 1 now holds the third image; Share offers that file.
        viewer = open(list, 1);
        viewer.findViewById(R.id.share).performClick();
        // idle(0) runs only tasks already due, which is enough for the dialog to close and the
        // chooser to start.
        idle(0);
        assertFalse(viewer.isShowing());
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra is Uri.parse of the bare absolute path, not a file-scheme URI.
        assertEquals(Uri.parse(saved[2]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The pick button leads to MainActivity, the picker tested below.
        home.findViewById(R.id.pick_photo).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickerListsPhotosUnderDateHeadersEachOnceAndOpensCrop() throws Exception {
        File dir = new File(app.getCacheDir(), "camera");
        List<String> expected = new ArrayList<>();
        int hundredth = 0;
        String prev = "";
        for (int i = 0; i < 130; i++) {
            // Today, yesterday, then every other day back: about nine months.
            Calendar taken = Calendar.getInstance();
            // Offsets in days: i=0 gives 0, i=1 gives -1, i=2 gives -3, and i=129 gives -257.
            taken.add(Calendar.DAY_OF_YEAR, i == 0 ? 0 : 1 - 2 * i);
            File file = TestSupport.writePhoto(dir, "p" + i + ".jpg", 8, 8, Color.BLUE);
            Uri uri = TestSupport.MediaProvider.add(1000 + i, file, taken.getTimeInMillis());
            String label = i == 0 ? "Today" : i == 1 ? "Yesterday" : MONTH.format(taken.getTime());
            // A header is added only when the label changes, so photos in the same month share a
            // single header.
            if (!label.equals(prev)) {
                expected.add(label);
                prev = label;
            }
            expected.add(uri.toString());
            // hundredth is the length of the list up to and including photo 99, which is what the
            // picker must show before the queued fetches run.
            if (i == 99) {
                hundredth = expected.size();
            }
        }
        MainActivity picker = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(expected.subList(0, hundredth), shown(picker));
        fetchAll();
        assertEquals(expected, shown(picker));

        // Lets the RecyclerView lay out, so getChildAt and findViewHolderForAdapterPosition return
        // views.
        idle(100);
        RecyclerView list = picker.recyclerView;
        assertEquals("Today", ((TextView) list.getChildAt(0)).getText().toString());
        // Position 0 is the Today header, so position 1 is photo p0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageCrop.class.getName(), crop.getComponent().getClassName());
        // The crop intent carries the content URI under "path>24" and the file path under "path1".
        assertEquals(expected.get(1), crop.getStringExtra("path>24"));
        assertEquals(new File(dir, "p0.jpg").getAbsolutePath(), crop.getStringExtra("path1"));
    }

    @Test
    public void pickerWithNoPhotosShowsEmptyList() {
        MainActivity picker = Robolectric.buildActivity(MainActivity.class).setup().get();
        fetchAll();
        // With no media rows there is no row at all, header included.
        assertEquals(0, picker.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void dateLabelOfTodayOrYesterdayAYearAgoIsTheMonth() {
        // days 0 and 1 give today's and yesterday's date a year back; neither counts as Today or
        // Yesterday, so the month label is expected.
        for (int days = 0; days <= 1; days++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -days);
            c.add(Calendar.YEAR, -1);
            assertEquals(MONTH.format(c.getTime()), Utility.getDateDifference(app, c));
        }
    }

    /**
     * Runs the queued fetches in queue order, then idle(0) delivers whatever they posted to the
     * main thread.
     */
    private void fetchAll() {
        for (Runnable fetch : fetches) {
            fetch.run();
        }
        idle(0);
    }

    private static List<String> shown(MainActivity picker) {
        List<String> rows = new ArrayList<>();
        for (Img img : picker.images) {
            // Header rows have an empty content URL, so each Img maps to its header text or its
            // URI, and the result compares directly with expected.
            rows.add(img.getContentUrl().isEmpty() ? img.getHeaderDate() : img.getContentUrl());
        }
        return rows;
    }

    private static Dialog open(RecyclerView list, int position) {
        // The row's view holder exists only after layout, so the looper runs first.
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void idle(long millis) {
        // Advances the fake clock by millis and runs tasks that become due; 0 runs only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
