// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
