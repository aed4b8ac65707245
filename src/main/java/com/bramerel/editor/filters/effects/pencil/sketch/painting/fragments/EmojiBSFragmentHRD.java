/*
 * Shows a bottom sheet with a six-column grid of emoji built from a table of code points.
 * onCreateView inflates the shared sheet layout, sets its title, and makes a new EmojiAdapter over
 * the strings from getEmojis. The adapter is an inner class, so a tap reads mEmojiListener at that
 * moment and then closes the sheet. A listener set at any time before the tap is therefore used.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji sheet: a grid of emoji characters. A tap reports the emoji through EmojiListener and closes
 * the sheet. The sheet can be shown again after it closes.
 */
public class EmojiBSFragmentHRD extends BottomSheetDialogFragment {

    // Unicode code points of the emoji offered in the grid.
    private static final int[] EMOJI_CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D,
            0x1F620, 0x1F621, 0x1F631, 0x1F634, 0x1F644, 0x1F914, 0x1F917, 0x1F923,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F44B, 0x270C, 0x1F4AA, 0x2764,
            0x1F494, 0x1F525, 0x2B50, 0x1F31F, 0x1F308, 0x2600, 0x1F319, 0x1F338,
            0x1F339, 0x1F381, 0x1F382, 0x1F389, 0x1F436, 0x1F431, 0x1F43C, 0x1F98B
    };

    /**
     * May stay null; a tap then only closes the sheet.
     */
    private EmojiListener mEmojiListener;

    /**
     * Fragments need a public no-argument constructor so that the framework can recreate them.
     */
    public EmojiBSFragmentHRD() {
    }

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    /**
     * May be called before the sheet's view exists.
     */
    public void setEmojiListener(EmojiListener emojiListener) {
        mEmojiListener = emojiListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sticker_emoji_dialog, container, false);
        TextView title = view.findViewById(R.id.txtSheetTitle);
        title.setText("Emoji");
        RecyclerView rvEmoji = view.findViewById(R.id.rvSheetItems);
        // Six emoji fill each row; the table's 48 entries make eight rows.
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        rvEmoji.setAdapter(new EmojiAdapter(getEmojis()));
        return view;
    }

    /**
     * The strings are rebuilt each time the view is created. Character.toChars gives two chars (a
     * surrogate pair) for code points above 0xFFFF, such as 0x1F600, and one char for code points
     * such as 0x2764.
     */
    private static List<String> getEmojis() {
        List<String> emojis = new ArrayList<>();
        for (int codePoint : EMOJI_CODE_POINTS) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }

    /**
     * Inner rather than static so that its holders can reach mEmojiListener and call the sheet's
     * dismiss.
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

        private List<String> emojis;

        EmojiAdapter(List<String> emojis) {
            this.emojis = emojis;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.txtEmoji.setText(emojis.get(position));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtEmoji;

            ViewHolder(View itemView) {
                super(itemView);
                txtEmoji = itemView.findViewById(R.id.txtEmoji);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // A tap on a row that is being removed or laid out is ignored, and the
                        // sheet stays open.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (mEmojiListener != null) {
                            mEmojiListener.onEmojiClick(emojis.get(position));
                        }
                        // Closes the sheet even when no listener is set, so every valid tap ends
                        // the sheet.
                        dismiss();
                    }
                });
            }
        }
    }
}
