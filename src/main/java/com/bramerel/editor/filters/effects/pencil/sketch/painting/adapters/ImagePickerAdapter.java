/*
 * Binds the photo picker's mixed list of date headers and photos. The adapter holds the same
 * ArrayList that MainActivity fills, so rows added there appear after MainActivity's notify calls.
 * getItemViewType picks the row kind from the content uri, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either sets the header text or loads the thumbnail and
 * wires both clicks.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.OnSelectionListener;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.Img;

import java.util.ArrayList;

/**
 * The photo picker's list: header rows show their date label, photo rows a thumbnail loaded by
 * Glide from the content uri. A click or long click on a photo is reported to the listener.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * MainActivity compares against HEADER in its span lookup so that header rows span the full
     * width.
     */
    public static final int HEADER = 0;
    public static final int IMAGE = 1;

    private Context context;
    private ArrayList<Img> images;
    private OnSelectionListener onSelectionListener;

    public ImagePickerAdapter(Context context, ArrayList<Img> images, OnSelectionListener onSelectionListener) {
        this.context = context;
        // The reference is kept, not copied, so changes to MainActivity's list show through here.
        this.images = images;
        this.onSelectionListener = onSelectionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are the ones without a content uri.
        return images.get(position).getContentUrl().isEmpty() ? HEADER : IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than HEADER gets the photo layout.
        if (viewType == HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_picker_header, parent, false);
            return new HeaderHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_picker_image, parent, false);
            return new ImageHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final Img img = images.get(position);
        // The holder's class follows the view type chosen in onCreateViewHolder, so instanceof is
        // enough to tell the rows apart.
        if (viewHolder instanceof HeaderHolder) {
            ((HeaderHolder) viewHolder).header.setText(img.getHeaderDate());
            return;
        }
        final ImageHolder holder = (ImageHolder) viewHolder;
        // Header rows return above, so only rows with a non-empty content uri reach this parse.
        Glide.with(context).load(Uri.parse(img.getContentUrl())).into(holder.image);
        // The listeners are set again on each bind, replacing those of the recycled holder. The
        // position is read at tap time, not at bind time.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectionListener.onClick(img, view, holder.getAdapterPosition());
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onSelectionListener.onLongClick(img, view, holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView header;

        public HeaderHolder(View view) {
            super(view);
            header = view.findViewById(R.id.picker_header);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.picker_image);
        }
    }
}
