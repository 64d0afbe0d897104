/*
 * Parcelable pairing of a Sense with an optional, nullable message.
 */
package com.mivelio.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SenseResult(
    val message: String?,
    val sense: Sense
) : Parcelable
