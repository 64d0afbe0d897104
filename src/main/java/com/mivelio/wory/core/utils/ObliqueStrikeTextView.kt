/*
 * A text view that draws a straight diagonal line across itself, over its text. All three
 * constructors call init, which builds the paint from the primary text color and the vertical
 * divider width dimension. onDraw lets the superclass draw the text first, then draws the line on
 * top.
 */
package com.mivelio.wory.core.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.mivelio.wory.R

class ObliqueStrikeTextView : AppCompatTextView {

    private var dividerColor = 0
    private var paint: Paint? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    private fun init(context: Context) {
        val resources: Resources = context.resources

        dividerColor = ContextCompat.getColor(context, R.color.primaryTextColor)

        paint = Paint().apply {
            color = dividerColor
        }
        paint?.strokeWidth = resources.getDimension(R.dimen.vertical_divider_width)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint?.let {
            // The line runs from bottom-left to top-right; a 200x50 view gets a line from (0, 50)
            // to (200, 0).
            canvas.drawLine(
                0f,
                height.toFloat(),
                width.toFloat(),
                0F,
                it
            )
        }
    }
}
