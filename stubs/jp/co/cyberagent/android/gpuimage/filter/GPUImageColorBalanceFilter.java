// Plain stand-in for the GPU filter library's GPUImageColorBalanceFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorBalanceFilter extends GPUImageFilter {

    public float[] midtones = {0.0f, 0.0f, 0.0f};

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
    }
}
