/*
 * Lists the sketch filters as name-and-icon rows and reports a tap to a listener. The listener
 * receives a fixed filter name chosen by the row's position. The visible label and icon come from
 * sketchModals, but the name passed on comes from filterList. Both therefore must be in the same
 * order.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.SketchFilterInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.SketchModal;

import java.util.List;

public class SketchAdapter extends  RecyclerView.Adapter<SketchAdapter.MyViewHolder>{
    private Context context;
    private List<SketchModal> sketchModals;

    /**
     * Filter names indexed by row position. A tap on row n sends entry n, so sketchModals must
     * list its seven items in this same order.
     */
    private String[] filterList = {"THRESHOLD_EDGE_DETECTION", "SOBEL_EDGE_DETECTION", "LAPLACIAN", "NON_MAXIMUM_SUPPRESSION", "WEAK_PIXEL_INCLUSION", "CROSSHATCH", "FILTER_GROUP"};

    /**
     * Receives every tap as a context plus filter name. The adapter itself applies no filter.
     */
    SketchFilterInterface sketchFilterInterface;

    public SketchAdapter(Context context, List<SketchModal> sketchModals, SketchFilterInterface sketchFilterInterface) {
        this.context = context;
        this.sketchModals = sketchModals;
        this.sketchFilterInterface = sketchFilterInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same list-item layout as StylizeAdapter, so both lists look alike.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.name.setText(sketchModals.get(position).getName());
        holder.filterIcon.setImageResource(sketchModals.get(position).getImageID());

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound. For example, tapping row 1 sends
                // "SOBEL_EDGE_DETECTION", whatever the label on that row says.
                sketchFilterInterface.onSketchFilterSelected(context, filterList[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows sketchModals, not filterList.
        return sketchModals.size();
    }

    /**
     * Holds the name label, the icon and the clickable container for one row.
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
