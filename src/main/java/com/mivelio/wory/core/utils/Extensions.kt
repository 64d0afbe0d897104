/*
 * These are standalone view and formatting helpers: a compact step-count label, dp-to-pixel
 * conversion, showing and hiding the soft keyboard through window insets controllers, and a click
 * listener that ignores repeated taps. The functions share no state. Each debounced listener keeps
 * its own last-click timestamp.
 */
package com.mivelio.wory.core.utils

import android.content.res.Resources
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Text that does not parse as an Int counts as 0. Values up to 1000 are printed as they are.
 * Larger ones keep one truncated decimal: "12345" gives remainder 345, then 3, so "12.3k". "12045"
 * gives 0, so "12k".
 */
fun String.printSteps(): String {
    val steps = try {
        Integer.parseInt(this)
    } catch (ex: NumberFormatException) {
        0
    }
    return if (steps > 1000) {
        val digit = steps.toDouble()
        val divider = 1000.0
        val result = digit.rem(divider).div(100).toInt()
        if (result.toString()[0] == '0') {
            "${digit.div(divider).toInt()}k"
        } else {
            "${digit.div(divider).toInt()}.${result.toString()[0]}k"
        }
    } else {
        "$steps"
    }
}

fun EditText.showKeyboard(root: View) {
    // In touch mode, requestFocus only succeeds if the view is focusable in touch mode, so this
    // must be set first.
    this.isFocusableInTouchMode = true
    this.requestFocus()

    ViewCompat.getWindowInsetsController(root)!!.show(WindowInsetsCompat.Type.ime())
}

fun Resources.dpToPx(dp: Int): Int {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(), this.displayMetrics
    ).toInt()
    return px
}

fun View.showKeyboard(window: Window) {
    WindowInsetsControllerCompat(window, this).show(WindowInsetsCompat.Type.ime())
}

fun View.hideKeyboard(window: Window) {
    WindowInsetsControllerCompat(window, this).hide(WindowInsetsCompat.Type.ime())
}

fun View.clickWithDebounce(debounceTime: Long = 600L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // lastClickTime starts at 0, so the first click runs once uptime exceeds debounceTime.
            // Ignored clicks return early and do not move the window.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return
            } else {
                action()
            }

            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
