/*
 * Holds a top size as two nullable strings, compared by value as a data class.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class TopSize(
    val topSizeEU: String?,
    val topSizeJapan: String?
) : TopSizeType
