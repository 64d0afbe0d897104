/*
 * Holds a jeans size as waist and length, and either may be null.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_

data class JeansSize(
    val waist: String?,
    val length: String?
) : JeansSizeType
