/*
 * Keeps the app's storage location in static fields and builds the modal error dialog. The fields
 * are public and mutable, and Main_Activity1 joins mainDir, mainFolder and savedImages into the
 * folder it lists. showErrorDialog inflates alert_dialog into a dialog with no title bar, turns it
 * into a one-button error box, and fills it with the text that messageFor picks for the key.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

/**
 * The app's folders on external storage and the error dialog of the crop screen.
 */
public class GlobalData {

    // mainDir/mainFolder holds the temp, savedImages and tempDeepArt subfolders.
    public static File mainDir = Environment.getExternalStorageDirectory();
    /**
     * The folder names are relative and carry no separators; callers join them with "/" under
     * mainDir.
     */
    public static String mainFolder = "Pencil Sketch Photo Editor";
    public static String temp = "Temp";
    public static String savedImages = "Saved Images";
    public static String tempDeepArt = "DeepArt Temp";

    /**
     * Shows alert_dialog with the message for the given key; OK closes it. An unknown key gets the
     * general message.
     */
    public static void showErrorDialog(String key, Context context, Activity activity) {
        final Dialog dialog = new Dialog(context);
        // Android needs window features requested before content is set, so this must come before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog ignores the back key and touches outside it, so only OK can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = dialog.findViewById(R.id.alertTitle);
        TextView exMark = dialog.findViewById(R.id.exclamation_mark);
        TextView message = dialog.findViewById(R.id.dialog_text);
        Button ok = dialog.findViewById(R.id.yesBtn);
        Button no = dialog.findViewById(R.id.noBtn);

        title.setVisibility(View.VISIBLE);
        title.setText("Error");
        exMark.setVisibility(View.VISIBLE);
        message.setText(messageFor(key));
        // alert_dialog has two buttons; hiding the second leaves OK as the only action.
        no.setVisibility(View.GONE);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Keys match exactly and are case-sensitive. The key must not be null, because a switch on a
     * null String throws NullPointerException.
     */
    private static String messageFor(String key) {
        switch (key) {
            case "imgLoadingError":
                return "The image could not be loaded. Please choose another photo.";
            case "nullPathError":
                return "No image was given to open. Please choose a photo again.";
            case "spaceError":
                return "There is not enough free space on the device. Please free up some space and try again.";
            case "noBitmapError":
                return "There is no image to crop. Please choose a photo again.";
            case "fileError":
                return "The cropped image could not be saved. Please try again.";
            default:
                return "Something unexpected went wrong. Please try again.";
        }
    }
}
