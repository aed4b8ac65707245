/*
 * Small working replacement of the photo editor library's PhotoEditorView, written from this
 * app's calls. A RelativeLayout holding the source ImageView (getSource()) under the layer:
 * the BrushDrawingView that keeps the brush strokes, and the views PhotoEditor adds, which
 * become children of this layout after the brush view.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PhotoEditorView extends RelativeLayout {

    private final ImageView source;
    private final BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        source.setId(generateViewId());
        source.setAdjustViewBounds(true);
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams sourceParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        sourceParams.addRule(CENTER_IN_PARENT);
        addView(source, sourceParams);

        // The strokes cover exactly the source image's area.
        brushDrawingView = new BrushDrawingView(context);
        LayoutParams brushParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        brushParams.addRule(ALIGN_LEFT, source.getId());
        brushParams.addRule(ALIGN_TOP, source.getId());
        brushParams.addRule(ALIGN_RIGHT, source.getId());
        brushParams.addRule(ALIGN_BOTTOM, source.getId());
        addView(brushDrawingView, brushParams);
    }

    public ImageView getSource() {
        return source;
    }

    BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }
}
