package com.bramerel.editor.filters.effects.pencil.sketch.painting.deep_art;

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
import com.bumptech.glide.Glide;
import com.deeparteffects.sdk.android.model.Style;
import com.deeparteffects.sdk.android.model.Styles;

/**
 * Lists DeepArt styles. The first row is "Normal" and reports "normal", which restores the
 * committed image; each following row shows a style's preview and title and reports its id.
 */
public class Styles_Adapter extends RecyclerView.Adapter<Styles_Adapter.MyViewHolder> {

    private static final String NORMAL = "normal";

    private Context context;
    private Styles styles;
    private MyOnClick myOnClick;

    public interface MyOnClick {
        void myOnClick(String styleId);
    }

    public Styles_Adapter(Context context, Styles styles, MyOnClick myOnClick) {
        this.context = context;
        this.styles = styles;
        this.myOnClick = myOnClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_filter_list_item, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Row 0 is "Normal"; row n shows style n - 1. A recycled holder may still have a preview
     * loading, so the "Normal" row clears it before setting its own icon.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final String styleId;
        if (position == 0) {
            styleId = NORMAL;
            Glide.with(context).clear(holder.filterIcon);
            holder.filterIcon.setImageResource(R.drawable.normal);
            holder.name.setText("Normal");
        } else {
            Style style = styles.get(position - 1);
            styleId = style.getId();
            Glide.with(context).load(style.getUrl()).into(holder.filterIcon);
            holder.name.setText(style.getTitle());
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myOnClick.myOnClick(styleId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return styles.size() + 1;
    }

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
