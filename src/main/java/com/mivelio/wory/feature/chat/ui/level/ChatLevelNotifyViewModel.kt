/*
 * Watches the level of the chat with one friend and emits a level-up popup for each new non-null
 * value. The friend id comes from saved state and is used to fetch the profile. The chat id from
 * that profile then selects the repository's level flow. Popup strings are resolved from the
 * context holder on every emission.
 */
package com.mivelio.wory.feature.chat.ui.level

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatLevelRepository
import app.chat.ChatProfileRepository
import app.paywall7.TimedAction
import com.mivelio.wory.R
import context.ContextHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import popup.UniversalPopupConfig

internal class ChatLevelNotifyViewModel(
    private val chatRepository: ChatLevelRepository,
    private val friendRepository: ChatProfileRepository,
    private val contextHolder: ContextHolder,
    private val savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * Events are typed Any?, but the shown code only emits TimedAction wrappers around popup
     * configs.
     */
    private val mutableEvents = MutableSharedFlow<Any?>()
    val events = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            // If the key is missing, checkNotNull throws inside the launched coroutine, and no
            // level watching starts.
            val friendId = checkNotNull(savedState.get<String>("friend_id"))
            // Only the first profile emission is used, so later changes to the profile are not
            // followed.
            val friend = friendRepository.getProfile(friendId).first()
            val chatId = checkNotNull(friend.chatInfo?.chatId)
            val chat = chatRepository.notifyLevelChanged(chatId)
            // Emits the level-up popup for every new level of the chat
            chat.filterNotNull().collectLatest {
                // collectLatest cancels a pending emit when a newer level arrives, so only the
                // latest popup is delivered.
                val context = contextHolder.context
                val popupConfig = UniversalPopupConfig(
                    campaignId = "chat_level_up",
                    title = context.getString(R.string.chat_level_up_popup_title),
                    text = context.getString(R.string.chat_level_up_popup_body),
                    image = null,
                    buttonText = context.getString(R.string.chat_level_up_popup_button),
                    buttonLink = null,
                )
                mutableEvents.emit(TimedAction(popupConfig))
            }
        }
    }
}
