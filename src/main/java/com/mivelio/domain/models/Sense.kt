/*
 * Parcelable sense description; Parcelize writes its VibrationAction list through
 * VibrationAction's Serializable support, so the whole Sense fits in a Bundle.
 */
package com.mivelio.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Sense(
    val value: Int,
    val title: String,
    val isLongSense: Boolean,
    val vibrationActions: List<VibrationAction>,
    val twoFaceAnimation: Boolean,
    val handsLottieLayersName: List<String>,
    val deletable: Boolean
) : Parcelable
