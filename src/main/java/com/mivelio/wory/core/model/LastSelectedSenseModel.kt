/*
 * Pairs a sense with the ID of the pack chosen for it.
 */
package com.mivelio.wory.core.model

import com.mivelio.wory.ui.main.home.sens.senses.Senses

data class LastSelectedSenseModel(
    val sense: Senses,
    val packID: Int
)
