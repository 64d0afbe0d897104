package app.main

import androidx.compose.ui.unit.IntOffset

/** A widget's fixed place beside the profile's avatar, x and y. */
fun offsetOf(x: Int, y: Int) = IntOffset(x, y)
