// Plain stand-in for the GPU filter library's GPUImageTransformFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * transform3D is a 4x4 matrix in column-major order, identity at first.
 */
public class GPUImageTransformFilter extends GPUImageFilter {

    public float[] transform3D = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public void setTransform3D(float[] transform3D) {
        this.transform3D = transform3D;
    }
}
