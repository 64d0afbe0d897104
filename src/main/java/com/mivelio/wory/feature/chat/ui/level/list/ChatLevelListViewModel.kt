/*
 * Builds the level list screen's state once from the "level" navigation argument and records that
 * the list was opened. A missing or non-numeric level falls back to 1. The state flow is created
 * inside a lazy block but read at construction, so it is built as soon as the view model is.
 */
package com.mivelio.wory.feature.chat.ui.level.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import events.ChatEvents

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import levellist.ChatLevelListState

import levels.levelAt

class ChatLevelListViewModel(
    private val savedStateHandle: SavedStateHandle,
    chatEvents: ChatEvents,
) : ViewModel() {

    private val levelLazy by lazy {
        val level = savedStateHandle.get<String>("level")?.toIntOrNull() ?: 1
        // The drawable index alternates by parity: an even level gives 2 and an odd one gives -2,
        // so level 3 gets -2 and its next level (4) gets 2.
        val previousLevelIndex = if (level % 2 == 0) 2 else -2
        val nextLevelIndex = if ((level + 1) % 2 == 0) 2 else -2
        val previousLevel = if (level > 0) level.levelAt() else null
        // A next level exists only below 8, so level 8 shows none.
        val nextLevel = if (level < 8) (level + 1).levelAt() else null
        MutableStateFlow(
            ChatLevelListState(
                level = level,
                levelDrawableIndex = previousLevelIndex,
                previousLevel = previousLevel,
                nextLevelDrawableIndex = nextLevelIndex,
                nextLevel = nextLevel
            )
        )
    }

    val state = levelLazy.asStateFlow()

    /**
     * The analytics origin defaults to "other" when the argument is absent.
     */
    init {
        chatEvents.trackLevelListOpened(
            origin = savedStateHandle.get<String>("origin") ?: "other"
        )
    }
}
