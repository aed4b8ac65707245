/*
 * Small working replacement of the photo editor library's PhotoEditor, written from this app's
 * calls (Image_Editing). Text and emoji are added as TextViews and stickers as ImageViews,
 * centred on the PhotoEditorView after its brush layer; a drag moves an added view and a tap on
 * an added text reports onEditTextChangeListener. Brush mode and the eraser draw strokes on the
 * BrushDrawingView. undo() takes back the last added item (view or stroke), redo() puts the last
 * undone one back; a new item drops what was undone. No selection frame is drawn, and pinch
 * scaling of text is left out: setPinchTextScalable only keeps its flag.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoEditor {

    private static final float TEXT_SIZE_SP = 28;
    private static final float EMOJI_SIZE_SP = 56;
    private static final float STICKER_MAX_DP = 150;

    private final Context context;
    private final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;
    // Kept from the builder; pinch scaling is not done here.
    private final boolean pinchTextScalable;
    // Added items in order, each an added View or a BrushDrawingView.Stroke.
    private final List<Object> addedItems = new ArrayList<>();
    private final List<Object> redoItems = new ArrayList<>();
    private final Map<View, ViewType> viewTypes = new HashMap<>();
    private OnPhotoEditorListener mOnPhotoEditorListener;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        pinchTextScalable = builder.pinchTextScalable;
        brushDrawingView = parentView.getBrushDrawingView();
        brushDrawingView.setStrokeListener(new BrushDrawingView.StrokeListener() {
            @Override
            public void onStrokeStart() {
                if (mOnPhotoEditorListener != null) {
                    mOnPhotoEditorListener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                }
            }

            @Override
            public void onStrokeEnd(BrushDrawingView.Stroke stroke) {
                // The stroke is already in the brush view's list; it only joins the history.
                redoItems.clear();
                addedItems.add(stroke);
                if (mOnPhotoEditorListener != null) {
                    mOnPhotoEditorListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                    mOnPhotoEditorListener.onAddViewListener(ViewType.BRUSH_DRAWING,
                            addedItems.size());
                }
            }
        });
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener onPhotoEditorListener) {
        mOnPhotoEditorListener = onPhotoEditorListener;
    }

    public void addText(String text, int colorCode) {
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(colorCode);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoEditorListener != null) {
                    mOnPhotoEditorListener.onEditTextChangeListener(textView,
                            textView.getText().toString(), textView.getCurrentTextColor());
                }
            }
        });
        addViewToParent(textView, ViewType.TEXT);
    }

    public void editText(View view, String inputText, int colorCode) {
        if (view instanceof TextView && viewTypes.get(view) == ViewType.TEXT) {
            ((TextView) view).setText(inputText);
            ((TextView) view).setTextColor(colorCode);
        }
    }

    public void addEmoji(String emojiName) {
        TextView emojiView = new TextView(context);
        emojiView.setText(emojiName);
        emojiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, EMOJI_SIZE_SP);
        addViewToParent(emojiView, ViewType.EMOJI);
    }

    public void addImage(Bitmap desiredImage) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(desiredImage);
        imageView.setAdjustViewBounds(true);
        int max = (int) (STICKER_MAX_DP * context.getResources().getDisplayMetrics().density);
        imageView.setMaxWidth(max);
        imageView.setMaxHeight(max);
        addViewToParent(imageView, ViewType.IMAGE);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setDrawingEnabled(brushDrawingMode, false);
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    // A percentage, 0..100, from the properties sheet's bar.
    public void setOpacity(int opacity) {
        brushDrawingView.setOpacity(opacity);
    }

    // In pixels.
    public void setBrushSize(int size) {
        brushDrawingView.setBrushSize(size);
    }

    // Strokes from now on erase what earlier strokes drew, until setBrushDrawingMode is called.
    public void brushEraser() {
        brushDrawingView.setDrawingEnabled(true, true);
    }

    // No selection frame is ever drawn around an added view, so there is nothing to clear.
    public void clearHelperBox() {
    }

    public void undo() {
        if (addedItems.isEmpty()) {
            return;
        }
        Object item = addedItems.remove(addedItems.size() - 1);
        redoItems.add(item);
        if (item instanceof BrushDrawingView.Stroke) {
            brushDrawingView.removeStroke((BrushDrawingView.Stroke) item);
        } else {
            parentView.removeView((View) item);
        }
        ViewType type = typeOf(item);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onRemoveViewListener(addedItems.size());
            mOnPhotoEditorListener.onRemoveViewListener(type, addedItems.size());
        }
    }

    public void redo() {
        if (redoItems.isEmpty()) {
            return;
        }
        Object item = redoItems.remove(redoItems.size() - 1);
        addedItems.add(item);
        if (item instanceof BrushDrawingView.Stroke) {
            brushDrawingView.addStroke((BrushDrawingView.Stroke) item);
        } else {
            // The view keeps its layout params and the place it was dragged to.
            parentView.addView((View) item);
        }
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(typeOf(item), addedItems.size());
        }
    }

    private ViewType typeOf(Object item) {
        return item instanceof BrushDrawingView.Stroke ? ViewType.BRUSH_DRAWING : viewTypes.get(item);
    }

    private void addViewToParent(View view, ViewType type) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setOnTouchListener(new MoveTouchListener(type));
        viewTypes.put(view, type);
        parentView.addView(view, params);
        redoItems.clear();
        addedItems.add(view);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(type, addedItems.size());
        }
    }

    // Drags an added view by its translation; a touch that does not move is a click.
    private final class MoveTouchListener implements View.OnTouchListener {
        private final ViewType type;
        private final int touchSlop;
        private float downX, downY, startX, startY;
        private boolean moving;

        MoveTouchListener(ViewType type) {
            this.type = type;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = v.getTranslationX();
                    startY = v.getTranslationY();
                    moving = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!moving && Math.hypot(dx, dy) > touchSlop) {
                        moving = true;
                        if (mOnPhotoEditorListener != null) {
                            mOnPhotoEditorListener.onStartViewChangeListener(type);
                        }
                    }
                    if (moving) {
                        v.setTranslationX(startX + dx);
                        v.setTranslationY(startY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (moving) {
                        moving = false;
                        if (mOnPhotoEditorListener != null) {
                            mOnPhotoEditorListener.onStopViewChangeListener(type);
                        }
                    } else {
                        v.performClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (moving) {
                        moving = false;
                        if (mOnPhotoEditorListener != null) {
                            mOnPhotoEditorListener.onStopViewChangeListener(type);
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean pinchTextScalable;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
