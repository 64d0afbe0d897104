/*
 * Holds one shoe size in five nullable size systems, plus a gender string that must not be null.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class ShoesSize(
    val shoesSizeUSA: String?,
    val shoesSizeUK: String?,
    val shoesSizeEU: String?,
    val shoesSizeJapan: String?,
    val shoesSizeUSAW: String?,
    val gender: String
) : ShoesSizeType
