/*
 * Holds a pants size in two systems, and either may be null.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class PantsSize(
    val pantsSizeEU: String?,
    val pantsSizeJapan: String?
) : PantsSizeType
