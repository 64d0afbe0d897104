/*
 * Callbacks fired by the list-screen tutorial when the mood, senses or hub target is clicked.
 */
package com.mivelio.wory.core.service

interface OnListSpotlightEventListener {
    fun moodTargetClicked()
    fun sensesTargetClicked()
    fun hubTargetClicked()
}
