// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private final AxisDependency dependency;

    public enum AxisDependency { LEFT, RIGHT }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }
}
