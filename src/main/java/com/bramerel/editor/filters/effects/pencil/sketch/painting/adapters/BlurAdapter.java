/*
 * Shows BlurModal entries as name-and-icon rows from layout_filter_list_item. A tap sends a blur
 * key to BlurFilterInterface.onBlurFilterSelected. The key is taken from filterList at the row's
 * position rather than from the model, so the model list has to be in the same order as the three
 * keys.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.BlurFilterInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.BlurModal;

import java.util.List;

public class BlurAdapter extends RecyclerView.Adapter<BlurAdapter.MyViewHolder> {

    private Context context;
    private List<BlurModal> blurModals;
    BlurFilterInterface blurFilterInterface;

    /**
     * Position-indexed keys: row 0 is "GAUSSIAN_BLUR", row 1 "BOX_BLUR", row 2 "BILATERAL_BLUR".
     */
    private String[] filterList = {
            "GAUSSIAN_BLUR",
            "BOX_BLUR",
            "BILATERAL_BLUR",

    };


    /**
     * Keeps the caller's list itself, not a copy.
     */
    public BlurAdapter(Context context, List<BlurModal> blurModals, BlurFilterInterface blurFilterInterface) {
        this.context = context;
        this.blurFilterInterface = blurFilterInterface;
        this.blurModals = blurModals;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView inserts the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_filter_list_item, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Text and icon resource are read from the model at the bound position.
        holder.name.setText(blurModals.get(position).getName());

        holder.filterIcon.setImageResource(blurModals.get(position).getImageID());

        // The listener is replaced on every bind and uses the position it was bound at; tapping
        // row 1 sends "BOX_BLUR" with the stored context.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blurFilterInterface.onBlurFilterSelected(context, filterList[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the model list, not from the key array.
        return blurModals.size();
    }

    /**
     * Caches the name, icon and clickable layout of one inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView filterIcon;
        LinearLayout mainLayout;

        public MyViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.filter_name);
            filterIcon = view.findViewById(R.id.filter_icon);
            mainLayout = view.findViewById(R.id.main_layout);
        }
    }
}
