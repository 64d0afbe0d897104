/*
 * Reads a URL-encoded JSON popup config from the saved-state key "config", decodes and parses it
 * with Gson, and makes it the initial visible screen state. It then reports the popup as opened
 * for that config's campaign id. onClose reports the click for the same campaign id and launches
 * DismissCoroutine in the view model's scope. The effects and navigation flows have no replay, so
 * only current collectors see their values.
 */
package com.mivelio.feature.universalPopup.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import campaign.analytics.CampaignTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.paywall7.UnitValue
import app.share.ShareLink
import popup.DismissCoroutine
import popup.UniversalPopupConfig
import popup.UniversalPopupState
import timber.log.Timber
import java.net.URLDecoder
import java.nio.charset.Charset

class UniversalPopupViewModel(
    val events: CampaignTracker,
    savedState: SavedStateHandle,
) : ViewModel() {

    val stateFlow: MutableStateFlow<UniversalPopupState>
    private val mutableEffects = MutableSharedFlow<UnitValue>()
    private val mutableNavigation = MutableSharedFlow<ShareLink>()

    val state: StateFlow<UniversalPopupState>
    val effects: MutableSharedFlow<UnitValue>
    val navigation: MutableSharedFlow<ShareLink>

    init {
        val gson = Gson()
        // checkNotNull throws IllegalStateException when the key is absent, so the view model
        // cannot be built without a config.
        val configString = checkNotNull(savedState.get<String>("config"))
        // Decodes with the platform default charset, and a '+' in the encoded string becomes a
        // space.
        val jsonConfig = URLDecoder.decode(configString, Charset.defaultCharset().name())
        // The TypeToken subclass keeps the generic type at runtime so Gson knows what to build.
        val typeToken = ConfigTypeToken().type
        // Malformed JSON is logged with the raw decoded text and rethrown, which fails
        // construction.
        val config = try {
            gson.fromJson<UniversalPopupConfig>(jsonConfig, typeToken)
        } catch (e: JsonSyntaxException) {
            Timber.e(e, "failed $typeToken to parse: $jsonConfig")
            throw e
        }

        stateFlow = MutableStateFlow(
            UniversalPopupState(
                popupConfig = config,
                visible = true
            )
        )
        state = stateFlow.asStateFlow()
        effects = mutableEffects
        navigation = mutableNavigation

        // Runs once per view model instance, after the state exists, so the campaign id comes from
        // the parsed config.
        events.onOpened(stateFlow.value.popupConfig.campaignId)
    }

    fun onClose() {
        events.onCloseClicked(stateFlow.value.popupConfig.campaignId)
        // With no replay or buffer, this effect is dropped if nothing is collecting effects when
        // it is emitted.
        viewModelScope.launch {
            DismissCoroutine(this@UniversalPopupViewModel)
        }
    }

    private class ConfigTypeToken : TypeToken<UniversalPopupConfig>()

}
