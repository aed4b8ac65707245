/*
 * Lists the stylize filters as rows with a name and an icon, and sends each tap to a listener. The
 * adapter maps the tapped row's position to a fixed filter name string. Labels and icons come from
 * stylizeModals, while the name passed on comes from filterList. The two must therefore be ordered
 * alike.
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
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.StylizeFiltersInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.StylizeModal;

import java.util.List;

public class StylizeAdapter extends RecyclerView.Adapter<StylizeAdapter.MyViewHolder>{

    private Context context;
    private List<StylizeModal> stylizeModals;

    /**
     * Filter names indexed by row position. stylizeModals must hold its six items in this order,
     * because a tap on row n reports entry n.
     */
    private String[] filterList = {"TOON", "SMOOTH_TOON", "PIXELATION", "LUMINANCE_THRESHSOLD", "POSTERIZE", "KUWAHARA"};

    /**
     * Gets the context and the chosen filter name for each tap. Applying the filter happens
     * outside this adapter.
     */
    StylizeFiltersInterface stylizeFiltersInterface;



    public StylizeAdapter(Context context, List<StylizeModal> stylizeModals, StylizeFiltersInterface stylizeFiltersInterface) {
        this.context = context;
        this.stylizeModals = stylizeModals;
        this.stylizeFiltersInterface = stylizeFiltersInterface;
    }

    @Override
    public StylizeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its list-item layout with SketchAdapter, so both lists use the same name, icon
        // and container views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_list_item, parent, false);
        return new StylizeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StylizeAdapter.MyViewHolder holder, final int position) {
        holder.name.setText(stylizeModals.get(position).getName());
        holder.filterIcon.setImageResource(stylizeModals.get(position).getImageID());

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed when the row is bound. For example, tapping row 2 reports
                // "PIXELATION", no matter what text stylizeModals shows on that row.
                stylizeFiltersInterface.onStylizeFilterSelected(context, filterList[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows stylizeModals, not the length of filterList.
        return stylizeModals.size();
    }

    /**
     * Looks up the name label, the icon and the clickable container once per row view.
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
