// Plain stand-in for the GPU filter library's GPUImageLuminanceFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLuminanceFilter extends GPUImageFilter {
}
