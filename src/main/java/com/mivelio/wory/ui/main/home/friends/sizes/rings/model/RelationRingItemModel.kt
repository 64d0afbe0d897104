/*
 * Holds one ring entry: its finger type and a size string that may be null.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.rings.model

import com.mivelio.wory.ui.main.sizes.enums.RingTypes

data class RelationRingItemModel(
    val size: String?,
    val type: RingTypes,
)
