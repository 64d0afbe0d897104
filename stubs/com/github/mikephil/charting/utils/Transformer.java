// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.utils;

/** Maps values onto the content area: x left to right, y bottom to top. */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xRange = xMax > xMin ? xMax - xMin : 1f;
        this.yMin = yMin;
        this.yRange = yMax > yMin ? yMax - yMin : 1f;
    }

    public void pointValuesToPixel(float[] points) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = viewPortHandler.contentLeft() + (points[i] - xMin) / xRange * viewPortHandler.contentWidth();
            points[i + 1] = viewPortHandler.contentBottom() - (points[i + 1] - yMin) / yRange * viewPortHandler.contentHeight();
        }
    }

    public float valueForPixelX(float x) {
        return xMin + (x - viewPortHandler.contentLeft()) / Math.max(viewPortHandler.contentWidth(), 1f) * xRange;
    }
}
