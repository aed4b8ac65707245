// Plain stand-in for the GPU filter library's GPUImageLookupFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * The colour table image arrives through setBitmap.
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
}
