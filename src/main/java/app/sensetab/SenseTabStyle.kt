package app.sensetab

import androidx.compose.ui.Modifier

/** A sense tab's title, icon and lock state, and the background it draws behind its page. */
abstract class SenseTabStyle(
    val title: Int,
    val icon: Int,
    val isLongSense: Boolean,
    val needsPurchase: Boolean,
) {
    abstract fun applyBackground(modifier: Modifier): Modifier
}
