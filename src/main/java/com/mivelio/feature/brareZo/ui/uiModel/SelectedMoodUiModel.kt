package com.mivelio.feature.brareZo.ui.uiModel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The mood picked to send: its name and its picture. */
data class SelectedMoodUiModel(
    @StringRes val id: Int,
    @DrawableRes val image: Int,
)
