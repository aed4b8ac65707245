// Plain stand-in for the GPU filter library's GPUImageView (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Shows the current image, unfiltered, in a child ImageView.
 */
public class GPUImageView extends FrameLayout {

    private final GPUImage gpuImage = new GPUImage();
    private final ImageView imageView;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * CENTER_INSIDE, the only type, fits the whole image in the view, centred.
     */
    public void setScaleType(GPUImage.ScaleType scaleType) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.image = bitmap;
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return gpuImage.filter;
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
    }

    /**
     * Shows the current image again (none after deleteImage).
     */
    public void requestRender() {
        if (gpuImage.image == null) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageBitmap(gpuImage.image);
        }
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
