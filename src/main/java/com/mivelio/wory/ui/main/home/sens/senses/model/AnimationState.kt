/*
 * Phases an animation can be in: idle, playing, canceling, ending.
 */
package com.mivelio.wory.ui.main.home.sens.senses.model

enum class AnimationState {
    IDLE,
    PLAYING,
    CANCELING,
    ENDING
}
