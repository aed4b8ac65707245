/*
 * Shared static settings: a MediaStore image query made of columns, the external content URI and a
 * sort order, plus a mutable list of file paths. Getters pick ad placement ids depending on a
 * debug flag. The query pieces match what ImageFetcher reads from its cursor.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.utility;

import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.ads.BuildConfig;

import java.util.ArrayList;

public class Constants {

    /**
     * Static and not initialised here, so it stays null until some code assigns it.
     */
    public static ArrayList<String> filePaths;
    public static final int sScrollbarAnimDuration = 300;
    /**
     * Column set for image queries; ImageFetcher reads the DATA, _ID and DATE_TAKEN columns by
     * name from such a cursor.
     */
    public static String[] PROJECTION = new String[]{MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED};
    public static Uri URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Sorts by date taken, newest first, so photos taken close together in time arrive next to
     * each other for ImageFetcher's grouping.
     */
    public static String ORDERBY = MediaStore.Images.Media.DATE_TAKEN + " DESC";


    private static String fbBannerId;
    private static String fbInterId;
    private static String fbNativeId;

    /**
     * Each ad id getter overwrites its static field on every call and returns it, choosing the
     * prefixed string when BuildConfig.DEBUG is true. Per the import, that flag comes from the
     * com.facebook.ads BuildConfig, not the app's own.
     */
    public static String getFbBannerId() {
        if(BuildConfig.DEBUG){
            fbBannerId = "IMG_16_9_APP_INSTALL#YOUR_BANNER_PLACEMENT_ID";
        }else{
            fbBannerId = "YOUR_BANNER_PLACEMENT_ID";
        }
        return fbBannerId;
    }

    public static String getFbInterId() {
        if(BuildConfig.DEBUG){
            fbInterId = "IMG_16_9_APP_INSTALL#YOUR_INTERSTITIAL_PLACEMENT_ID";
        }else{
            fbInterId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
        }
        return fbInterId;
    }

    public static String getFbNativeId() {
        if(BuildConfig.DEBUG){
            fbNativeId = "IMG_16_9_APP_INSTALL#YOUR_NATIVE_PLACEMENT_ID";
        }else{
            fbNativeId = "YOUR_NATIVE_PLACEMENT_ID";
        }
        return fbNativeId;
    }

}
