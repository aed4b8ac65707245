/*
 * Tests ImageCrop with real JPEGs written to a temporary folder. Each test builds the activity
 * from an intent that carries a content URI under "path>24" or a file path under "path1". It then
 * runs the main looper and checks the CropImageView's bitmap, the crop-type list, the dialogs and
 * the next started activity. Free space is faked through ShadowStatFs and media rows through
 * TestSupport.MediaProvider, and both are reset before each test. Tests that want a full device
 * register smaller stats afterwards. A crop's outcome is awaited with TestSupport.idleUntil rather
 * than a single idle.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.GlobalData;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.TestSupport;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The crop screen as a user meets it after picking a photo of their own. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    @Before
    public void deviceWithFreeSpaceAndMediaStore() {
        // 1,000,000 blocks with 500,000 free and available, so opening and cropping see enough
        // space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        TestSupport.MediaProvider.ROWS.clear();
        Robolectric.setupContentProvider(TestSupport.MediaProvider.class, "media");
    }

    @Test
    public void showsPhotoFromContentUriOrFromFilePath() throws IOException {
        File red = TestSupport.writePhoto(photos.getRoot(), "red.jpg", 300, 200, Color.RED);
        // The photo arrives as a content URI for media row 7 with time 0.
        Bitmap fromUri = shown(open("path>24", TestSupport.MediaProvider.add(7, red, 0).toString()));
        assertSize(300, 200, fromUri);
        // Checks the centre pixel; a threshold above 200 rather than 255 leaves room for JPEG
        // loss.
        assertTrue(Color.red(fromUri.getPixel(150, 100)) > 200);

        Bitmap fromPath = shown(openPhoto(120, 160, Color.BLUE));
        assertSize(120, 160, fromPath);
        assertTrue(Color.blue(fromPath.getPixel(60, 80)) > 200);
        // Neither source led to a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachCropTypeAndRotateFrameTheirRatio() throws IOException {
        ImageCrop crop = openPhoto(300, 200, Color.GREEN);
        // Each row holds a label and the expected crop size for a 300x200 photo: 4:3 at height 200
        // gives 266 (266.67 truncated), 16:9 at width 300 gives 168 (168.75), and 9:16 gives 112
        // (112.5).
        Object[][] types = {{"Normal", 300, 200}, {"4:3", 266, 200}, {"3:4", 150, 200},
                {"Square", 200, 200}, {"16:9", 300, 168}, {"9:16", 112, 200}, {"Circle", 200, 200}};
        for (int row = 0; row < types.length; row++) {
            // The row index must match the list's order; tapType checks the label before tapping.
            tapType(crop, row, (String) types[row][0]);
            assertSize((int) types[row][1], (int) types[row][2], cropView(crop).getCroppedBitmap());
        }
        Bitmap circle = cropView(crop).getCroppedBitmap();
        // The circle crop leaves the corners fully transparent and the centre opaque.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(0, Color.alpha(circle.getPixel(199, 199)));
        assertEquals(255, Color.alpha(circle.getPixel(100, 100)));

        // Returning to Normal first means the rotation acts on the full 300x200 frame, giving
        // 200x300.
        tapType(crop, 0, "Normal");
        crop.findViewById(R.id.rotate_button).performClick();
        assertSize(200, 300, cropView(crop).getCroppedBitmap());
    }

    @Test
    public void cropWritesPngInTempFolderAndOpensEditorWithIt() throws IOException {
        ImageCrop crop = openPhoto(300, 200, Color.GREEN);
        tapType(crop, 3, "Square");
        crop.findViewById(R.id.btnCrop).performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] next = new Intent[1];
        // Polls until a started activity appears, giving up at the 10_000 limit.
        TestSupport.idleUntil(() -> (next[0] = shadowOf(crop).getNextStartedActivity()) != null, 10_000);

        assertEquals(Image_Editing.class.getName(), next[0].getComponent().getClassName());
        File png = new File(next[0].getStringExtra("path"));
        File temp = new File(new File(GlobalData.mainDir, GlobalData.mainFolder), GlobalData.temp);
        // The PNG sits directly in the temp folder under mainDir/mainFolder.
        assertEquals(temp.getAbsoluteFile(), png.getParentFile().getAbsoluteFile());
        // ISO-8859-1 maps each byte to one char, so the first four bytes compare with the start of
        // the PNG signature.
        assertEquals("\u0089PNG", new String(Files.readAllBytes(png.toPath()), 0, 4, "ISO-8859-1"));
        // A square crop of a 300x200 photo is 200x200.
        assertSize(200, 200, BitmapFactory.decodeFile(png.getPath()));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void extrasNamingNoPathShowErrorDialogThatOkCloses() {
        // An intent with no extras at all says the same.
        Robolectric.buildActivity(ImageCrop.class, new Intent(RuntimeEnvironment.getApplication(), ImageCrop.class)).setup();
        // A bare intent with no extras gets the same error dialog.
        okCloses(ShadowDialog.getLatestDialog(), "No image was given");
        // An extra named "from" holds no path, so this counts as no image.
        ImageCrop crop = open("from", "gallery");
        okCloses(ShadowDialog.getLatestDialog(), "No image was given");
        // Crop has nothing to crop then.
        crop.findViewById(R.id.btnCrop).performClick();
        // A second dialog follows, and no editor is started.
        okCloses(ShadowDialog.getLatestDialog(), "no image to crop");
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void fullDeviceWarnsOnOpenAndCropSaysSoInsteadOfOpeningEditor() throws IOException {
        // 1000 blocks with none free or available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        ImageCrop crop = openPhoto(300, 200, Color.GREEN);
        Dialog warning = ShadowDialog.getLatestDialog();
        okCloses(warning, "not enough free space");
        // The photo still loads behind the warning.
        assertSize(300, 200, shown(crop));

        crop.findViewById(R.id.btnCrop).performClick();
        // Waits for a dialog other than the warning just dismissed.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != warning, 10_000);
        okCloses(ShadowDialog.getLatestDialog(), "not enough free space");
        assertNull(shadowOf(crop).getNextStartedActivity());
        // The crop stays open so the user can try again.
        assertFalse(crop.isFinishing());
    }

    @Test
    public void largePhotosAreHalvedAndExifTurnedPhotosShownUpright() throws IOException {
        // A side of 2000 or more halves both sides: 2400x2000 becomes 1200x1000.
        assertSize(1200, 1000, shown(openPhoto(2400, 2000, Color.GREEN)));
        assertSize(1000, 1200, shown(openPhoto(2000, 2400, Color.GREEN)));
        // One side of 2000px or more is enough.
        assertSize(1200, 600, shown(openPhoto(2400, 1200, Color.GREEN)));

        File sideways = TestSupport.writePhoto(photos.getRoot(), "side.jpg", 300, 200, Color.RED);
        ExifInterface exif = new ExifInterface(sideways.getPath());
        // A 90-degree orientation tag turns the 300x200 photo to 200x300 on screen.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        assertSize(200, 300, shown(open("path1", sideways.getPath())));
    }

    @Test
    public void cancelAndBackGoHomeAndFinishTheCrop() throws IOException {
        // false taps Cancel and true presses Back; both must start Main_Activity1 and finish the
        // crop.
        for (boolean back : new boolean[]{false, true}) {
            ImageCrop crop = openPhoto(300, 200, Color.GREEN);
            if (back) {
                crop.onBackPressed();
            } else {
                crop.findViewById(R.id.btnCancel).performClick();
            }
            Intent next = shadowOf(crop).getNextStartedActivity();
            assertEquals(Main_Activity1.class.getName(), next.getComponent().getClassName());
            assertTrue(crop.isFinishing());
        }
    }

    @Test
    public void bannerContainerStaysHiddenAfterNoFill() throws IOException {
        ImageCrop crop = openPhoto(300, 200, Color.GREEN);
        View banner = crop.findViewById(R.id.banner_in_crop);
        // The container keeps its one child yet stays GONE.
        assertEquals(1, ((android.view.ViewGroup) banner).getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    private ImageCrop open(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCrop.class).putExtra(key, value);
        ImageCrop crop = Robolectric.buildActivity(ImageCrop.class, intent).setup().get();
        // Runs work posted during setup before the test looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    private ImageCrop openPhoto(int w, int h, int color) throws IOException {
        // Every call writes p.jpg in the same folder, replacing the previous photo.
        return open("path1", TestSupport.writePhoto(photos.getRoot(), "p.jpg", w, h, color).getPath());
    }

    private static CropImageView cropView(ImageCrop crop) {
        return crop.findViewById(R.id.cropImageView);
    }

    private static Bitmap shown(ImageCrop crop) {
        return ((BitmapDrawable) cropView(crop).getDrawable()).getBitmap();
    }

    private static void tapType(ImageCrop crop, int row, String label) {
        RecyclerView types = crop.findViewById(R.id.crop_types_recycler);
        // Scrolling first makes the row's view holder exist; the idle lets it lay out.
        types.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        View item = types.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(label, ((TextView) item.findViewById(R.id.crop_type)).getText().toString());
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void okCloses(Dialog dialog, String words) {
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString();
        // The message is passed as the failure text, so a mismatch shows the actual wording.
        assertTrue(message, message.contains(words));
        dialog.findViewById(R.id.yesBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void assertSize(int w, int h, Bitmap bitmap) {
        // Comparing "WxH" strings makes a failure show both dimensions at once.
        assertEquals(w + "x" + h, bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
