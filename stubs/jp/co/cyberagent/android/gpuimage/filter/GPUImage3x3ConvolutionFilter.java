// Plain stand-in for the GPU filter library's GPUImage3x3ConvolutionFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {

    public float[] convolutionKernel;

    public void setConvolutionKernel(float[] convolutionKernel) {
        this.convolutionKernel = convolutionKernel;
    }
}
