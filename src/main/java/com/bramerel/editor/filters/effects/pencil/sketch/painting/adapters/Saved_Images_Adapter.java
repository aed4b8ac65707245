/*
 * Shows saved images as thumbnails in a RecyclerView and opens a full-screen dialog for one of
 * them when it is tapped. Each list entry is a path string; Glide decodes it into a small
 * thumbnail, and the same string later drives the full-size view, sharing and deletion. In the
 * dialog, Delete removes the file on disk and then calls removeAt, which drops the entry from the
 * shared list and rebinds the rows after it. The act mode string only decides which item layouts
 * get inflated.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class Saved_Images_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<String> filePaths;
    /**
     * Mode flag: "gall" in any letter case gives randomly varied item layouts, and any other value
     * uses a single fixed layout.
     */
    private String act;
    private Activity activity;
    /**
     * Thumbnail options shared by every bind. The full-size dialog image loads without them.
     */
    RequestOptions myOptions;

    public Saved_Images_Adapter(Context context, ArrayList<String> filePaths, String act, Activity activity) {
        this.context = context;
        this.filePaths = filePaths;
        this.act = act;
        this.activity = activity;
        // Glide resizes each thumbnail to 150 by 200 pixels instead of decoding the whole saved
        // image for a small cell.
        myOptions = new RequestOptions().override(150, 200);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        if (act.equalsIgnoreCase("gall")) {
            // Gallery mode picks one of three item layouts at random
            Random rand = new Random();
            // nextInt(3) returns 0, 1 or 2, so exactly one branch below inflates a view and v is
            // never left null.
            int item = rand.nextInt((3 - 0));
            View v = null;
            if (item == 0)
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_iamges_itemview, parent, false);
            if (item == 1)
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_images_itemview1, parent, false);
            if (item == 2)
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_images_itemview2, parent, false);
            return new ViewHolder(v);
        } else {
            // Any mode other than "gall" always gets the same layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_images_itemview3, parent, false);
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The path string is given to Glide as the load source, and myOptions keeps the decoded
        // bitmap at thumbnail size.
        Glide.with(context).asBitmap().apply(myOptions).load(filePaths.get(pos)).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is the position at bind time. removeAt rebinds the rows after a removed
                // item, so their listeners pick up their shifted positions.
                showImageDialog(pos);
            }
        });
    }

    /**
     * Builds a new full-screen dialog on each call. Back, Share, Delete and the image tap all act
     * on filePaths.get(pos).
     */
    private void showImageDialog(final int pos) {
        // A one-element array lets the anonymous click listener flip the flag, because captured
        // locals cannot be reassigned.
        final boolean[] showToolbar = {true};
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.show_image);
        // Stretches the dialog to fill the screen, and the transparent background removes the
        // default dialog frame.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Only the back button, or a completed share or delete, closes the dialog; a touch outside
        // it does not.
        mDialog.setCanceledOnTouchOutside(false);
        ImageButton back = mDialog.findViewById(R.id.back_dialog);
        ImageButton share = mDialog.findViewById(R.id.share);
        TextView delete = mDialog.findViewById(R.id.delete_img);
        final ImageView imageView = mDialog.findViewById(R.id.image);
        final RelativeLayout top = mDialog.findViewById(R.id.top);

        Glide.with(context).load(filePaths.get(pos)).into(imageView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing waits until both storage permissions are granted. If they are denied,
                // onPermissionDenied does nothing, so the dialog stays open.
                TedPermission.with(context)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                mDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("image/jpeg");
                                // The stored path string is parsed directly as the stream Uri
                                // attached to the share intent.
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse(filePaths.get(pos)));
                                // A chooser lets the user pick the target app each time, instead
                                // of opening a default one.
                                activity.startActivity(
                                        Intent.createChooser(intent, "Share"));
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }
                        })
                        .setDeniedMessage("Allow permission to use the service\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first. If the file no longer exists, nothing else happens: no
                // toast appears and the list is not changed.
                mDialog.dismiss();
                Uri uri = Uri.parse(filePaths.get(pos));
                // getPath() turns the parsed string back into a filesystem path for File.
                File file = new File(uri.getPath());
                if (file.exists()) {
                    if (file.delete()) {
                        Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
                        // The entry leaves the list only after the file is actually deleted, so a
                        // failed delete keeps the row.
                        removeAt(pos);
                    } else
                        Toast.makeText(context, "Unable to delete the Image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the image toggles the top toolbar
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the toolbar is showing, it slides up and becomes invisible; the next tap
                // slides it back down and makes it visible.
                if (showToolbar[0]) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                    top.startAnimation(animation);
                    top.setVisibility(View.INVISIBLE);
                    showToolbar[0] = false;
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down_for_image);
                    top.startAnimation(animation);
                    top.setVisibility(View.VISIBLE);
                    showToolbar[0] = true;
                }
            }
        });
        mDialog.show();
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }

    /**
     * Removes the entry from the list shared with the caller. Then it animates the removal and
     * rebinds everything from position onward, so later rows get their new indexes.
     */
    public void removeAt(int position) {
        filePaths.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, filePaths.size());
    }

    /**
     * Each position gets its own view type, so a holder, with its randomly chosen layout, is only
     * reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
