/*
 * Parcelable pair of a price id and an optional offer token.
 */
package com.mivelio.feature.paywall.ui.uiModel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class PaywallPriceResultModel(
    val id: String,
    val offerToken: String?
) : Parcelable
