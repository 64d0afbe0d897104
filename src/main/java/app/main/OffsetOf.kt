package app.main

import androidx.compose.ui.unit.IntOffset

/** A position in pixels. */
fun offsetOf(x: Int, y: Int) = IntOffset(x, y)
