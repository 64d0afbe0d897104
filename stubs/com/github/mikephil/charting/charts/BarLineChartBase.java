// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

/** A chart with x and y axes: values map linearly onto the content area. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer leftTransformer = new Transformer(mViewPortHandler);
    private final Transformer rightTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, rightTransformer);
    /**
     * These flags are only stored: nothing here zooms by touch or draws a grid background or
     * borders.
     */
    private boolean scaleYEnabled = true;
    private boolean drawGridBackground = true;
    private boolean drawBorders;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    /** Half the width that each x value takes beyond its point, for bars. */
    protected float xPadding() {
        return 0f;
    }

    @Override
    protected void notifyDataSetChanged() {
        xAxisRenderer.computeSize();
        mViewPortHandler.setChartDimens(getWidth(), getHeight() - mXAxis.mLabelRotatedHeight);
    }

    /** Fits both transformers to the data's ranges; an axis minimum that was set wins. */
    protected void prepareTransformers() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        float pad = xPadding();
        // MPAndroidChart adds ten percent of space above and below the y range by default; here
        // the exact data range, or the set minimum, fills the content height.
        leftTransformer.prepare(xMin - pad, xMax + pad, axisLeft.isAxisMinimumSet() ? axisLeft.getAxisMinimum() : yMin, yMax);
        rightTransformer.prepare(xMin - pad, xMax + pad, axisRight.isAxisMinimumSet() ? axisRight.getAxisMinimum() : yMin, yMax);
    }

    @Override
    protected Highlight highlightAt(float x) {
        prepareTransformers();
        // Only the first data set is searched, unlike MPAndroidChart, which looks through all
        // sets.
        DataSet<?> set = mData.getDataSetByIndex(0);
        Entry entry = set.getEntryForXValue(getTransformer(set.getAxisDependency()).valueForPixelX(x));
        return entry == null ? null : new Highlight(entry.getX(), entry.getY(), 0);
    }
}
