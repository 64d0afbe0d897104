package com.mivelio.wory.core.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import timber.log.Timber

/**
 * A view that erases a rounded rectangle near the bottom of the display. Whatever lies under it
 * shows through.
 */
class PartnersGlowSpot @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * CLEAR writes transparent pixels wherever the shape is drawn, so the paint's colour has no
     * effect.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            // Set the blend mode to Clear, which removes the underlying content.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    /**
     * Lazy, so the dp to px conversion uses the density at first draw. Example: 98 dp at 420 dpi
     * is 98 × 2.625 = 257.25 px.
     */
    private val cardHeight: Float by lazy {
        convertDpToPx(98, context.resources.displayMetrics.densityDpi)
    }

    private val sideMargin: Float by lazy {
        convertDpToPx(16, context.resources.displayMetrics.densityDpi)
    }

    private val cornerRadius: Float by lazy {
        convertDpToPx(16, context.resources.displayMetrics.densityDpi)
    }

    private val bottomMargin: Float by lazy {
        convertDpToPx(40, context.resources.displayMetrics.densityDpi)
    }

    /**
     * Filled in init with the real display size, including system bars. The spot is therefore
     * placed in display coordinates, not view coordinates.
     */
    private val displayMetrics: DisplayMetrics by lazy {
        DisplayMetrics()
    }

    init {
        initView()
    }

    private fun initView() {
        // If context.display is null, the metrics keep their zero fields and the spot's top and
        // bottom become negative.
        displayMetrics.also { metrics ->
            context.display?.getRealMetrics(metrics)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        Timber.e(
            "${displayMetrics.heightPixels} $bottomMargin $cardHeight"
        )
        // Define the spot's position and size.
        val left = 0f + sideMargin
        // Example: height 2400 px at 420 dpi gives top 2400 − 105 − 257.25 = 2037.75 and bottom
        // 2295.
        val top = displayMetrics.heightPixels - bottomMargin - cardHeight

        val right = displayMetrics.widthPixels - sideMargin

        val bottom = displayMetrics.heightPixels - bottomMargin

        // Create the rounded rectangle shape to define the spot.
        canvas?.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)

    }

    /**
     * Converts dp value to pixels
     */
    internal fun convertDpToPx(dp: Int, densityDpi: Int): Float {
        // Get the device's density.
        val density = densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT

        // Multiply the dp value by the density to get the pixel value.
        return dp * density
    }
}
