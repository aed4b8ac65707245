// Plain stand-in for the GPU filter library's GPUImageRGBFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageRGBFilter extends GPUImageFilter {

    public float red;
    public float green;
    public float blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setRed(float red) {
        this.red = red;
    }
}
