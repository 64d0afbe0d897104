/*
 * Holds a single height value as a nullable string.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class HeightSize(
    val height: String?
) : HeightSizeType
