/*
 * Loads the friend list once, when the view model is created, and publishes it as picker items.
 * Each item holds the friend, the resource for that friend's mood type and a false flag. If the
 * load fails, an in-app error is shown instead. Within this class the flow is written only in that
 * one launch, and state is its read-only view.
 */
package com.mivelio.feature.evriVan.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import evrivan.EvriVanState
import app.mood.ui.FriendUiModel as FriendPickerItem
import inappnotifications.NotificationEmitter as InAppMessageManager
import zone.ZoneProvider as MoodResourceProvider
import app.friends.SimpleUseCaseAdapter as GetFriendsUseCase
import com.mivelio.domain.models.Friend
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class EvriVanViewModel(
    private val friendsRepo: GetFriendsUseCase,
    private val localizer: MoodResourceProvider,
    private val inappMessage: InAppMessageManager,
) : ViewModel() {

    /**
     * Starts with an empty list, so the screen shows nothing until the load succeeds, and stays
     * empty if it fails.
     */
    val mutableState = MutableStateFlow(EvriVanState(emptyList()))

    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            friendsRepo(Unit)
                .onSuccess { friends ->
                    mutableState.value = mutableState.value.copy(
                        (friends as List<*>).map { friend -> friend as Friend
                            FriendPickerItem(
                                friend,
                                localizer.valueFor(friend.mood.type),
                                false,
                            )
                        },
                    )
                }
                .onFailure { error -> inappMessage.showError(error) }
        }
    }
}
