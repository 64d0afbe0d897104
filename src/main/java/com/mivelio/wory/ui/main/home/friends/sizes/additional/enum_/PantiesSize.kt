/*
 * Holds a panties size in two systems, and either may be null.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class PantiesSize(
    val pantiesSizeOther: String?,
    val pantiesSizeJapan: String?
) : PantiesSizeType
