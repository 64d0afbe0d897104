/*
 * Holds the current animation state, starting at IDLE, in a state flow whose collectors always
 * receive the latest value.
 */
package com.mivelio.wory.core.store

import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState
import kotlinx.coroutines.flow.MutableStateFlow

class AnimationsStore {

    private val _animationState = MutableStateFlow(AnimationState.IDLE)
    fun getAnimationState() = _animationState

    suspend fun updateAnimationState(state: AnimationState) = _animationState.emit(state)

}
