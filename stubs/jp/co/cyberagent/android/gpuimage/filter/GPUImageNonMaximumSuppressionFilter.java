// Plain stand-in for the GPU filter library's GPUImageNonMaximumSuppressionFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageNonMaximumSuppressionFilter extends GPUImageFilter {
}
