// Plain stand-in for the GPU filter library's GPUImageToneCurveFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the curves of a Photoshop .acv file as control points, x the input and y the output
 * level, both 0..255. Until a file is read each curve is the straight line (0,0)-(255,255).
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

    public List<PointF> rgbCompositeControlPoints = straightLine();
    public List<PointF> redControlPoints = straightLine();
    public List<PointF> greenControlPoints = straightLine();
    public List<PointF> blueControlPoints = straightLine();

    /**
     * Big-endian 16-bit integers: version, curve count, then for each curve its point count and
     * that many (output, input) pairs. The first four curves are composite, red, green and blue;
     * a file with fewer leaves the rest as they were. The stream is closed afterwards, and an
     * unreadable one throws a RuntimeException wrapping the IOException.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        List<List<PointF>> curves = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(input)) {
            in.readUnsignedShort(); // version
            int count = in.readUnsignedShort();
            for (int c = 0; c < Math.min(count, 4); c++) {
                int points = in.readUnsignedShort();
                List<PointF> curve = new ArrayList<>();
                for (int p = 0; p < points; p++) {
                    int output = in.readUnsignedShort();
                    curve.add(new PointF(in.readUnsignedShort(), output));
                }
                curves.add(curve);
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read the tone curve file", e);
        }
        if (curves.size() > 0) rgbCompositeControlPoints = curves.get(0);
        if (curves.size() > 1) redControlPoints = curves.get(1);
        if (curves.size() > 2) greenControlPoints = curves.get(2);
        if (curves.size() > 3) blueControlPoints = curves.get(3);
    }

    private static List<PointF> straightLine() {
        return new ArrayList<>(Arrays.asList(new PointF(0, 0), new PointF(255, 255)));
    }
}
