/*
 * Drives an achievement popup. It builds the first popup from URL-encoded JSON parameters in the
 * saved state and exposes it at once. It then loads the item by id and replaces the rewards and
 * image with the loaded data. popupState's initializer forces the lazy parameters while the object
 * is being built, so a missing or malformed value makes the view model's construction throw. A
 * load error goes to the in-app notifier and stops further updates.
 */
package com.mivelio.feature.achievements.ui.popup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import inappnotifications.NotificationEmitter as InAppNotifier
import itemrepository.ItemRepository
import java.net.URLDecoder
import java.nio.charset.Charset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import popupmodel.AchievementPopup
import popupmodel.AchievementPopupListType
import popupmodel.AchievementPopupParams
import tracking.EventTracker

class AchievementsPopupViewModel(
    private val repository: ItemRepository,
    private val inApp: InAppNotifier,
    private val events: EventTracker,
    savedState: SavedStateHandle
): ViewModel() {

    // The popup parameters arrive as URL-encoded JSON in the saved state.
    private val paramsLazy = lazy {
        // A missing "params" key throws IllegalStateException.
        val encoded = savedState.get<String>("params") ?: error("Required value was null.")
        val gson = Gson()
        val decoded = URLDecoder.decode(encoded, Charset.defaultCharset().name())
        val type = AchievementPopupListType().type
        val param = try {
            gson.fromJson<AchievementPopupParams>(decoded, type)
        } catch (e: JsonSyntaxException) {
            // The error is logged with the decoded text and then thrown again, so a parse failure
            // still fails construction.
            Logger.e(e, "failed $type to parse: $decoded")
            throw e
        }
        // Rewards start empty and are filled only by the repository load below.
        MutableStateFlow(AchievementPopup(param.id, param.title, listOf(), param.details, param.image))
    }

    val popupState = paramsLazy.value.asStateFlow()

    init {
        viewModelScope.launch {
            events.onAchievementPopupOpened()
            // The id, title and details are read once from the parsed parameters, and each loaded
            // item keeps them.
            val popup = paramsLazy.value.value
            repository.load(popup.id)
                .catch { inApp.showError(it) }
                .collectLatest { data ->
                    paramsLazy.value.emit(AchievementPopup(popup.id, popup.title, data.rewards, popup.details, data.image))
                }
        }
    }
}
