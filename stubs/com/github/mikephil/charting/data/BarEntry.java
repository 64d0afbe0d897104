// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.data;

/** A stacked bar: its y is the sum of its parts. */
public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    private static float sum(float[] values) {
        float sum = 0f;
        for (float v : values) sum += v;
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }
}
