/*
 * RecyclerView adapter that shows a fixed set of editing tools, each as a label and icon, and
 * reports clicks as ToolTypeHRD values. The constructor fills the tool list once.
 * onCreateViewHolder inflates a row layout, and onBindViewHolder copies the label and icon for a
 * position. Each holder's click listener maps its layout position back into the same list to find
 * the tool type it passes to OnItemSelected. Reordering the list therefore changes both what is
 * shown and what each row reports.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.tools;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;

import java.util.ArrayList;
import java.util.List;

public class EditingToolsAdapterHRD extends RecyclerView.Adapter<EditingToolsAdapterHRD.ViewHolder> {


    private OnItemSelected mOnItemSelected;
    private List<ToolModel> mToolList = new ArrayList<>();


    /**
     * Adds the tools in display order, so a list index equals a row position. The five entries are
     * BRUSH, TEXT, ERASER, EMOJI and STICKER, and FILTER from ToolTypeHRD is not among them. The
     * listener is stored without a null check and is called on every row click.
     */
    public EditingToolsAdapterHRD(OnItemSelected onItemSelected, int stickerFlag) {
        mOnItemSelected = onItemSelected;
        mToolList.add(new ToolModel("Brush", R.drawable.ic_brush, ToolTypeHRD.BRUSH));
        mToolList.add(new ToolModel("Text", R.drawable.ic_add_text, ToolTypeHRD.TEXT));
        mToolList.add(new ToolModel("Eraser", R.drawable.ic_eraser, ToolTypeHRD.ERASER));
        mToolList.add(new ToolModel("Emoji", R.drawable.ic_emoji, ToolTypeHRD.EMOJI));
        mToolList.add(new ToolModel("Sticker", R.drawable.ic_stickers, ToolTypeHRD.STICKER));

    }


    /**
     * Implemented by the host to receive the ToolTypeHRD of a tapped row.
     */
    public interface OnItemSelected {
        void onToolSelected(ToolTypeHRD toolType);
    }


    /**
     * Holds the label, drawable id and tool type for one row; the outer adapter reads these
     * private fields directly.
     */
    class ToolModel {
        private String mToolName;
        private int mToolIcon;
        private ToolTypeHRD mToolType;

        ToolModel(String toolName, int toolIcon, ToolTypeHRD toolType) {
            mToolName = toolName;
            mToolIcon = toolIcon;
            mToolType = toolType;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgToolIcon;
        TextView txtTool;

        ViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.imgToolIcon);
            txtTool = itemView.findViewById(R.id.txtTool);
            // The listener is attached once per holder, not on each bind. It therefore looks up
            // the tool by the holder's current layout position at click time instead of keeping
            // the item it was bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemSelected.onToolSelected(mToolList.get(getLayoutPosition()).mToolType);
                }
            });

        }

    }

    @NonNull
    @Override
    public EditingToolsAdapterHRD.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools_hdr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes straight into mToolList, and getItemCount reports that list's size, so
        // bound positions stay within range.
        ToolModel item = mToolList.get(position);
        holder.txtTool.setText(item.mToolName);
        holder.imgToolIcon.setImageResource(item.mToolIcon);
    }

    @Override
    public int getItemCount() {
        return mToolList.size();
    }
}
