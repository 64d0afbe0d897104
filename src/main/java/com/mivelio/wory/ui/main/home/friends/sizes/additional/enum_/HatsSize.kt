/*
 * Holds a hat size in two systems, and either may be null.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class HatsSize(
    val hatSizeEU: String?,
    val hatSizeJapan: String?
) : HatsSizeType
