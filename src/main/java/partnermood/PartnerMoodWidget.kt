/*
 * Renders a Glance app widget from a JSON string kept in its Glance state under
 * WidgetStateManager.STATE and decoded with Gson into a PartnerMoodWidgetState. A view state draws
 * the mood, an unauthorized state asks the user to sign in, and any other result asks them to add
 * a friend.
 */
package partnermood

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import com.google.gson.Gson
import com.mivelio.feature.widget.ui.partner.PartnerMoodWidgetState
import com.mivelio.wory.R
import rendering.MoodWidgetView
import rendering.WidgetMessage
import widgetstate.WidgetStateManager

/** Shows the mood of the friend picked for the widget, as its update worker last stored it. */
abstract class PartnerMoodWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // When no state has been stored yet, Gson returns null for the null input, so the when
            // falls to its else branch and shows the add-friend message.
            val state = Gson().fromJson(currentState(WidgetStateManager.STATE), PartnerMoodWidgetState::class.java)
            when (state) {
                is PartnerMoodWidgetState.ViewState -> MoodWidgetView(id, state.data)
                is PartnerMoodWidgetState.UnauthorizedState -> WidgetMessage(id, R.string.widget_sign_in)
                else -> WidgetMessage(id, R.string.widget_add_friend)
            }
        }
    }
}

/**
 * FriendMoodWidget and CrushMoodWidget add nothing of their own; they render the same way and
 * differ only by class.
 */
class FriendMoodWidget : PartnerMoodWidget()

class CrushMoodWidget : PartnerMoodWidget()
