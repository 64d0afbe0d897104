/*
 * Glance widget that reads the JSON stored under WidgetStateManager.STATE and draws either the
 * mood view or a message.
 */
package usermood

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import com.google.gson.Gson
import com.mivelio.feature.widget.ui.user.UserMoodWidgetState
import com.mivelio.wory.R
import rendering.MoodWidgetView
import rendering.WidgetMessage
import widgetstate.WidgetStateManager

/** Shows the user's own mood, as its update worker last stored it. */
class UserMoodWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val state = Gson().fromJson(currentState(WidgetStateManager.STATE), UserMoodWidgetState::class.java)
            // When no state has been stored, the read is null and Gson yields null, so the no-mood
            // message shows; an unauthorized state shows a sign-in prompt instead.
            when (state) {
                is UserMoodWidgetState.ViewState -> MoodWidgetView(id, state.data)
                is UserMoodWidgetState.UnauthorizedState -> WidgetMessage(id, R.string.widget_sign_in)
                else -> WidgetMessage(id, R.string.widget_no_mood)
            }
        }
    }
}
