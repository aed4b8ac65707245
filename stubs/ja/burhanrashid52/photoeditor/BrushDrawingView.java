/*
 * Small working replacement of the photo editor library's brush layer, written from this app's
 * calls. When drawing is on, each touch stroke becomes a Stroke (its Path and its own Paint) in
 * the read-only list `strokes`; onDraw paints the list in order into an offscreen layer, so an
 * eraser stroke (Paint with a CLEAR PorterDuffXfermode) wipes the pixels of earlier strokes only.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrushDrawingView extends View {

    // One drawn stroke: where it went and how it was painted (eraser strokes carry a xfermode).
    public static final class Stroke {
        public final Path path;
        public final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    // PhotoEditor's hook into the strokes the user draws.
    interface StrokeListener {
        void onStrokeStart();

        void onStrokeEnd(Stroke stroke);
    }

    private final List<Stroke> strokeList = new ArrayList<>();
    public final List<Stroke> strokes = Collections.unmodifiableList(strokeList);

    private boolean drawingEnabled;
    private boolean eraser;
    private int brushColor = Color.BLACK;
    private int opacity = 100;
    private float brushSize = 25;
    private Stroke current;
    private float lastX, lastY;
    private StrokeListener strokeListener;

    BrushDrawingView(Context context) {
        super(context);
    }

    void setStrokeListener(StrokeListener strokeListener) {
        this.strokeListener = strokeListener;
    }

    void setDrawingEnabled(boolean enabled, boolean eraser) {
        this.drawingEnabled = enabled;
        this.eraser = enabled && eraser;
    }

    void setBrushColor(int color) {
        brushColor = color;
    }

    // A percentage, 0..100.
    void setOpacity(int opacity) {
        this.opacity = Math.max(0, Math.min(100, opacity));
    }

    void setBrushSize(float size) {
        brushSize = size;
    }

    void addStroke(Stroke stroke) {
        strokeList.add(stroke);
        invalidate();
    }

    void removeStroke(Stroke stroke) {
        strokeList.remove(stroke);
        invalidate();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        if (eraser) {
            paint.setColor(Color.BLACK);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(brushColor);
            paint.setAlpha(opacity * 255 / 100);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer keeps CLEAR from punching through to the views below.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Stroke stroke : strokeList) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(new Path(), newPaint());
                current.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                strokeList.add(current);
                if (strokeListener != null) {
                    strokeListener.onStrokeStart();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    Stroke done = current;
                    current = null;
                    invalidate();
                    if (strokeListener != null) {
                        strokeListener.onStrokeEnd(done);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
