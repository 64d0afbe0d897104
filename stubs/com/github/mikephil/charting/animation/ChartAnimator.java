// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
