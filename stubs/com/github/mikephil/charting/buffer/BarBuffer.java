// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The bars of one data set as rectangles in value space: left, top, right, bottom each. */
public class BarBuffer {
    public float[] buffer = new float[0];
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float barWidth = 1f;
    private boolean inverted;

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void feed(IBarDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * phaseX);
        int segments = 0;
        for (int i = 0; i < count; i++) {
            float[] values = dataSet.getEntryForIndex(i).getYVals();
            segments += values == null ? 1 : values.length;
        }
        buffer = new float[segments * 4];
        int k = 0;
        for (int i = 0; i < count; i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            float[] values = e.getYVals() == null ? new float[]{e.getY()} : e.getYVals();
            float base = 0f;
            for (float value : values) {
                // Negative values are not swapped to the other edge, and stacks pile every value
                // on one running base, unlike MPAndroidChart, which keeps negative parts on their
                // own side of zero.
                float top = (base + value) * phaseY;
                buffer[k++] = e.getX() - barWidth / 2f;
                buffer[k++] = inverted ? base * phaseY : top;
                buffer[k++] = e.getX() + barWidth / 2f;
                buffer[k++] = inverted ? top : base * phaseY;
                base += value;
            }
        }
    }

    public int size() {
        return buffer.length;
    }
}
