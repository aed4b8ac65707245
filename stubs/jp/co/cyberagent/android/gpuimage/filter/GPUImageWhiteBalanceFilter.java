// Plain stand-in for the GPU filter library's GPUImageWhiteBalanceFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    public float temperature;
    public float tint;

    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
