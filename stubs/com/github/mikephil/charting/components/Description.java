// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
