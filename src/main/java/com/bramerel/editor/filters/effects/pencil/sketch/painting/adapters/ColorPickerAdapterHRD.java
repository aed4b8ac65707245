/*
 * Shows a list of color ints as swatches. Each color_picker_item_list_hdr row gets one color as
 * its background. Tapping a row passes that color to the listener set through
 * setOnColorPickerClickListener, and only when one has been set. The public constructor fills the
 * list from getDefaultColors, which resolves twelve color resources against the context; the
 * package-private constructor takes the caller's list. The click handler is attached once per
 * holder and reads the color by adapter position at tap time, not at bind time.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapterHRD extends RecyclerView.Adapter<ColorPickerAdapterHRD.ViewHolder>{

    private Context context;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<Integer> colorPickerColors;
    /**
     * Null until setOnColorPickerClickListener is called; until then, taps do nothing.
     */
    private OnColorPickerClickListener onColorPickerClickListener;


    /**
     * Keeps the given list by reference; its size is the row count and its entries are the swatch
     * colors.
     */
    ColorPickerAdapterHRD(@NonNull Context context, @NonNull List<Integer> colorPickerColors) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.colorPickerColors = colorPickerColors;
    }

    /**
     * Uses the default twelve-color palette resolved from this context.
     */
    public ColorPickerAdapterHRD(@NonNull Context context) {
        this(context, ColorPickerAdapterHRD.getDefaultColors(context));
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own inflater rather than one taken from parent, and leaves
        // attaching to RecyclerView.
        View view = inflater.inflate(R.layout.color_picker_item_list_hdr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The stored int is used directly as the background color; with the defaults, row 0 shows
        // blue_color_picker and row 5 shows black.
        viewHolder.colorPickerView.setBackgroundColor(colorPickerColors.get(position));
    }

    @Override
    public int getItemCount() {
        return colorPickerColors.size();
    }

    /**
     * Makes the view visible, then gives it a two-layer background: a white oval with 10-pixel
     * padding drawn first and a 20-pixel oval in the given color drawn on top.
     */
    private void buildColorPickerView(View colorPickerView, int color) {
        colorPickerView.setVisibility(View.VISIBLE);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicHeight(20);
        circle.setIntrinsicWidth(20);
        circle.setBounds(new Rect(0, 0, 20, 20));
        circle.getPaint().setColor(color);
        ShapeDrawable border = new ShapeDrawable(new OvalShape());
        border.setIntrinsicHeight(5);
        border.setIntrinsicWidth(5);
        border.setBounds(new Rect(0, 0, 5, 5));
        border.getPaint().setColor(Color.WHITE);
        border.setPadding(10, 10, 10, 10);
        Drawable[] layers = {border, circle};
        LayerDrawable ring = new LayerDrawable(layers);
        colorPickerView.setBackgroundDrawable(ring);
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off again.
     */
    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener;
    }

    /**
     * Returns a new list on each call, in fixed order: blue, brown, green, orange, red, black,
     * red-orange, sky blue, violet, white, yellow, yellow-green. Index 9 is therefore white.
     */
    public static List<Integer> getDefaultColors(Context context) {
        List<Integer> colorPickerColors = new ArrayList<>();
        colorPickerColors.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.black));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.white));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));

        return colorPickerColors;
    }

    /**
     * Receives the tapped swatch's color int, not its position.
     */
    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View colorPickerView;

        public ViewHolder(View itemView) {
            super(itemView);
            colorPickerView = itemView.findViewById(R.id.color_picker_view);
            // Set once when the holder is created, so rebinding the holder to another row does not
            // add more listeners.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so the color matches the row the
                    // holder currently shows.
                    if (onColorPickerClickListener != null)
                        onColorPickerClickListener.onColorPickerClickListener(colorPickerColors.get(getAdapterPosition()));
                }
            });
        }
    }

}
