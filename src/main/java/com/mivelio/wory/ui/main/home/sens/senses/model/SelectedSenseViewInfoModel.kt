/*
 * Screen position (x, y) and size of a selected sense view.
 */
package com.mivelio.wory.ui.main.home.sens.senses.model

data class SelectedSenseViewInfoModel(
    val x: Float,
    val y: Float,
    val width: Int,
    val height: Int
)
