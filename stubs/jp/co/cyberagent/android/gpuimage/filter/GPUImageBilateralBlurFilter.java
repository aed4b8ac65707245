// Plain stand-in for the GPU filter library's GPUImageBilateralBlurFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBilateralBlurFilter extends GPUImageFilter {

    public float distanceNormalizationFactor = 8.0f;

    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        this.distanceNormalizationFactor = distanceNormalizationFactor;
    }
}
