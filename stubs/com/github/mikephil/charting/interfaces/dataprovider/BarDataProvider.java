// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.Transformer;

public interface BarDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);

    BarData getBarData();

    boolean isInverted(YAxis.AxisDependency axis);

    boolean isDrawBarShadowEnabled();
}
