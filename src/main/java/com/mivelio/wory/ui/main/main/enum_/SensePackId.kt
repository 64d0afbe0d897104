/*
 * Sense pack kinds, each tied to a fixed integer id.
 */
package com.mivelio.wory.ui.main.main.enum_

enum class SensePackId(val value: Int) {
    WARM(1),
    PLAYFUL(2),
    PASSION(3)
}
