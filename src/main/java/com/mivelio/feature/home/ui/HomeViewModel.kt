/*
 * Drives the home screen by merging a profile stream and three list streams into one nullable
 * screen state, and turns page commands and clicks into one-shot friend events. Each new
 * combination updates the existing state through copy, so fields set by clicks are kept across
 * list updates. Friend lookups read the current state, so they only succeed once friends have
 * loaded. A relogin runs at start and on each Relogin page, and its outcome is exposed as a flag.
 */
package com.mivelio.feature.home.ui

import analytics3.MainScreenTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.analytics.ChatTracker
import com.mivelio.domain.models.Friend
import app.data.paging.PageStore as CommandManager
import app.paywall7.TimedAction
import app.friends.model.FriendMoodUiModel
import app.friends.model.UserStatus
import home.screen.SensesPageRequest as DeepLink
import home.screen.HomeScreenState
import home.screen.ReplyClickedJob
import home.OpenFriendAction
import app.data.paging.RefreshAction as Relogin
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mappers.toUserMoodUiModel
import app.notifications.RefreshSenseNotificationsUseCase as LoadMoodsUseCase
import navigation.Back
import app.auth.usecase.ReloginUseCase
import session.SyncLocalDateUseCase
import usecase.ListenHomeStatesUseCase
import app.friends.RefreshFriendChatInfoUseCase as ObserveAndCacheMetersUseCase
import usecases.ObserveProfileUseCase
import usecase.RefreshAvatarsUseCase
import zone.ZoneProvider

class HomeViewModel(
    val reloginTrigger: ReloginUseCase,
    private val profileTrigger: ObserveProfileUseCase,
    private val refreshTrigger: RefreshAvatarsUseCase,
    private val syncTrigger: SyncLocalDateUseCase,
    private val friendsTrigger: ListenHomeStatesUseCase,
    val dispatcherProvider: LoadMoodsUseCase,
    private val authEventHandler: ObserveAndCacheMetersUseCase,
    private val zoneProvider: ZoneProvider,
    val notificationManager: NotificationEmitter,
    homeAnalyticsEvents: MainScreenTracker,
    val analytics: ChatTracker,
    private val commandManager: CommandManager,
) : ViewModel() {

    /**
     * Null means no combined value has arrived yet; click handlers and friend lookups skip their
     * work while it is null.
     */
    val uiState = MutableStateFlow<HomeScreenState?>(null)
    val uiStateFlow = uiState.asStateFlow()

    private val reloginState = MutableStateFlow(false)
    val reloginStateFlow = reloginState.asStateFlow()

    /**
     * Has no replay or buffer, so a value emitted while nothing collects is dropped rather than
     * delivered later.
     */
    private val navigationEvents = MutableSharedFlow<TimedAction<Friend>>()
    val navigationEventsFlow = navigationEvents.asSharedFlow()

    val sharedEvents = MutableSharedFlow<TimedAction<Friend>>()
    val sharedEventsFlow = sharedEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            relogin()
        }
        viewModelScope.launch {
            // An error goes to the notification emitter and ends this stream; null profiles are
            // dropped so the combine below never receives one.
            val profileFlow = profileTrigger(Unit)
                .catch { notificationManager.showError(it) }
                .filterNotNull()
            val friendsFlow = refreshTrigger(Unit)
            // The last two lists start empty so the state is built before they load
            val syncFlow = syncTrigger(Unit)
                .catch { notificationManager.showError(it) }
                .onStart { emit(emptyList()) }
            val statesFlow = friendsTrigger(Unit)
                .catch { notificationManager.showError(it) }
                .onStart { emit(emptyList()) }
            // combine waits until every source has emitted once, then emits again on each new
            // value from any of them; with the two seeded lists, the first state appears once
            // profile and friends have both arrived.
            combine(profileFlow, friendsFlow, syncFlow, statesFlow) { profile, friends, synced, states ->
                val friendItems = friends.map { friend ->
                    FriendMoodUiModel(friend, zoneProvider.valueFor(friend.mood.type))
                }
                val userMood = profile.toUserMoodUiModel(zoneProvider)
                val hasStates = states.isNotEmpty()
                // The positional copy replaces the first five fields and keeps the rest; a fresh
                // state starts them at null, null, null and 0.
                uiState.value?.copy(profile, userMood, friendItems, synced, hasStates)
                    ?: HomeScreenState(profile, userMood, friendItems, synced, hasStates, null, null, null, 0)
            }.distinctUntilChanged().collect(uiState)
        }
        viewModelScope.launch {
            // collectLatest cancels work on a previous page when a new one arrives; the lookups
            // run in their own viewModelScope coroutines, so that cancellation doesn't reach them.
            commandManager.pages.collectLatest {
                when (it) {
                    is OpenFriendAction -> {
                        viewModelScope.launch {
                            // Matches it.value against friend ids in the current state; if the
                            // list hasn't loaded or has no such id, nothing is emitted.
                            val friend = uiState.value?.friends?.firstOrNull { item ->
                                item.friend.id == it.value
                            }?.friend
                            if (friend != null) {
                                navigationEvents.emit(TimedAction(friend))
                            }
                        }
                    }
                    is Relogin -> {
                        relogin()
                    }
                    is DeepLink -> {
                        viewModelScope.launch {
                            // Same lookup by friendId, but the match goes to sharedEvents instead
                            // of the navigation stream.
                            uiState.value?.friends?.firstOrNull { item -> item.friend.id == it.friendId }?.let { item -> sharedEvents.emit(TimedAction(item.friend)) }
                        }
                    }
                    is Back -> {
                        // Runs directly in the collector, not in a separate coroutine.
                        authEventHandler(Unit)
                    }

                    else -> {}
                }
            }
        }
        // Logged once per view model, when it is created.
        homeAnalyticsEvents.logMainScreenView()
    }

    fun friendClicked(value: UserStatus) {
        uiState.value?.let {
            viewModelScope.launch {
                // The copy starts from the snapshot taken when the click arrived.
                uiState.value = it.copy(selectedFriend = value)
                // first requires the clicked userId to be in that snapshot's friends; a missing id
                // throws rather than being skipped.
                val profile = it.friends.first { friend ->
                    friend.friend.id == value.userId
                }.friend

                navigationEvents.emit(TimedAction(profile))
            }
        }
    }

    fun replyClicked(value: UserStatus) {
        // Runs ReplyClickedJob with this view model, the current state and the clicked status;
        // nothing happens while the state is null.
        uiState.value?.let { viewModelScope.launch { ReplyClickedJob(this@HomeViewModel, it, value)() } }
    }

    /** Plays the senses of the friend who sent the first unread one: home shows the animation from that friend. */
    fun readSenseNotification() {
        // With no sense notifications the state is left unchanged; otherwise only the first one's
        // senderId is used.
        uiState.value?.let { state ->
            state.senseNotifications.firstOrNull()?.let { uiState.value = state.copy(animationFromFriend = it.senderId) }
        }
    }

    /**
     * Called from init and from each Relogin page; every call starts its own coroutine.
     */
    internal fun relogin() {
        viewModelScope.launch {
            // The flag is cleared before each attempt and set when it fails, which shows home's
            // retry screen.
            reloginState.value = false
            reloginState.value = reloginTrigger(Unit).isFailure
        }
    }
}
