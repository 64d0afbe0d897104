/*
 * Configures a mood widget. It fetches the user's friends once and lists each by name; on a tap it
 * saves that friend for the widget id, enqueues the widget's work and closes the activity. The
 * Hilt entry point supplies the auth, profile and widget-state sources.
 */
package com.mivelio.feature.widget.ui.config

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.AuthDataSource
import app.model.FriendEntity
import com.mivelio.feature.widget.worker.PartnerMoodWidgetWorker.PartnerMoodWidgetEnqueuer
import com.mivelio.wory.R
import dagger.hilt.android.EntryPointAccessors
import profile.ProfileRemoteDataSource
import widgetstate.WidgetStateManager

/** Lists the user's friends; the one picked is the friend whose mood the widget shows. */
@Composable
internal fun MoodWidgetContent(appWidgetId: Int, activity: ComponentActivity) {
    // Looked up once and kept across recompositions.
    val component = remember {
        EntryPointAccessors.fromApplication(activity.applicationContext, MoodWidgetConfigurationComponent::class.java)
    }
    val friends by produceState(emptyList<FriendEntity>()) {
        // Any failure, including a missing API token, leaves the list empty, so only the heading
        // shows.
        value = runCatching {
            component.profileSource.fetchProfile(checkNotNull(component.authDataSource.getApiToken()).value).relations.orEmpty()
        }.getOrDefault(emptyList())
    }
    Column(Modifier.fillMaxSize().systemBarsPadding().padding(16.dp)) {
        Text(stringResource(R.string.widget_pick_friend))
        // Friends without an id are skipped; the label falls back from first name to nickname to
        // empty.
        friends.forEach { friend ->
            val friendId = friend.id ?: return@forEach
            Text(
                friend.firstname ?: friend.nickname.orEmpty(),
                Modifier.fillMaxWidth().clickable {
                    // The friend is saved before the work is enqueued and the activity finishes.
                    component.stateManager.setFriendId(appWidgetId, friendId)
                    PartnerMoodWidgetEnqueuer.enqueue(activity, appWidgetId, friendId)
                    activity.finish()
                }.padding(vertical = 12.dp)
            )
        }
    }
}

/** Entry point through which the configuration screen reads the friends and keeps the pick. */
interface MoodWidgetConfigurationComponent {
    val authDataSource: AuthDataSource
    val profileSource: ProfileRemoteDataSource
    val stateManager: WidgetStateManager
}

enum class MoodWidgetUiState { Initial }

/**
 * Sealed, so its implementations must sit in the same module and package.
 */
sealed interface MoodWidgetEvent
