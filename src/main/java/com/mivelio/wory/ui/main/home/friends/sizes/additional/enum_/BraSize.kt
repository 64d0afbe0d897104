/*
 * Holds one bra size written in six regional systems, each of them nullable.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class BraSize(
    val braSizeUSA: String?,
    val braSizeUK: String?,
    val braSizeFR: String?,
    val braSizeInt: String?,
    val braSizeAU: String?,
    val braSizeIT: String?
) : BraSizeType
