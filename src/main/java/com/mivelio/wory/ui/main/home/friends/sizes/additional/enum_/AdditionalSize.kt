/*
 * Holds one additional size entry's brand and note, both possibly null.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class AdditionalSize(
    val brand: String?,
    val note: String?
) : AdditionalSizeType
