/*
 * Lists crop types by name with an icon that shows whether the row is the selected one. The index
 * in selected starts at 0. A tap moves it to the tapped row and redraws every row through
 * notifyDataSetChanged, so the previous row goes back to its normal icon. The tapped type's crop
 * mode is then passed to CropTypesInterface.onTypeChanged.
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
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.CropTypesInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.CropTypesModal;

import java.util.ArrayList;

public class CropeTypeAdapter extends RecyclerView.Adapter<CropeTypeAdapter.MyViewHolder> {


    private Context context;
    private ArrayList<CropTypesModal> types;
    CropTypesInterface cropTypesInterface;
    /**
     * Index of the highlighted row, shared by all binds and set to 0 so the first type starts
     * highlighted.
     */
    int selected;


    public CropeTypeAdapter(Context context, ArrayList<CropTypesModal> types, CropTypesInterface cropTypesInterface) {
        this.context = context;
        this.types = types;
        this.cropTypesInterface = cropTypesInterface;

        selected = 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Uses crop_types_layout_file, not the shared filter row layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_types_layout_file, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.name.setText(types.get(position).getName());

        // Exactly one row, the one at selected, uses getSelectedImgID; every other row uses
        // getImageID, so recycled holders always get the right icon back.
        if (selected == position) {
            holder.icon.setImageResource(types.get(position).getSelectedImgID());
        } else {
            holder.icon.setImageResource(types.get(position).getImageID());
        }


        // Trace: selected is 0 and row 2 is tapped. selected becomes 2, and the full rebind gives
        // row 0 its normal icon and row 2 its selected icon. The listener then receives
        // types.get(2).getCropMode().
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.icon.setImageResource(types.get(selected).getImageID());
                selected = position;
                holder.icon.setImageResource(types.get(selected).getSelectedImgID());
                // Rows are redrawn before the listener is told of the change.
                notifyDataSetChanged();
                cropTypesInterface.onTypeChanged(types.get(position).getCropMode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count follows the types list.
        return types.size();
    }

    /**
     * Holds the name, icon and clickable layout found by the ids in crop_types_layout_file.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView icon;
        LinearLayout mainLayout;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.crop_type);
            icon = view.findViewById(R.id.image_icon);

            mainLayout = view.findViewById(R.id.crop_main_layout);

        }
    }

}
