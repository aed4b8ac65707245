/*
 * Small working replacement of the SimpleCropView library's CropImageView, written from this
 * app's calls (ImageCrop, CropTypesModal, CropTypesInterface). The frame is the largest centred
 * rectangle of the crop mode's ratio; it is drawn over the image and cannot be dragged.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, CIRCLE
    }

    public enum RotateDegrees {
        ROTATE_90D
    }

    private Bitmap source;
    private CropMode cropMode = CropMode.FREE;
    // The framed part of the source, in bitmap pixels.
    private final Rect frame = new Rect();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
        updateFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        updateFrame();
    }

    // Turns the image a quarter clockwise (ROTATE_90D is the only turn asked for); the mode stays.
    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        super.setImageBitmap(source);
        updateFrame();
    }

    /**
     * The framed pixels as a new bitmap; for CIRCLE an ARGB_8888 square whose pixels outside the
     * circle are transparent. Null when there is no image.
     */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        int w = frame.width();
        int h = frame.height();
        if (cropMode == CropMode.CIRCLE) {
            int[] pixels = new int[w * h];
            source.getPixels(pixels, 0, w, frame.left, frame.top, w, h);
            float r = w / 2f;
            for (int y = 0; y < h; y++) {
                float dy = y + 0.5f - h / 2f;
                for (int x = 0; x < w; x++) {
                    float dx = x + 0.5f - r;
                    if (dx * dx + dy * dy > r * r) {
                        pixels[y * w + x] = Color.TRANSPARENT;
                    }
                }
            }
            Bitmap circle = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            circle.setPixels(pixels, 0, w, 0, 0, w, h);
            return circle;
        }
        Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, w, h);
        // A frame over the whole image can give back the shown bitmap itself; ImageCrop recycles
        // the result, so hand out a copy then.
        if (cropped == source) {
            cropped = source.copy(source.getConfig(), true);
        }
        return cropped;
    }

    private void updateFrame() {
        if (source == null) {
            frame.setEmpty();
            invalidate();
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int rw;
        int rh;
        switch (cropMode) {
            case RATIO_4_3:
                rw = 4;
                rh = 3;
                break;
            case RATIO_3_4:
                rw = 3;
                rh = 4;
                break;
            case RATIO_16_9:
                rw = 16;
                rh = 9;
                break;
            case RATIO_9_16:
                rw = 9;
                rh = 16;
                break;
            case SQUARE:
            case CIRCLE:
                rw = 1;
                rh = 1;
                break;
            default:
                // FREE frames the whole image.
                rw = w;
                rh = h;
                break;
        }
        int fw;
        int fh;
        if ((long) w * rh >= (long) h * rw) {
            // Wider than the ratio: full height.
            fh = h;
            fw = (int) Math.max(1, (long) h * rw / rh);
        } else {
            fw = w;
            fh = (int) Math.max(1, (long) w * rh / rw);
        }
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        frame.set(left, top, left + fw, top + fh);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || frame.isEmpty()) {
            return;
        }
        // Map the frame from bitmap pixels to where the image is drawn in the view.
        RectF shown = new RectF(frame);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(shown, framePaint);
        } else {
            canvas.drawRect(shown, framePaint);
        }
    }
}
