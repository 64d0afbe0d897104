/*
 * Holds a shorts size as two nullable strings, typed as SortsSizeType.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class ShortsSize(
    val shortsSizeOther: String?,
    val shortsSizeJapan: String?
) : SortsSizeType
