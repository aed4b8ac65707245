/*
 * Exercises the image editor's Effects panel end to end against a DeepArtStandInService started
 * fresh for each test, with its address put in the endpoint system property before any editor is
 * built. Each test opens Image_Editing on a photo written into the temp folder and waits with
 * TestSupport.idleUntil for styles or dialogs. Rows are driven through tap, which finds a row by
 * the first text inside it. The paths covered are a style applied and then reverted by Normal, a
 * commit through Done that then blocks Effects, the panel message when no styles came or the
 * device is offline, a service lost mid-request, and ImageHelper's downscaling.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.deep_art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.GlobalData;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.TestSupport;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.activities.Image_Editing;
import com.bumptech.glide.Glide;
import com.deeparteffects.sdk.android.DeepArtEffectsClient;
import com.deeparteffects.sdk.android.standin.DeepArtStandInService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The editor's DeepArt styles ("Effects" category) against the local stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class DeepArtEffectsTest {
    /**
     * The colour written into the ImageHelper photos and expected at the centre of a styled
     * result; it is matched within a tolerance by assertColor, not exactly.
     */
    private static final int PHOTO_COLOR = Color.rgb(200, 120, 40);
    private DeepArtStandInService deepArt;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // A new service is started before every test and stopped in tearDown. Tests that stop it
        // part-way must start another one and set the property again.
        deepArt = DeepArtStandInService.start(0);
        // This must be set before an editor opens, because the endpoint is read when a client is
        // built, not on each request.
        System.setProperty(DeepArtEffectsClient.ENDPOINT_PROPERTY, deepArt.getAddress());
        // Where the crop screen leaves the photo it hands to the editor.
        dir = new File(GlobalData.mainDir, GlobalData.mainFolder + "/" + GlobalData.temp);
    }

    @After
    public void tearDown() {
        deepArt.stop();
        // Clears Glide's shared instance so that loads from one test do not carry into the next.
        Glide.tearDown();
    }

    @Test
    public void styleIsAppliedShownAndOnceDoneBlocksEffects() throws Exception {
        Activity editor = openEditor();
        RecyclerView styles = editor.findViewById(R.id.effects_rv);
        // Rows appear only after the style list has come back from the service; up to 5 s is
        // allowed.
        TestSupport.idleUntil(() -> styles.getChildCount() > 0, 5000);
        assertEquals(View.VISIBLE, styles.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.loading).getVisibility());
        // There are five styles in all, and the labels of the first three laid-out rows are
        // checked, with Normal first.
        assertEquals(5, styles.getAdapter().getItemCount());
        List<String> labels = labels(styles);
        assertEquals(List.of("Normal", "Blue Night", "Red Poppy"), labels.subList(0, 3));

        ImageView shown = editor.findViewById(R.id.gpuimage1);
        // The photo as committed, kept to prove that the style replaced the bitmap.
        Bitmap committed = bitmapOf(shown);
        tap(styles, "Blue Night");
        Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue(processing.isShowing());
        assertTrue(processing.findViewById(R.id.native_ad) != null);

        // The first poll comes after 5.5 s; Glide then fetches the returned image.
        TestSupport.idleUntil(() -> !processing.isShowing(), 10000);
        Bitmap styled = bitmapOf(shown);
        assertNotSame(committed, styled);
        // The returned image must still hold the photo's colour at its centre, within
        // assertColor's tolerance.
        assertColor(PHOTO_COLOR, styled.getPixel(styled.getWidth() / 2, styled.getHeight() / 2));
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.gpuimage).getVisibility());

        // "Normal" makes no request and puts the committed photo back (300x200; Glide fitted the
        // returned image to the view, 320x213 here).
        tap(styles, "Normal");
        // The same latest dialog means Normal opened no new processing dialog.
        assertSame(processing, ShadowDialog.getLatestDialog());
        Bitmap restored = bitmapOf(shown);
        assertEquals("300x200", restored.getWidth() + "x" + restored.getHeight());
        assertNotSame(styled, restored);

        // A second styling leaves a styled image that is not yet committed, ready for the Done
        // step.
        tap(styles, "Blue Night");
        Dialog again = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !again.isShowing(), 10000);
        styled = bitmapOf(shown);

        // Commit it as a user would: a tool from "Filters", then Done.
        RecyclerView categories = editor.findViewById(R.id.filters_category_recyclerView);
        tap(categories, "Filters");
        tap(editor.findViewById(R.id.tools_rv), "Blur");
        editor.findViewById(R.id.done).performClick();
        // Glide fits the returned image to the view (320x213 here), unlike the 300x200 photo.
        Bitmap done = bitmapOf(shown);
        // Equal sizes show that Done committed the styled image rather than reverting to the
        // photo.
        assertEquals(styled.getWidth() + "x" + styled.getHeight(), done.getWidth() + "x" + done.getHeight());

        tap(categories, "Effects");
        Dialog applied = ShadowDialog.getLatestDialog();
        assertTrue(applied.isShowing());
        // After Done, tapping Effects shows a dialog with an ok button, and ok dismisses it.
        assertTrue(applied.findViewById(R.id.ok) != null);
        applied.findViewById(R.id.ok).performClick();
        assertFalse(applied.isShowing());
    }

    @Test
    public void panelSaysWhyNoStylesCameAndWifiAloneIsOnline() throws Exception {
        // Stopping the service before the editor opens makes the style-list request fail.
        deepArt.stop();
        Activity editor = openEditor();
        TextView mesg = editor.findViewById(R.id.mesg);
        TestSupport.idleUntil(() -> mesg.getText().toString().equals("Effects loading failed"), 5000);
        assertEquals(View.GONE, editor.findViewById(R.id.bar).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.effects_rv).getVisibility());
        // "Effects" toggles the panel that carries the message.
        tap(editor.findViewById(R.id.filters_category_recyclerView), "Effects");
        // The loading view stays hidden while the failure message is shown.
        assertEquals(View.GONE, editor.findViewById(R.id.loading).getVisibility());

        deepArt = DeepArtStandInService.start(0);
        System.setProperty(DeepArtEffectsClient.ENDPOINT_PROPERTY, deepArt.getAddress());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network gives the offline message, even though the service is running
        // again here.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = openEditor();
        // A single idle is enough here, unlike the failure case above, which waits for a request
        // to fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Internet Connection...",
                ((TextView) offline.findViewById(R.id.mesg)).getText().toString());
        assertEquals(View.GONE, offline.findViewById(R.id.bar).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.effects_rv).getVisibility());

        // A Wi-Fi-only tablet has no mobile network at all.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Wi-Fi is both active and registered, and the mobile slot is null. Styles loading then
        // shows that a missing mobile network is not treated as offline.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        RecyclerView styles = openEditor().findViewById(R.id.effects_rv);
        TestSupport.idleUntil(() -> styles.getChildCount() > 0, 5000);
    }

    @Test
    public void aLostServiceClosesTheDialogKeepsThePhotoAndFreesStyles() throws Exception {
        // The service goes away after the upload (the poll fails), then once the poll has found
        // the result finished (its download fails).
        for (boolean polled : new boolean[]{false, true}) {
            // Each pass opens a new editor and ends by starting a new service, which both the next
            // pass and tearDown rely on.
            Activity editor = openEditor();
            RecyclerView styles = editor.findViewById(R.id.effects_rv);
            tap(styles, "Blue Night");
            Dialog processing = ShadowDialog.getLatestDialog();
            // The upload is done well before the first poll, 5.5 s after it.
            long uploaded = System.currentTimeMillis() + 1500;
            TestSupport.idleUntil(() -> System.currentTimeMillis() > uploaded, 3000);
            if (polled) {
                // Waits in real time until the poll's result is posted, without running it, so the
                // service stops between a successful poll and the download.
                awaitPost();
            }
            deepArt.stop();
            TestSupport.idleUntil(() -> !processing.isShowing(), 10000);
            // A failure before the poll gives the timeout toast; a failure at the download gives
            // the apply-failed toast.
            assertEquals(polled ? "Failed to apply filter" : "Timeout : Your internet might be slow, please try again",
                    ShadowToast.getTextOfLatestToast());
            // The editor still shows a bitmap after the failure.
            assertNotNull(bitmapOf(editor.findViewById(R.id.gpuimage1)));

            tap(styles, "Red Poppy");
            Dialog again = ShadowDialog.getLatestDialog();
            // A new dialog for another style shows that the failed request released the style
            // list.
            assertNotSame(processing, again);
            // With the service down this request fails too, and waiting for it keeps it from
            // running into the next pass.
            TestSupport.idleUntil(() -> !again.isShowing(), 10000);
            deepArt = DeepArtStandInService.start(0);
            System.setProperty(DeepArtEffectsClient.ENDPOINT_PROPERTY, deepArt.getAddress());
        }
    }

    @Test
    public void imageHelperKeepsLongerSideWithinLimitAndNullWhenUnreadable() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Each row holds the source width and height, then the expected width and height under a
        // 768 limit. 2000x1000 scales by 768/2000 = 0.384 to 768x384. 600x1600 scales by 768/1600
        // = 0.48 to 288x768. 300x200 is already within the limit and is not enlarged.
        int[][] cases = {{2000, 1000, 768, 384}, {600, 1600, 288, 768}, {300, 200, 300, 200}};
        for (int[] c : cases) {
            // The file name includes the width, so each case writes its own file.
            File photo = TestSupport.writePhoto(dir, "p" + c[0] + ".jpg", c[0], c[1], PHOTO_COLOR);
            Bitmap b = ImageHelper.loadSizeLimitedBitmapFromUri(Uri.fromFile(photo), resolver, 768);
            assertEquals(c[2] + "x" + c[3], b.getWidth() + "x" + b.getHeight());
            assertColor(PHOTO_COLOR, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        }
        // An absent file gives null rather than an exception.
        assertNull(ImageHelper.loadSizeLimitedBitmapFromUri(
                Uri.fromFile(new File(dir, "missing.jpg")), resolver, 768));
    }

    private Activity openEditor() throws Exception {
        // The photo's absolute path is passed as the path extra, which is how Image_Editing is
        // told which file to edit.
        File photo = TestSupport.writePhoto(dir, "photo.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image_Editing.class)
                .putExtra("path", photo.getAbsolutePath());
        return Robolectric.buildActivity(Image_Editing.class, intent).setup().get();
    }

    /** Waits, without running it, for a background thread to post to the main looper. */
    private static void awaitPost() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // isIdle stays true while nothing is queued. The loop ends as soon as a background thread
        // posts and fails after 10 s of real time. Sleeping instead of idling leaves the posted
        // task unrun.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("nothing posted", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Assumes the view holds a BitmapDrawable: any other drawable fails the cast, and no
        // drawable fails with a null pointer.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void assertColor(int expected, int actual) {
        // Sums the absolute channel differences and ignores alpha. For example, (200,120,40)
        // against (195,126,38) gives 5+6+2 = 13, which passes; a sum of 30 or more fails, with the
        // actual colour in hex as the message.
        int diff = Math.abs(Color.red(expected) - Color.red(actual))
                + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), diff < 30);
    }

    /** The labels of a list's rows, in order. */
    private static List<String> labels(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only rows currently laid out as children are counted, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i)));
        }
        return out;
    }

    private static String text(View view) {
        // Searches depth-first and returns the first non-empty TextView text under the view, or an
        // empty string when there is none.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    return t;
                }
            }
        }
        return "";
    }

    /** Taps the row of a list whose label is given, after letting the list lay out. */
    private static void tap(RecyclerView list, String label) {
        // Waits up to 2 s for the label. If it is still absent, indexOf gives -1, getChildAt
        // returns null, and the click fails.
        TestSupport.idleUntil(() -> labels(list).contains(label), 2000);
        list.getChildAt(labels(list).indexOf(label)).performClick();
        // Runs whatever the click posted before the caller checks dialogs or views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
