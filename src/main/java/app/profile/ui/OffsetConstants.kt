/*
 * Holds four fixed profile-screen offsets, each built with offsetOf from two integers.
 */
package app.profile.ui

import app.main.offsetOf

object OffsetConstants {

    val leftOffset = offsetOf(-90, -120)

    val rightOffset = offsetOf(-90, 180)

    val centerOffset = offsetOf(130, -70)

    val bottomOffset = offsetOf(116, 146)
}
