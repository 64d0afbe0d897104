/*
 * Single-method callback that hands the chosen RingTypes value to whatever implements it.
 */
package com.mivelio.wory.ui.main.sizes.rings.list.listener

import com.mivelio.wory.ui.main.sizes.enums.RingTypes

interface OnFingerSelectedListener {
    fun onFingerSelected(fingerType: RingTypes)
}
