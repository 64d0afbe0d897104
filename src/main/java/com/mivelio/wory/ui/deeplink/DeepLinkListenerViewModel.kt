/*
 * Turns incoming deep-link URIs into navigation route strings and side actions, and holds those
 * routes back until the screen's gates open. A Boolean flow from useCase, started in init, drives
 * isLoading and closes the sheet when it reports false. The three public navigate flows emit only
 * after isSheetOpen and isLoading have each been true. deepLink maps host plus path to fixed
 * routes on routeEvents. On host "open" it accepts an invite by id and routes or reports errors,
 * and on "sense" it goes home and submits a command once pendingHomeRoute reads "home".
 */
package com.mivelio.wory.ui.deeplink

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import command.SenseCommand
import invite.AcceptInviteLinkUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter
import app.data.paging.PageStore
import domain.base.BaseFlowUseCase

class DeepLinkListenerViewModel(
    useCase: BaseFlowUseCase<Unit, Boolean>,
    private val acceptInviteLinkUseCase: AcceptInviteLinkUseCase,
    private val notificationsManager: NotificationEmitter,
    private val commandManager: PageStore
) : ViewModel() {

    /**
     * Mirrors the latest Boolean from useCase.
     */
    val isLoading = MutableStateFlow(false)

    val isSheetOpen = MutableStateFlow(false)

    /**
     * Written from outside this class; the sense branch suspends until it equals "home".
     */
    val pendingHomeRoute = MutableStateFlow<String?>(null)

    /**
     * Has no replay or buffer, so a route emitted while nothing collects navigateFromHomeAction is
     * dropped.
     */
    private val routeEvents = MutableSharedFlow<String>()

    /**
     * combine waits until every source has emitted. The filters drop false values, so once both
     * gates have been true, every later route passes even if a gate flag turns false. Before that,
     * only the most recent route is kept, and it is released when the gates open.
     */
    val navigateFromHomeAction = combine(
        isSheetOpen.filter { it },
        isLoading.filter { it },
        routeEvents
    ) { _, _, routeToNavigate ->
        routeToNavigate
    }

    private val linkEvents = MutableSharedFlow<String>()

    /**
     * Same gating as navigateFromHomeAction; the invite branch feeds it the progress screen route.
     */
    val navigateLinkAction = combine(
        isSheetOpen.filter { it },
        isLoading.filter { it },
        linkEvents
    ) { _, _, linkToNavigate ->
        linkToNavigate
    }

    private val homeEvents = MutableSharedFlow<String>()

    val navigateHomeAction = combine(
        isSheetOpen.filter { it },
        isLoading.filter { it },
        homeEvents
    ) { _, _, linkToNavigate ->
        linkToNavigate
    }

    init {
        viewModelScope.launch {
            // collectLatest cancels handling of an older value when a newer one arrives. A false
            // value closes the sheet before isLoading becomes false.
            useCase(Unit).collectLatest { isConnected ->
                if (!isConnected) {
                    isSheetOpen.value = false
                }
                isLoading.value = isConnected
            }
        }
    }

    fun deepLink(uri: Uri) {
        // host and path joined, e.g. "profile/color"
        when ("${uri.host}${uri.path}") {
            "paywall" -> {
                viewModelScope.launch {
                    routeEvents.emit("paywall?page_to_open={page_to_open}")
                }
            }

            "invite" -> {
                viewModelScope.launch {
                    routeEvents.emit("invite")
                }
            }

            "share/random" -> {
                viewModelScope.launch {
                    routeEvents.emit(
                        "meetWithRandom?origin={origin}".replace(
                            "{origin}",
                            "main_screen"
                        )
                    )
                }
            }

            "settings/additional" -> {
                viewModelScope.launch {
                    routeEvents.emit("settings/additional")
                }
            }

            "profile/color" -> {
                viewModelScope.launch {
                    routeEvents.emit("pick_color")
                }
            }

            "profile" -> {
                viewModelScope.launch {
                    routeEvents.emit("pick_mood")
                }
            }
        }
        when (uri.host) {
            "open" -> {
                uri.lastPathSegment?.let { id ->
                    viewModelScope.launch {
                        suspend fun emitAcceptInviteLinkError(errorMessage: String?) {
                            possibleErrorMessageFlag(
                                errorMessage,
                                notificationsManager,
                                commandManager,
                                homeEvents,
                                linkEvents,
                                emptyList()
                            )
                        }
                        // A non-numeric id becomes null and is still passed to the use case.
                        acceptInviteLinkUseCase(id.toLongOrNull())
                            .catch {
                                // Any upstream exception is reported with a null message, and
                                // collection ends.
                                emitAcceptInviteLinkError(null)
                            }
                            .collect {
                                // An error takes precedence over a result; if both are null,
                                // nothing is emitted.
                                if (it.error != null) {
                                    emitAcceptInviteLinkError(it.error.error)
                                } else if (it.result != null) {
                                    // For example, a result id of 42 yields the screen route
                                    // followed by "/42".
                                    linkEvents.emit("${Screen.AnonymousSpaceProgressScreen.route}/${it.result.id}")
                                }
                            }
                    }
                }
            }

            "sense" -> {
                uri.lastPathSegment?.let { id ->
                    viewModelScope.launch {
                        // Sends a home event, then waits for the home route before submitting.
                        homeEvents.emit("home")
                        // StateFlow replays its current value, so this returns at once if the
                        // value is already "home".
                        pendingHomeRoute.filter { it == "home" }.first()
                        delay(100)
                        // Runs only after the home route appeared and a further 100 ms passed.
                        commandManager.submitPage(SenseCommand(id))
                    }
                }
            }
        }
    }

}
