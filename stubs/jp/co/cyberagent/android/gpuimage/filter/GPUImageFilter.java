// Plain stand-in for the GPU filter library's GPUImageFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * A pass-through filter, and the base of every filter here.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
