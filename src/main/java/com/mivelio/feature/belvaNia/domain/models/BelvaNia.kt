/*
 * Parcelable domain model pairing an id and Sense with optional name and message text.
 */
package com.mivelio.feature.belvaNia.domain.models

import android.os.Parcelable
import com.mivelio.domain.models.Sense
import kotlinx.parcelize.Parcelize

@Parcelize
data class BelvaNia(
    val id: Int,
    val sense: Sense,
    val name: String?,
    val message: String?
) : Parcelable
