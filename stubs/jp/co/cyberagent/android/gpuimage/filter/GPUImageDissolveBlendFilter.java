// Plain stand-in for the GPU filter library's GPUImageDissolveBlendFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageDissolveBlendFilter extends GPUImageTwoInputFilter {

    public float mix = 0.5f;

    public void setMix(float mix) {
        this.mix = mix;
    }
}
