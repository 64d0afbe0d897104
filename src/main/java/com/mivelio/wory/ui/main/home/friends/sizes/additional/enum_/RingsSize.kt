/*
 * Holds a single ring size value as a nullable string.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class RingsSize(
    val ringSize: String?
) : RingSizeType
