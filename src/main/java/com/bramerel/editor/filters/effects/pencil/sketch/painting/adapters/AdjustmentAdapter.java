/*
 * Binds each AdjustmentModal in the list to a layout_filter_list_item row that shows its name and
 * icon, and reports a tap to the AdjustmentFiltersInterface along with a filter key string. The
 * key does not come from the model. It is looked up in filterList by the row's position, so the
 * order of the model list and the order of the keys must line up. The list is kept by reference
 * and read on every bind and count.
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
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.AdjustmentFiltersInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.AdjustmentModal;

import java.util.List;

public class AdjustmentAdapter extends RecyclerView.Adapter<AdjustmentAdapter.MyViewHolder> {

    private Context context;
    private List<AdjustmentModal> adjustmentModals;
    AdjustmentFiltersInterface adjustmentFiltersInterface;

    /**
     * Keys sent to the listener, indexed by row position: row 0 sends "CONTRAST" and row 4 sends
     * "WHITE_BALANCE".
     */
    private String[] filterList = {
            "CONTRAST",
            "BRIGHTNESS",
            "EXPOSURE",
            "VIBRANCE",
            "WHITE_BALANCE",


    };


    /**
     * Stores the references as given; the list is not copied, so later changes by the caller
     * appear once the adapter is notified.
     */
    public AdjustmentAdapter(Context context, List<AdjustmentModal> adjustmentModals,AdjustmentFiltersInterface adjustmentFiltersInterface) {
        this.context = context;
        this.adjustmentFiltersInterface = adjustmentFiltersInterface;
        this.adjustmentModals = adjustmentModals;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_filter_list_item, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Name and icon resource both come from the model at this position.
        holder.name.setText(adjustmentModals.get(position).getName());

        holder.filterIcon.setImageResource(adjustmentModals.get(position).getImageID());

        // A new listener is set on each bind and captures the bound position, so tapping the third
        // row calls onAdjustmentFilterSelected(context, "EXPOSURE").
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustmentFiltersInterface.onAdjustmentFilterSelected(context, filterList[position]);
            }
        });
    }



    @Override
    public int getItemCount() {
        // The row count follows the model list, not filterList.
        return adjustmentModals.size();
    }

    /**
     * Holds the three row views, looked up once per inflated row so that binds do not search the
     * view tree again.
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
