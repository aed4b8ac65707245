/*
 * A bottom sheet that shows six sticker drawables in a three-column grid and hands the tapped one
 * to a listener as a decoded Bitmap. The fragment keeps the listener, and the inner adapter and
 * its holders read it only when a sticker is tapped, so it can be set at any point before the tap.
 * Both binding and clicking use the adapter position as an index into the same drawable array. A
 * tap always closes the sheet, whether or not a listener is set.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;

/**
 * Sticker sheet: a grid of sticker images. A tap decodes the sticker to a Bitmap, reports it
 * through StickerListener and closes the sheet. The sheet can be shown again after it closes.
 */
public class StickerBSFragmentHRD extends BottomSheetDialogFragment {

    /**
     * Grid order follows this array, because the adapter position indexes it both when a cell is
     * bound and when a cell is tapped. Adding a drawable here adds a cell.
     */
    private static final int[] STICKERS = {
            R.drawable.sticker_heart,
            R.drawable.sticker_star,
            R.drawable.sticker_circle,
            R.drawable.sticker_square,
            R.drawable.sticker_triangle,
            R.drawable.sticker_diamond
    };

    /**
     * Read only when a sticker is tapped. While it is null, a tap closes the sheet without
     * decoding anything.
     */
    private StickerListener mStickerListener;

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public StickerBSFragmentHRD() {
    }

    public interface StickerListener {
        void onStickerClick(Bitmap bitmap);
    }

    /**
     * May be called before the sheet's view exists.
     */
    public void setStickerListener(StickerListener stickerListener) {
        mStickerListener = stickerListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain txtSheetTitle and rvSheetItems. Passing false leaves attaching
        // the view to the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_bottom_sticker_emoji_dialog, container, false);
        TextView title = view.findViewById(R.id.txtSheetTitle);
        title.setText("Stickers");
        RecyclerView rvSticker = view.findViewById(R.id.rvSheetItems);
        // Three columns, so the six stickers fill two rows.
        rvSticker.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSticker.setAdapter(new StickerAdapter());
        return view;
    }

    /**
     * Not static, so its holders can reach the fragment's listener, getResources and dismiss.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.imgSticker.setImageResource(STICKERS[position]);
        }

        @Override
        public int getItemCount() {
            return STICKERS.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgSticker;

            ViewHolder(View itemView) {
                super(itemView);
                imgSticker = itemView.findViewById(R.id.imgSticker);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION is returned while the holder has no current adapter item.
                        // Returning early keeps -1 from indexing STICKERS.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (mStickerListener != null) {
                            // Each tap decodes the drawable again into a new Bitmap at its
                            // resource size.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), STICKERS[position]);
                            mStickerListener.onStickerClick(bitmap);
                        }
                        // Runs even when no listener is set, so every tap on a bound row closes
                        // the sheet.
                        dismiss();
                    }
                });
            }
        }
    }
}
