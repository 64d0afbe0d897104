/*
 * Holds a shirt size as two nullable strings, either of which may be absent.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class ShirtsSize(
    val shirtsSizeEU: String?,
    val shirtsSizeOther: String?
) : ShirtsSizeType
