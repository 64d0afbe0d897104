// Stand-in for com.shawnlin:number-picker (not served): the platform NumberPicker with positions
// counted from 1, as the size dialogs read them, and a typeface for its text.
package com.shawnlin.numberpicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class NumberPicker(context: Context, attrs: AttributeSet? = null) : android.widget.NumberPicker(context, attrs) {

    init {
        minValue = 1
    }

    var typeface: Typeface? = null
        set(value) {
            field = value
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<TextView>().forEach { it.typeface = value }
        }
}
