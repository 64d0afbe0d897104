/*
 * Holds the chat composable and the two keys that other screens use to hand results back through
 * this back-stack entry's saved state. ChatScreen reads three view models: the chat one for
 * messages, the draft and close events; the level one for popups; and the sense one for the
 * animation drawn over the chat column. Each saved result is cleared before it is acted on, so
 * returning to the entry or recomposing does not replay it.
 */
package app.chat.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.senseanimation.ChatSenseAnimationControllerWidget
import app.chat2.MessageItemContent
import app.paywall7.TimedAction
import app.util.ViewModelFactoryBase
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.PrimaryButton
import app.ui.textfield.SecondaryButton
import app.ui.textfield.TextFieldWithPlaceholder
import chat.items.ChatItem
import com.mivelio.wory.R
import com.mivelio.wory.feature.chat.ui.chat.ChatViewModel
import com.mivelio.wory.feature.chat.ui.level.ChatLevelNotifyViewModel
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel
import com.mivelio.domain.models.SenseResult
import home.screen.TimedValue
import popup.UniversalPopupConfig
import theme.colors.ColorScheme.ColorSchemes

/** The key under which the first-message sheet hands its message back to the chat. */
internal const val FIRST_MESSAGE = "first_message"

/** The key under which the chat's sense picker hands the picked sense back to the chat. */
internal const val PICKED_SENSE = "result_chat_picked_sense"

/**
 * The chat with one friend: the newest message at the bottom, the draft and its send button below.
 * Opening it scrolls to the first unread message and marks the newest received one read; a chat
 * opened for the first time with no message yet opens the first-message sheet, whose message it sends.
 * A new chat level opens the level-up popup. A sense picked in the chat's sense picker plays over the chat and
 * goes to the friend when it ends; a tap on a sense in the chat plays it again.
 */
@Composable
internal fun ChatScreen(
    navController: NavController,
    viewModel: ChatViewModel = hiltViewModel(),
    levelViewModel: ChatLevelNotifyViewModel = hiltViewModel(),
    senseViewModel: ChatSenseAnimationControllerViewModel = hiltViewModel(),
) {
    // Null until the chat loads. The screen treats null as loading, disables the draft field and
    // nulls the mood and sense buttons.
    val state by viewModel.state.collectAsState()
    LaunchedEffect(viewModel) {
        // Any event from the chat view model closes the screen; the event's content is ignored.
        viewModel.events.collect { navController.popBackStack() }
    }
    // Back closes the chat as its close button does.
    BackHandler(onBack = viewModel::onCloseClick)
    LaunchedEffect(levelViewModel) {
        // Events are cast to TimedAction. Only those whose value is a UniversalPopupConfig lead to
        // navigation.
        levelViewModel.events.collect { event ->
            ((event as TimedAction<*>).value as? UniversalPopupConfig)?.let {
                // Nulling the value first marks the config consumed, so the same event object
                // cannot open the popup twice.
                event.value = null
                navController.navigate(ViewModelFactoryBase.popupRoute(it))
            }
        }
    }
    // The chat's own entry, where the first-message sheet and the sense picker leave their results.
    val handle = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.savedStateHandle
    // A null handle, when the owner is not a back-stack entry, leaves both results null and turns
    // them off.
    val firstMessage = handle?.getStateFlow<String?>(FIRST_MESSAGE, null)?.collectAsState()?.value
    // Keyed on whether state exists, so a message that arrives before the chat loads waits. Once
    // the chat is loaded, the message is set as the draft and sent.
    LaunchedEffect(firstMessage, state != null) {
        if (firstMessage != null && state != null) {
            // Cleared first, so coming back to this entry does not send the message again.
            handle?.set<String?>(FIRST_MESSAGE, null)
            viewModel.onMessageChanged(firstMessage)
            viewModel.onSendClick()
        }
    }
    // The sense picked in chatCalsaTo plays here and is sent to the friend when it ends.
    val pickedSense = handle?.getStateFlow<TimedValue<SenseResult?>?>(PICKED_SENSE, null)?.collectAsState()?.value
    // The reset writes a TimedValue holding null rather than removing the key. On the next run
    // value is null and the let is skipped.
    LaunchedEffect(pickedSense) {
        pickedSense?.value?.let {
            handle?.set(PICKED_SENSE, TimedValue<SenseResult?>(null, 0L))
            senseViewModel.onSenseSelected(it.message, it.sense)
        }
    }
    val colors = ColorSchemes.localColors.current
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
                .systemBarsPadding(),
        ) {
            Box(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                CloseButton(onClick = viewModel::onCloseClick)
                Text(
                    text = stringResource(R.string.chat_title, state?.friend?.username.orEmpty()),
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTypography.titleLarge,
                )
            }
            val current = state
            val messages = current?.messages
            // Both the state and its message list must exist before the list shows. Until then a
            // loading indicator fills the space.
            if (current == null || messages == null) {
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) { LoadingIndicator.renderLoading() }
            } else {
                // A list that is exactly one Gap item means there is no message yet. The effect
                // re-runs per chat id and whenever that condition flips.
                LaunchedEffect(current.chatId, messages == listOf(ChatItem.Gap)) {
                    if (messages == listOf(ChatItem.Gap)) navController.navigate("chatFirstMessage")
                }
                val listState = rememberLazyListState()
                // Scrolls once per chat id. A null index leaves the list at index 0, which with
                // reverseLayout is the newest item at the bottom.
                LaunchedEffect(current.chatId) {
                    current.firstUnreadMessageIndex?.let { listState.scrollToItem(it) }
                }
                // Scans from index 0, the newest item, so the first match is the newest received
                // message. A group contributes its received member, and an item of neither kind
                // gives null. For example, items [Sent, Group(received = r5), Received r3] give
                // r5.
                val newestReceived = messages.firstNotNullOfOrNull { (it as? ChatItem.Group)?.received ?: it as? ChatItem.ReceivedItem }
                // Keyed on the id, so a message is marked read again only when a different newest
                // received message appears.
                LaunchedEffect(newestReceived?.id) {
                    newestReceived?.let { viewModel.onMessageRead(it.id) }
                }
                // Recomputed as the list scrolls. It is true when the last visible item is the
                // list's last index, which with reverseLayout is the oldest item at the top.
                val endReached by remember(listState, messages) {
                    derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == messages.lastIndex }
                }
                // Fires once each time the end becomes reached, not for as long as it stays
                // visible.
                LaunchedEffect(endReached) {
                    if (endReached) viewModel.onEndReached()
                }
                LazyColumn(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    state = listState,
                    reverseLayout = true,
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // MessageItemContent returns a block that is then invoked on the item scope.
                    items(messages) { item ->
                        // A tap on a sense plays it again.
                        MessageItemContent(item, onItemClick = senseViewModel::onReplay)(this)
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The draft lives in the view model, and each edit goes back through
                // onMessageChanged.
                TextFieldWithPlaceholder(
                    value = current?.newMessage.orEmpty(),
                    placeholder = stringResource(R.string.chat_first_message_hint),
                    modifier = Modifier.weight(1f),
                    onValueChange = viewModel::onMessageChanged,
                    isSingleLine = false,
                    enabled = current != null,
                )
                // onClick is null while the draft is null, empty or only whitespace.
                PrimaryButton(
                    text = stringResource(R.string.chat_first_message_button),
                    onClick = if (current?.newMessage.isNullOrBlank()) null else viewModel::onSendClick,
                )
            }
            // Both buttons get a null onClick until the friend is known. Each one puts the friend
            // id into its route.
            val friendId = current?.friend?.id
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SecondaryButton(
                    text = stringResource(R.string.chat_send_mood),
                    onClick = friendId?.let { { navController.navigate("chatBrareZo/$it") } },
                )
                SecondaryButton(
                    text = stringResource(R.string.chat_send_sense),
                    onClick = friendId?.let { { navController.navigate("chatCalsaTo/$it") } },
                )
            }
        }
        val senseState by senseViewModel.uiState.collectAsState()
        // Drawn in the Box after the column, so the overlay sits above the chat, and only while
        // getVisibleSteps returns steps. Keyed on the animation id and the pick time, so a new or
        // re-picked sense rebuilds the widget instead of reusing its old state.
        senseState.getVisibleSteps()?.let { steps ->
            key(senseState.currentAnimationId, senseState.userSelectedSenseAt) {
                // The widget reports start, finish and cancel back to the sense view model.
                ChatSenseAnimationControllerWidget(steps, senseViewModel::onAnimationStarted, senseViewModel::onAnimationFinished, senseViewModel::onCancel)
            }
        }
    }
}
