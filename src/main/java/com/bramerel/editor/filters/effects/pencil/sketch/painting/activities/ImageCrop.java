/*
 * Lets the user crop an image handed over through intent extras, then passes the saved result to
 * Image_Editing. onCreate loads the image, from a content uri whose extra key depends on the SDK
 * level or else from a plain file path. Large images are downscaled and turned upright from EXIF
 * data, then shown in the crop view with a horizontal list of crop modes. Pressing crop runs
 * sendImageForEditing, which crops on a background thread and writes a PNG into a temp folder
 * through cropImage. The fields myUri, image/bitmap and the progress dialog are shared between
 * onCreate, the click handlers and that task.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.GlobalData;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.CropeTypeAdapter;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.CropTypesInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.CropTypesModal;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Constants;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageCrop extends AppCompatActivity implements CropTypesInterface {
    ImageButton cancel;
    ImageButton crop;
    CropImageView cropImageView;
    /**
     * Holds the decoded image when it came from the fallback file path; only used when image
     * stayed null.
     */
    Bitmap bitmap;
    /**
     * Holds the decoded image from the uri extra; when both are set, this one takes priority for
     * size checks and display.
     */
    Bitmap image;
    String path1;
    ImageView btnRotate;
    ArrayList<CropTypesModal> cropTypes;
    CropeTypeAdapter cropeTypeAdapter;
    RecyclerView recyclerView;
    /**
     * Byte count of the loaded image re-encoded as JPEG; stays 0 when nothing loaded, which skips
     * the space check.
     */
    long bmSize;
    Uri uri;
    /**
     * Uri of the source image; it is read again for EXIF orientation and must be non-null for the
     * crop button to start saving.
     */
    Uri myUri;
    /**
     * File uri of the last PNG written by cropImage.
     */
    Uri imageUri;
    Dialog progress;
    /**
     * Height of the soft navigation bar, applied as the root layout's bottom margin so content is
     * not drawn beneath it.
     */
    int BottomBarHeight;
    RelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setupStatusBarHidden(ImageCrop.this);
        Utility.hideStatusBar(this);
        setContentView(R.layout.activity_image_crop);

        // Banner setup needs the content view, so it must follow setContentView.
        FBBannerAd();

        mainLayout = findViewById(R.id.main_layout_crop);
        BottomBarHeight = Utility.getSoftButtonsBarSizePort(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, BottomBarHeight);
        mainLayout.setLayoutParams(params);
        Utility.getSoftButtonsBarSizePort(this);


        // Modal, untitled, non-cancelable dialog shown while sendImageForEditing runs and
        // dismissed on success or in onPause.
        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.setContentView(R.layout.music_progress_dialog);
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(false);
        WindowManager.LayoutParams lp = progress.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        progress.getWindow().setLayout(lp.width, lp.height);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // If the bundle is null, the getString calls below throw NullPointerException, which is
        // caught and leaves myUri null.
        Bundle extras = getIntent().getExtras();

        // The extra key is chosen by the same SDK split as the loader below, so the uri is decoded
        // with the matching method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                myUri = Uri.parse(extras.getString("path<24"));
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                myUri = Uri.parse(extras.getString("path>24"));
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }

        if (myUri != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                getContentResolver().notifyChange(myUri, null);
                ContentResolver cr = getContentResolver();
                try {
                    image = MediaStore.Images.Media.getBitmap(cr, myUri);
                    // scaleBitmap must get a non-null bitmap; an IOException from getBitmap skips
                    // it and leaves image null.
                    image = scaleBitmap(image);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ContentResolver cr = getContentResolver();
                // try-with-resources closes the stream; decodeStream returns null for undecodable
                // data, and scaleBitmap then throws, which the broad catch absorbs.
                try (InputStream input = cr.openInputStream(myUri)) {
                    image = BitmapFactory.decodeStream(input);
                    image = scaleBitmap(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Fall back to a file path when no image could be loaded from the uri
        if (image == null) {
            // Fallback path: it runs only when the uri route produced no image, and it replaces
            // myUri with a file uri so the EXIF read and the crop button still have a source.
            path1 = extras != null ? (String) extras.get("path1") : null;
            if (path1 != null) {
                myUri = Uri.fromFile(new File(path1));

                if (extras != null) {
                    bitmap = BitmapFactory.decodeFile(path1);
                    if (bitmap != null) {
                        bitmap = scaleBitmap(bitmap);
                    } else {
                        // decodeFile returns null when the file is missing or cannot be decoded.
                        GlobalData.showErrorDialog("imgLoadingError", ImageCrop.this, ImageCrop.this);
                    }
                }
            } else {
                GlobalData.showErrorDialog("nullPathError", ImageCrop.this, ImageCrop.this);
            }
        }

        if (image != null) {
            bmSize = bitmapSize(image);
        } else if (bitmap != null) {
            bmSize = bitmapSize(bitmap);
        }
        // Compares the JPEG size estimate with free internal storage; a warning dialog is shown,
        // but loading continues.
        long availableSize = getAvailableInternalMemorySize();
        if (bmSize != 0 && bmSize > 0) {
            if (bmSize > availableSize) {
                GlobalData.showErrorDialog("spaceError", ImageCrop.this, ImageCrop.this);
            }
        }

        // Views are looked up here, so this must precede every use of recyclerView, cropImageView
        // and the buttons below.
        initViews();


        //creating crop types recycler view
        cropTypes = fillWithCropTypes();
        // This activity is passed as the CropTypesInterface, so mode changes from the list come
        // back through onTypeChanged.
        cropeTypeAdapter = new CropeTypeAdapter(this, cropTypes, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cropeTypeAdapter);

        if (image != null) {
            try {
                // Rotation recycles the old bitmap, so the field is reassigned to the returned
                // one; on IOException the unrotated image is shown.
                image = rotateImageIfRequired(ImageCrop.this, image, myUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            cropImageView.setImageBitmap(image);
            // FREE matches the first entry of fillWithCropTypes.
            cropImageView.setCropMode(CropImageView.CropMode.FREE);
        } else if (bitmap != null) {
            try {
                bitmap = rotateImageIfRequired(ImageCrop.this, bitmap, myUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            cropImageView.setImageBitmap(bitmap);
            cropImageView.setCropMode(CropImageView.CropMode.FREE);
        }

        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task crops whatever the view shows; myUri is only a guard that some source
                // was resolved.
                if (myUri != null) {
                    new sendImageForEditing().execute();
                } else {
                    GlobalData.showErrorDialog("noBitmapError", ImageCrop.this, ImageCrop.this);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves the crop screen by starting Main_Activity1 and finishing this
                // activity.
                startActivity(new Intent(ImageCrop.this, Main_Activity1.class));
                finish();
            }
        });

        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation happens inside the crop view; the rotated view content is what
                // getCroppedBitmap returns later.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
    }

    //Rotate Image if it is rotated
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        // Failure to open the uri propagates as IOException to the caller, which then keeps the
        // bitmap as it is.
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        // The InputStream constructor is used above API 23; on older levels EXIF is read from the
        // uri's path, which only resolves for file uris.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());
        input.close();
        // A missing tag counts as ORIENTATION_NORMAL, and flipped or transposed values also fall
        // to the default branch, returning img unchanged.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    private static Bitmap rotateImage(Bitmap bmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 degrees the dimensions swap, for example 1500x1000 becomes 1000x1500; the
        // last argument enables bilinear filtering.
        Bitmap rotatedBmp = Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(), bmap.getHeight(), matrix, true);
        // The input bitmap is recycled, so callers must use only the returned bitmap from now on.
        bmap.recycle();
        return rotatedBmp;
    }

    /**
     * Entry order sets the order of the horizontal list; each entry pairs a crop mode and label
     * with a normal and a selected icon.
     */
    private ArrayList<CropTypesModal> fillWithCropTypes() {
        ArrayList<CropTypesModal> cropTypes = new ArrayList<>();
        cropTypes.add(new CropTypesModal(CropImageView.CropMode.FREE, "Normal", R.drawable.normal, R.drawable.normal_s));
        cropTypes.add(new CropTypesModal(CropImageView.CropMode.RATIO_4_3, "4:3", R.drawable.four_three, R.drawable.four_three_s));
        cropTypes.add(new CropTypesModal(CropImageView.CropMode.RATIO_3_4, "3:4", R.drawable.three_four, R.drawable.three_four_s));
        cropTypes.add(new CropTypesModal(CropImageView.CropMode.SQUARE, "Square", R.drawable.square, R.drawable.square_s));
        cropTypes.add(new CropTypesModal(CropImageView.CropMode.RATIO_16_9, "16:9", R.drawable.nine_sixteen, R.drawable.nine_sixteen_s));
        cropTypes.add(new CropTypesModal(CropImageView.CropMode.RATIO_9_16, "9:16", R.drawable.sixteen_nine, R.drawable.sixteen_nine_s));
        cropTypes.add(new CropTypesModal(CropImageView.CropMode.CIRCLE, "Circle", R.drawable.circle_crop, R.drawable.circle_s));

        return cropTypes;
    }

    //Scaling bitmaps of 2000px and more down to half size
    private Bitmap scaleBitmap(Bitmap bitmap) {
        // A side of 2000px or more is scaled to its hundreds times 50, and the longer side's
        // factor then sets the other side. For 3000x2000, width is 30*50=1500 and height
        // 20*50=1000; width is longer, so factor 3000/1500=2.0 gives height 2000/2=1000. Integer
        // division truncates, so 2050 gives 20*50=1000, not 1025. A 1200x800 image keeps 1 for
        // both sides and reaches the else branch, returning its own size.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int width = 1;
        int height = 1;
        if (bitmapWidth >= 2000) {
            width = (bitmapWidth / 100) * 50;      //scaling width to 50%
        }
        if (bitmapHeight >= 2000) {
            height = (bitmapHeight / 100) * 50;    //scaling height to 50%
        }
        if (bitmapWidth > bitmapHeight && width != 1) {
            float factor = (float) bitmapWidth / width;
            height = (int) (bitmapHeight / factor);
        } else if (bitmapHeight > bitmapWidth && height != 1) {
            float factor = (float) bitmapHeight / height;
            width = (int) (bitmapWidth / factor);
        } else if (height != 1 && width != 1) {
            height = height;
            width = width;
        } else {
            width = bitmapWidth;
            height = bitmapHeight;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // Saving resulting bitmap to the folder and returning path of the saved bitmap
    private String cropImage(Bitmap bmp) {
        // Returns either the saved file's path or one of the tokens fileError, spaceError,
        // noBitmapError or unexpectedError; onPostExecute tells them apart by exact string match,
        // so the tokens and that check must stay in step.
        if (bmp != null) {
            long size = bitmapSize(bmp);
            long maxsize = getAvailableInternalMemorySize();
            if (size != 0 && size > 0) {
                // Saving happens only when the JPEG estimate is below the free internal space.
                if (size < maxsize) {
                    // Target is the temp folder inside the main folder; if the main folder cannot
                    // be created, eddir stays pointing at that main folder.
                    File dir = new File(GlobalData.mainDir, GlobalData.mainFolder);
                    File eddir = dir;
                    if (!dir.exists()) {
                        if (dir.mkdirs()) {
                            eddir = new File(dir.getAbsolutePath(), GlobalData.temp);
                            if (!eddir.exists()) {
                                eddir.mkdirs();
                            }
                        }
                    } else {
                        eddir = new File(dir.getAbsolutePath(), GlobalData.temp);
                        if (!eddir.exists()) {
                            eddir.mkdirs();
                        }
                    }
                    // The millisecond timestamp gives each crop its own file name.
                    String imgTitle = "TEMP_" + System.currentTimeMillis() + ".png";
                    File file;
                    if (eddir.exists() && eddir.isDirectory()) {
                        file = new File(eddir.getAbsolutePath(), "/" + imgTitle);
                    } else {
                        file = eddir;
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value has no effect; the bitmap is
                        // recycled once written and must not be used afterward.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        bmp.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while opening or writing the file ends as the fileError
                        // token.
                        return "fileError";
                    }

                    imageUri = Uri.fromFile(file);
                    String path = imageUri.getPath();
                    if (!path.equals("") && path != null) {
                        return path;
                    } else {
                        return "unexpectedError";
                    }
                } else {
                    return "spaceError";
                }
            } else {
                return "unexpectedError";
            }
        } else {
            return "noBitmapError";
        }
    }

    //Just find the size of resulting bitmap
    private long bitmapSize(Bitmap b) {
        // Encodes the whole bitmap in memory to count bytes, so the cost grows with image size;
        // the result estimates output size and is not the PNG size actually written.
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, s);
        byte[] bitmapdata = s.toByteArray();
        return bitmapdata.length;
    }

    //Get free space available in phone
    public long getAvailableInternalMemorySize() {
        // Free space on the data partition is available blocks times block size, for example
        // 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // The long getters exist from API 18; older levels use the int getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return availableBlocks * blockSize;

    }

    private void initViews() {
        crop = findViewById(R.id.btnCrop);
        cancel = findViewById(R.id.btnCancel);
        btnRotate = findViewById(R.id.rotate_button);
        cropImageView = findViewById(R.id.cropImageView);
        recyclerView = findViewById(R.id.crop_types_recycler);
    }


    /**
     * Applies the crop mode chosen in the list to the crop view.
     */
    @Override
    public void onTypeChanged(CropImageView.CropMode cropMode) {
        cropImageView.setCropMode(cropMode);
    }


    /**
     * The generic parameters are not used: execute() is called without arguments and the bitmap
     * comes from the crop view.
     */
    private class sendImageForEditing extends AsyncTask<Bitmap, Bitmap, String> {

        @Override
        protected void onPreExecute() {
            progress.show();
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // The crop is read on the background thread; null means the view had nothing to crop.
            Bitmap bitmap = cropImageView.getCroppedBitmap();
            if (bitmap != null) {
                return cropImage(bitmap);
            } else {
                progress.dismiss();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String uriFromCrop) {
            // Null comes from doInBackground when no cropped bitmap was available.
            if (uriFromCrop == null) {
                GlobalData.showErrorDialog("noBitmapError", ImageCrop.this, ImageCrop.this);
            } else if (uriFromCrop.equals("fileError") || uriFromCrop.equals("spaceError") || uriFromCrop.equals("noBitmapError") || uriFromCrop.equals("unexpectedError")) {
                GlobalData.showErrorDialog(uriFromCrop, ImageCrop.this, ImageCrop.this);
            } else {
                // On success the saved file path goes to the editor under the "path" extra, and
                // this activity finishes so back does not return here.
                Intent intent = new Intent(ImageCrop.this, Image_Editing.class);
                intent.putExtra("path", uriFromCrop);
                startActivity(intent);
                progress.dismiss();
                finish();
            }
        }
    }


    /**
     * Dismissing here keeps the dialog from outliving the activity's window when it leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        if (progress.isShowing())
            progress.dismiss();
        super.onPause();
    }

    /**
     * After the default back handling, the main screen is started again explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ImageCrop.this, Main_Activity1.class));
        finish();
    }

    /**
     * Creates a 50dp banner with the placement id from Constants and adds it to the banner
     * container; the container is made visible only once an ad loads, and errors are only logged.
     */
    private void FBBannerAd() {
        AdView adView = new AdView(this, Constants.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
        final RelativeLayout adContainer = findViewById(R.id.banner_in_crop);

// Add the ad view to your activity layout
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Error Code : ", "AdError " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Ad Loaded : ", "onAdLoaded " + ad.getPlacementId());
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Ad Clicked : ", "onAdClicked " + ad.getPlacementId());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Placement ID : ", "onLoggingImpression " + ad.getPlacementId());
            }
        });
        adView.loadAd();
    }

}
