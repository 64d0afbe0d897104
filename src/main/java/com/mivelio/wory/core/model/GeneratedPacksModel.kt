/*
 * Parcelable result of pack generation. Because isEurovisionGoing is a var, it can change after
 * the packs are built.
 */
package com.mivelio.wory.core.model

import android.os.Parcelable
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeneratedPacksModel(
    val user: UserModel?,
    val packs: List<SensePackContent>,
    var isEurovisionGoing: Boolean,
    val lastSelectedPack: Int
) : Parcelable
