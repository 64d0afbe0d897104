/*
 * Drives an unlock screen for one item chosen by navigation arguments: init reads the ids from
 * SavedStateHandle, loads the achievement and any matching purchase, and then publishes a
 * SenseUnlockUiState. Two long-running collectors then change that state. Ad rewards unlock
 * through colorRepository and mark the state unlocked. Purchase results from stateRepository show
 * a message and either mark the state unlocked or signal eventFlow. Both collectors read uiState
 * through checkNotNull, so they need the initial load to finish before anything is emitted.
 */
package com.mivelio.feature.calsaTo.unlock

import achievements.Achievement
import ads.AdManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import catalog.ColorRepository
import catalog.SenseRepository
import com.mivelio.billing.BillingManager
import com.mivelio.billing.PurchaseResult
import com.mivelio.feature.calsaTo.R
import inventory.ItemRepository
import inventory.StateRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter as InAppNotifier
import products.OwnedItem
import storage.StoreRepository
import tracking.AnalyticsTracker
import usecases.AchievementLookupUseCase
import usecases.SenseLookupUseCase

class SenseUnlockPerItemViewModel(
    private val loadSenseUseCase: SenseLookupUseCase,
    private val achievementUseCase: AchievementLookupUseCase,
    private val stateRepository: StateRepository,
    private val colorRepository: ColorRepository,
    private val notificationsManager: InAppNotifier,
    private val itemRepository: ItemRepository,
    private val senseLookup: SenseRepository,
    private val calsaToStore: StoreRepository,
    private val itemStore: StateRepository,
    private val senseStore: StoreRepository,
    private val billingManager: BillingManager,
    private val ad: AdManager,
    private val analytics: AnalyticsTracker,
    stateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null until the init load finishes, and stays null when none of the four item ids is present,
     * because then no branch runs.
     */
    private val uiState = MutableStateFlow<SenseUnlockUiState?>(null)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the signal, and if
     * nothing is collecting, the signal is dropped.
     */
    private val eventChannel = MutableSharedFlow<Unit>()
    val eventFlow = eventChannel.asSharedFlow()

    init {
        // achievement_id is required; without it, construction throws IllegalStateException.
        val achievementId = checkNotNull(stateHandle.get<String>("achievement_id"))
        val colorId = stateHandle.get<String>("color_id")
        val haircutId = stateHandle.get<String>("haircut_id")
        val earringId = stateHandle.get<String>("earrings_id")
        val senseId = stateHandle.get<String>("sense_id")

        // Only the first non-null id picks a branch, in the order sense, color, haircut, earrings.
        // For example, with both color_id and haircut_id set, the color branch runs and the
        // haircut id is ignored.
        when {
            senseId != null -> {
                // toInt runs outside the coroutine, so a non-numeric id throws
                // NumberFormatException during construction; the same holds for the haircut and
                // earring branches.
                val id = senseId.toInt()
                viewModelScope.launch {
                    val achievement = achievementUseCase.execute(achievementId).first()
                    updateUiState(achievement, achievementId, findOwnedItem(achievementId), id)
                }
            }
            colorId != null -> viewModelScope.launch {
                val achievement = achievementUseCase.execute(achievementId).first()
                // This branch looks up the purchase by the color id rather than the achievement
                // id, and passes no numeric id.
                updateUiState(achievement, achievementId, findOwnedItem(colorId), null)
            }
            haircutId != null -> {
                val id = haircutId.toInt()
                viewModelScope.launch {
                    val achievement = achievementUseCase.execute(achievementId).first()
                    updateUiState(achievement, achievementId, findOwnedItem(achievementId), id)
                }
            }
            earringId != null -> {
                val id = earringId.toInt()
                viewModelScope.launch {
                    val achievement = achievementUseCase.execute(achievementId).first()
                    updateUiState(achievement, achievementId, findOwnedItem(achievementId), id)
                }
            }
        }

        // Uses the same priority as the when above and falls back to an empty string, which
        // analytics then receive.
        val itemId = senseId ?: colorId ?: haircutId ?: earringId ?: ""

        analytics.onScreenShown()

        // Unlocks the item whenever the ad flow emits.
        viewModelScope.launch {
            // collectLatest cancels an unfinished unlock if another reward arrives.
            ad.rewards().collectLatest {
                val state = checkNotNull(uiState.value)
                colorRepository.unlock(state.senseId)
                senseId?.let {
                    senseLookup.execute(it.toInt()).first()
                }.let {
                    uiState.value = state.copy(sense = it, isUnlocked = true)
                    analytics.onAdUnlock(itemId)
                }
            }
        }


        viewModelScope.launch {
            // catch shows the error and completes the flow, so later purchase results are no
            // longer handled.
            stateRepository
                .execute(Unit)
                .catch { notificationsManager.showError(it) }
                .collectLatest { result ->
                    when (result) {
                        is PurchaseResult.Purchased ->
                            notificationsManager.showMessageResource(R.string.sense_purchase_success)
                        is PurchaseResult.Failed ->
                            notificationsManager.showMessageResource(R.string.sense_purchase_failure)
                        is PurchaseResult.Restored ->
                            notificationsManager.showMessageResource(R.string.sense_restore_success)
                        is PurchaseResult.Idle -> null
                    }

                    // Only a completed purchase changes state; Failed and Restored just show their
                    // message.
                    if (result is PurchaseResult.Purchased) {
                        val state = checkNotNull(uiState.value)
                        if (state.sense != null) {
                            uiState.value = state.copy(isUnlocked = true)
                        } else {
                            // With no sense in the state, the screen learns of the purchase only
                            // through eventFlow.
                            eventChannel.emit(Unit)
                        }
                        analytics.onPurchaseUnlock(itemId)
                    }
                }

        }
    }

    // Tries up to three times, closing the billing connection after each miss.
    private suspend fun findOwnedItem(id: String): OwnedItem? {
        repeat(3) {
            // Each attempt reads only the first emitted purchase list and matches the id exactly.
            val foundItem = billingManager.purchases().first().find { it.id == id }
            if (foundItem != null) {
                return foundItem
            }
            billingManager.close()
        }
        // After three misses, the state is built with no item.
        return null
    }

    /**
     * Every caller passes the achievement_id string as senseId, and passes the parsed numeric id
     * or null as colorId.
     */
    private fun updateUiState(
        achievement: Achievement,
        senseId: String,
        item: OwnedItem?,
        colorId: Int?,
    ) {
        uiState.value = SenseUnlockUiState(
            achievementTitle = achievement.title,
            achievementSubtitle = achievement.subtitle,
            achievementId = achievement.id,
            senseId = senseId,
            item = item?.let {
                SenseUnlockUiState.Item(it.id, it.name)
            },
            color = colorId
        )
    }

    override fun onCleared() {
        // Clears the loading flag when this ViewModel is destroyed.
        notificationsManager.setLoading(false)
    }
}
