/*
 * Binds EffectsModel entries to name-and-icon rows. A tap sends EffectsInterface.onEffectSelected
 * the key that filterList holds at that row's position. Because the key comes from the array and
 * not from the model, the model list has to be in the same order as the twenty-two keys.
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
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.EffectsInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.EffectsModel;

import java.util.List;

public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.MyViewHolder> {

    private Context context;
    private List<EffectsModel> effectsModels;
    EffectsInterface effectsInterface;

    /**
     * Twenty-two keys indexed by row: 0 is "GRAYSCALE", 8 is "WHITE_BALANCE", 21 is "SOLARIZE".
     */
    private String[] filterList = {
            "GRAYSCALE",
            "SEPIA",
            "GAMMA",
            "INVERT",
            "HUE",
            "SATURATION",
            "HIGHLIGHT_SHADOW",
            "MONOCHROME",
            "WHITE_BALANCE",
            "RGB",
            "VIGNETTE",
            "TONE_CURVE",
            "LUMINANCE",
            "BLEND_DISSOLVE",
            "LOOKUP_AMATORKA",
            "CGA_COLORSPACE",
            "DILATION",
            "HAZE",
            "FALSE_COLOR",
            "COLOR_BALANCE",
            "LEVELS_FILTER_MIN",
            "SOLARIZE",


    };


    /**
     * Stores the caller's list itself; the adapter does not copy or change it.
     */
    public EffectsAdapter(Context context, List<EffectsModel> effectsModels, EffectsInterface effectsInterface) {
        this.context = context;
        this.effectsModels = effectsModels;
        this.effectsInterface = effectsInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // RecyclerView attaches the inflated row, so attachToRoot is false.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_filter_list_item, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Name and icon resource are read from the model each time the row is bound.
        holder.name.setText(effectsModels.get(position).getName());

        holder.filterIcon.setImageResource(effectsModels.get(position).getImageID());

        // The listener is reset on every bind with the bound position, so a recycled holder
        // reports its new row. Tapping row 3 sends "INVERT".
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                effectsInterface.onEffectSelected(context, filterList[position]);
            }
        });
    }



    @Override
    public int getItemCount() {
        // The count comes from the model list, not the key array.
        return effectsModels.size();
    }

    /**
     * Holds the three views of one row so binds can skip further lookups.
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
