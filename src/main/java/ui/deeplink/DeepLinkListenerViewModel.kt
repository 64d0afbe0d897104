/*
 * Turns notification and deep-link input into work for the UI. handleExtras maps a type string and
 * its Bundle extras either to a navigate or open-URL event, or to a page request sent to the page
 * store. Events are wrapped in Event and emitted on shared flows with no replay, so only
 * collectors that are active at emit time receive them. setCurrentRoute records routes reported by
 * the listener composable, and acceptInvite runs the invite use case and reports failures.
 */
package ui.deeplink

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Event
import app.util.ViewModelFactoryBase
import home.screen.FeedPageRequest
import home.screen.Routes
import home.screen.SensesPageRequest
import app.data.paging.PageStore as PageRequestStore
import inappnotifications.NotificationEmitter
import invite.AcceptInviteLinkUseCase as AcceptInviteUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import popup.UniversalPopupConfig

class DeepLinkListenerViewModel
constructor(
    private val pageStore: PageRequestStore,
    private val acceptInviteUseCase: AcceptInviteUseCase,
    private val errorReporter: NotificationEmitter,
) : ViewModel() {
    private val _navigateEvents = MutableSharedFlow<Event<String>>()
    val navigateEvents = _navigateEvents.asSharedFlow()

    private val _openUrlEvents = MutableSharedFlow<Event<String>>()
    val openUrlEvents = _openUrlEvents.asSharedFlow()

    private val _homeEvents = MutableSharedFlow<Event<Unit>>()
    val homeEvents = _homeEvents.asSharedFlow()

    // Holds the last route given to setCurrentRoute, and stays null until the first report.
    private val currentRoute = MutableStateFlow<String?>(null)
    // Set to true the first time the route is "home", and never set back to false in this class.
    private val homeVisible = MutableStateFlow(false)

    fun setCurrentRoute(route: String?) {
        viewModelScope.launch {
            currentRoute.value = route
            if (route == "home") {
                homeVisible.value = true
            }
        }
    }

    fun acceptInvite(inviteId: String) {
        viewModelScope.launch {
            // A failure result is passed to errorReporter.showError, and success needs no further
            // action.
            val result = acceptInviteUseCase(inviteId)
            result.onFailure { ex -> errorReporter.showError(ex) }
        }
    }

    fun handleExtras(type: String, extras: Bundle) {
        viewModelScope.launch {
            when (type) {
                "new_message" -> {
                    // Required extras use !!, so a missing key throws inside the launched
                    // coroutine. "new_message" and "senses" both read partner_id.
                    val jid = extras.getString("partner_id")!!
                    _navigateEvents.emit(Event(Routes.chatRoute(jid)))
                }

                "link" -> {
                    val link = extras.getString("link")!!
                    _openUrlEvents.emit(Event(link))
                }

                "senses" -> {
                    val id = extras.getString("partner_id")!!
                    // Submits a page request instead of emitting an event, so this branch emits
                    // nothing on the navigate flow.
                    pageStore.submitPage(SensesPageRequest(id))
                }

                "chat_created" -> {
                    val id = extras.getString("friend_id")!!
                    _navigateEvents.emit(Event(Routes.chatRoute(id)))
                }


                "popup" -> {
                    // Only campaignId falls back to an empty string. buttonLink and imgSrc may
                    // stay null, while title, text and buttonText must be present.
                    val id = extras.getString("campaignId") ?: ""
                    val title = extras.getString("title")!!
                    val text = extras.getString("text")!!
                    val buttonText = extras.getString("buttonText")!!
                    val buttonLink = extras.getString("buttonLink")
                    val imgSrc = extras.getString("imgSrc")
                    val config = UniversalPopupConfig(
                        campaignId = id,
                        title = title,
                        text = text,
                        image = imgSrc,
                        buttonText = buttonText,
                        buttonLink = buttonLink
                    )
                    // popupRoute turns the config into a route, which goes out on the same
                    // navigate flow as the chat routes.
                    val route = ViewModelFactoryBase.popupRoute(config)
                    _navigateEvents.emit(Event(route))
                }

                else -> {
                    // Any type not matched above falls back to a feed page request.
                    pageStore.submitPage(FeedPageRequest())
                }
            }
        }
    }

}
