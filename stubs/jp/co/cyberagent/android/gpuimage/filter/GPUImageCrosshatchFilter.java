// Plain stand-in for the GPU filter library's GPUImageCrosshatchFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageCrosshatchFilter extends GPUImageFilter {

    public float crossHatchSpacing = 0.03f;
    public float lineWidth = 0.003f;

    public void setCrossHatchSpacing(float crossHatchSpacing) {
        this.crossHatchSpacing = crossHatchSpacing;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
