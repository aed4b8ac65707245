/*
 * Shows filter categories as rows with a name and a tinted icon, and highlights one row. row_index
 * starts at 0. The row at row_index gets a dark_gray background and a white icon tint; all others
 * get a transparent background and a normal_gray tint. A tap moves row_index, redraws every row,
 * and reports the category's name, not its index, to
 * FiltersCategoryInterface.onCategoryClickListener.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.FiltersCategoryInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.FiltersCategory;

import java.util.List;

public class FiltersCategoryAdapter extends RecyclerView.Adapter<FiltersCategoryAdapter.MyViewHolder> {

    private Context context;
    private List<FiltersCategory> filtersCategories;
    private FiltersCategoryInterface filtersCategoryInterface;
    /**
     * Position of the highlighted row; shared by all binds and changed only by a tap.
     */
    int row_index = 0;


    public FiltersCategoryAdapter(Context context, List<FiltersCategory> filtersCategories, FiltersCategoryInterface filtersCategoryInterface) {
        this.context = context;
        this.filtersCategories = filtersCategories;
        this.filtersCategoryInterface = filtersCategoryInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filters_category_item_list, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Both branches set the background and the tint, because a recycled holder would otherwise
        // keep the highlight from its last row.
        if (row_index == position) {
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
            holder.filterImg.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.filterImg.setColorFilter(ContextCompat.getColor(context, R.color.normal_gray), PorterDuff.Mode.SRC_IN);
        }

        holder.name.setText(filtersCategories.get(position).getName());
        // getId is used as the drawable resource for the icon. The tint set above stays on the
        // ImageView and is applied to the new image.
        holder.filterImg.setImageResource(filtersCategories.get(position).getId());

        // Trace: row_index is 0 and row 3 is tapped. row_index becomes 3, the full rebind turns
        // row 0 transparent with a gray icon and row 3 dark with a white icon, and then the
        // listener receives row 3's name.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row_index = position;
                // Every row is redrawn so the old highlight is cleared before the listener runs.
                notifyDataSetChanged();
                filtersCategoryInterface.onCategoryClickListener(filtersCategories.get(position).getName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return filtersCategories.size();
    }

    /**
     * parent is the row's click target and also takes the highlight background; the other views
     * are looked up by id from filters_category_item_list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, newTv;
        ImageView filterImg;
        LinearLayout mainLayout;
        RelativeLayout parent;

        public MyViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.filter_category);
            filterImg = view.findViewById(R.id.filter_img);
            mainLayout = view.findViewById(R.id.filters_category_main_layout);
            parent = view.findViewById(R.id.parentLayout);
            newTv = view.findViewById(R.id.new_tv);
        }
    }
}
