/*
 * Wraps a single non-null size system string as a SizeSystemType.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class SizeSystem(
    val sizeSystem: String
) : SizeSystemType
