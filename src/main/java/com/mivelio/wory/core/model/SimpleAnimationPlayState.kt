/*
 * Lifecycle phases of a simple animation, from STARTING through ENDED, plus NONE.
 */
package com.mivelio.wory.core.model

enum class SimpleAnimationPlayState {
    STARTING, PLAYING, ENDING, CANCELING, ENDED, NONE
}
