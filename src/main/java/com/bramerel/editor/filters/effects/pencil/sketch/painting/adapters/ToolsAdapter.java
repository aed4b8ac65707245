/*
 * Binds the filter tool grid from a list of ToolsModal entries. onBindViewHolder only sets each
 * cell's name and icon. The click listener is attached once per holder in its constructor, looks
 * up the tool at the holder's current position, and passes that tool's name to ToolsInterface.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.ToolsInterface;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.ToolsModal;

import java.util.List;

/**
 * Grid of the filter tools. Each cell shows a tool's icon and name, and a tap reports the tool's
 * name to the listener.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.MyViewHolder> {

    private Context context;
    private List<ToolsModal> toolsModals;
    private ToolsInterface toolsInterface;

    public ToolsAdapter(Context context, List<ToolsModal> toolsModals, ToolsInterface toolsInterface) {
        this.context = context;
        this.toolsModals = toolsModals;
        this.toolsInterface = toolsInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_editing_tools_hdr, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.txtTool.setText(toolsModals.get(position).getToolName());
        // getImgId is used as a drawable resource id, so it must name a drawable.
        holder.imgToolIcon.setImageResource(toolsModals.get(position).getImgId());
    }

    @Override
    public int getItemCount() {
        return toolsModals.size();
    }

    /**
     * The holder is an inner class so that its click listener can read toolsModals and
     * toolsInterface.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgToolIcon;
        TextView txtTool;

        public MyViewHolder(View view) {
            super(view);
            imgToolIcon = view.findViewById(R.id.imgToolIcon);
            txtTool = view.findViewById(R.id.txtTool);
            // The position is read at tap time, so the listener stays right after rebinding.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder's item was removed or is waiting for layout. A
                    // tap in that state is ignored, so the list index is never -1.
                    if (position != RecyclerView.NO_POSITION) {
                        // The listener gets the tool's name, not its index, so the receiver must
                        // match on the names from getToolName.
                        toolsInterface.onToolSelectedListener(toolsModals.get(position).getToolName());
                    }
                }
            });
        }
    }
}
