// Plain stand-in for the GPU filter library's GPUImageFilterGroup (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.List;

/**
 * Keeps its filters in the order given.
 */
public class GPUImageFilterGroup extends GPUImageFilter {

    public List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }
}
