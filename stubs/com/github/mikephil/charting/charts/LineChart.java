// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a plain chart with only the
// members the statistics screen calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Draws each data set as a line through its points, and the highlighted x as a vertical line. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void drawData(Canvas canvas) {
        prepareTransformers();
        for (LineDataSet set : mData.getDataSets()) {
            float[] points = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                points[2 * i] = e.getX();
                points[2 * i + 1] = e.getY();
            }
            getTransformer(set.getAxisDependency()).pointValuesToPixel(points);
            // Points are always joined by straight segments; the set's mode, circles, fill and
            // value labels are ignored here, unlike MPAndroidChart.
            Path path = new Path();
            for (int i = 0; i < points.length; i += 2) {
                if (i == 0) path.moveTo(points[0], points[1]); else path.lineTo(points[i], points[i + 1]);
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
            if (mHighlight != null) {
                float[] x = {mHighlight.getX(), 0f};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(x);
                paint.setColor(set.getHighLightColor());
                canvas.drawLine(x[0], mViewPortHandler.contentTop(), x[0], mViewPortHandler.contentBottom(), paint);
            }
        }
    }
}
