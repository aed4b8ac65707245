/*
 * Shows DistortionModal entries as rows with a name and an icon. A tap reports
 * DistortionFiltersInterface.onDistortionFilterSelected with a key taken from filterList at that
 * row's position. The model list must therefore be ordered to match the four keys, because the
 * model itself supplies no key.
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
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.DistortionFiltersInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.DistortionModal;

import java.util.List;

public class DistortionAdapter extends RecyclerView.Adapter<DistortionAdapter.MyViewHolder> {

    private Context context;
    private List<DistortionModal> distortionModals;
    DistortionFiltersInterface distortionFiltersInterface;

    /**
     * Keys by row: 0 "BULGE_DISTORTION", 1 "GLASS_SPHERE", 2 "SWIRL", 3 "TRANSFORM2D".
     */
    private String[] filterList = {
            "BULGE_DISTORTION",
            "GLASS_SPHERE",
            "SWIRL",
            "TRANSFORM2D"

    };


    /**
     * The list is kept by reference, so the caller's later edits become visible after a notify
     * call.
     */
    public DistortionAdapter(Context context, List<DistortionModal> distortionModals, DistortionFiltersInterface distortionFiltersInterface) {
        this.context = context;
        this.distortionFiltersInterface = distortionFiltersInterface;
        this.distortionModals = distortionModals;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Uses the same row layout as the other filter adapters, left unattached for RecyclerView
        // to add.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_filter_list_item, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The model at this position supplies the visible name and the icon resource id.
        holder.name.setText(distortionModals.get(position).getName());

        holder.filterIcon.setImageResource(distortionModals.get(position).getImageID());

        // A new listener on each bind captures the bound position; tapping row 2 sends "SWIRL"
        // along with the stored context.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distortionFiltersInterface.onDistortionFilterSelected(context, filterList[position]);
            }
        });
    }



    @Override
    public int getItemCount() {
        // Row count is the model list size; filterList does not limit it.
        return distortionModals.size();
    }

    /**
     * Finds the name text, icon and clickable layout once per inflated row.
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
