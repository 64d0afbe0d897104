/*
 * A single senses-target click callback, with no mood or hub counterparts.
 */
package com.mivelio.wory.core.service

interface OnPartnerSpotlightEventListener {
    fun sensesTargetClicked()
}
