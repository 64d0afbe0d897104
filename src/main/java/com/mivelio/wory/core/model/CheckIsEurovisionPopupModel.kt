/*
 * Bundles whether to show a popup with the sense and pack id it concerns.
 */
package com.mivelio.wory.core.model

import com.mivelio.wory.ui.main.home.sens.senses.model.Sense

data class CheckIsEurovisionPopupModel(
    val shouldShowPopup: Boolean,
    val sense: Sense,
    val packID: Int
)
