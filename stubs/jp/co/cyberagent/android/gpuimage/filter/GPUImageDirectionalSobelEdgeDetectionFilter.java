// Plain stand-in for the GPU filter library's GPUImageDirectionalSobelEdgeDetectionFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageDirectionalSobelEdgeDetectionFilter extends GPUImageFilter {
}
