/*
 * Builds the state for the level-achieved popup from the "level" navigation argument and then logs
 * the achievement. The state holds a per-level banner image address, the level's banner and button
 * text resources, a parity-based drawable index and the level's data from levelAt. Reading state
 * at construction forces the lazy block, so an unsupported level fails when the view model is
 * created, not when the screen collects state.
 */
package com.mivelio.wory.feature.chat.ui.level.popup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.mivelio.wory.R

import events.ChatEvents

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import levelpopup.ChatLevelAchievedState

import levels.levelAt

class ChatLevelAchievedViewModel(
    private val savedStateHandle: SavedStateHandle,
    chatEvents: ChatEvents,
) : ViewModel() {

    private val stateLazy by lazy {
        val level = savedStateHandle.get<String>("level")?.toIntOrNull() ?: 1
        // Only levels 1 to 8 are mapped. Any other value throws IllegalStateException, including
        // 0, a negative number, or a missing argument that defaults to 1 only when it parses.
        val textId = when (level) {
            1 -> R.string.feature_chat_level_achieved_banner_text_1 to R.string.feature_chat_level_achieved_button_text_1
            2 -> R.string.feature_chat_level_achieved_banner_text_2 to R.string.feature_chat_level_achieved_button_text_2
            3 -> R.string.feature_chat_level_achieved_banner_text_3 to R.string.feature_chat_level_achieved_button_text_3
            4 -> R.string.feature_chat_level_achieved_banner_text_4 to R.string.feature_chat_level_achieved_button_text_4
            5 -> R.string.feature_chat_level_achieved_banner_text_5 to R.string.feature_chat_level_achieved_button_text_5
            6 -> R.string.feature_chat_level_achieved_banner_text_6 to R.string.feature_chat_level_achieved_button_text_6
            7 -> R.string.feature_chat_level_achieved_banner_text_7 to R.string.feature_chat_level_achieved_button_text_7
            8 -> R.string.feature_chat_level_achieved_banner_text_8 to R.string.feature_chat_level_achieved_button_text_8
            else -> error("unsupported $level")
        }
        // Same parity rule as the level list: level 5 gives -2 and level 6 gives 2.
        val previousLevelIndex = if (level % 2 == 0) 2 else -2
        // Throws IllegalArgumentException if levelAt returns null for a level that passed the text
        // mapping.
        val currentLevel = requireNotNull(level.levelAt())
        MutableStateFlow(
            ChatLevelAchievedState(
                bannerUrl = "https://storage.googleapis.com/resources.app.example/mobile/levels/$level.jpg",
                level = level,
                levelDrawableIndex = previousLevelIndex,
                currentLevel = currentLevel,
                bannerTextResId = textId.first,
                buttonTextResId = textId.second
            )
        )
    }

    val state = stateLazy.asStateFlow()

    /**
     * Re-reads the argument with the same default, so the logged level matches the one in the
     * state.
     */
    init {
        chatEvents.trackLevelAchieved(
            level = savedStateHandle.get<String>("level")?.toIntOrNull() ?: 1
        )
    }
}
