// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Holds the data and settings; draws the no-data text, or the data through the subclass. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Highlight mHighlight;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    private final ChartAnimator animator = new ChartAnimator();
    private final Legend legend = new Legend();
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    /**
     * Empty by default, so a chart without data shows no text; MPAndroidChart defaults to "No
     * chart data available."
     */
    private String noDataText = "";
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private OnChartValueSelectedListener listener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(36f);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    protected void notifyDataSetChanged() {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataPaint.setColor(color);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The highlight for a tap at this x in pixels, or null. */
    protected abstract Highlight highlightAt(float x);

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h - mXAxis.mLabelRotatedHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The description and legend are never drawn in this stub, while MPAndroidChart draws both
        // by default.
        if (mData == null || mData.getDataSetCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
        } else {
            drawData(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting a finger highlights, chosen by x alone; the drag flag is stored but
        // ignored, while MPAndroidChart also highlights while dragging.
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTapEnabled && mData != null) {
            Highlight highlight = highlightAt(event.getX());
            highlightValue(highlight);
            if (listener != null) {
                if (highlight == null) {
                    listener.onNothingSelected();
                } else {
                    listener.onValueSelected(mData.getDataSetByIndex(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX()), highlight);
                }
            }
        }
        return true;
    }
}
