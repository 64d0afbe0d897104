/*
 * Jeans measurement kinds, each tied to an integer used in dialog arguments.
 */
package com.mivelio.wory.ui.main.sizes.jeans.dialog

enum class JeansSelectedSizeTypes(private val value: Int) {
    WAIST(1),
    LENGTH(2);

    fun getValue(): Int = value
}
