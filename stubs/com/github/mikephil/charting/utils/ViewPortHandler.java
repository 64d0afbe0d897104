// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The content area of a chart in pixels. */
public class ViewPortHandler {
    private final RectF content = new RectF();

    public void setChartDimens(float width, float height) {
        content.set(0f, 0f, width, Math.max(height, 0f));
    }

    public float contentTop() {
        return content.top;
    }

    public float contentBottom() {
        return content.bottom;
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentWidth() {
        return content.width();
    }

    public float contentHeight() {
        return content.height();
    }

    public boolean isInBoundsLeft(float x) {
        return content.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= content.right + 1f;
    }
}
