/*
 * Serialises a mood state to JSON, stores it under STATE in the widget's Glance preferences, and
 * then triggers a redraw; labels and friend ids are kept apart in shared preferences keyed by
 * widget id.
 */
package widgetstate

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import com.mivelio.feature.widget.ui.partner.PartnerMoodWidgetState
import com.mivelio.feature.widget.ui.user.UserMoodWidgetState
import jsonutil.toJson
import partnermood.CrushMoodWidget
import partnermood.FriendMoodWidget
import usermood.UserMoodWidget

/**
 * Each placed widget's state: the mood state its worker fetched, kept as JSON in the widget's Glance state
 * (so the widget redraws with it), and its label and picked friend.
 */
class WidgetStateManager(private val context: Context) {

    private val preferences = context.getSharedPreferences("mood_widgets", Context.MODE_PRIVATE)

    internal suspend fun updateUserState(widgetId: Int, state: UserMoodWidgetState) {
        update(UserMoodWidget(), widgetId, toJson(state))
    }

    internal suspend fun updatePartnerState(widgetId: Int, state: PartnerMoodWidgetState) {
        val manager = GlanceAppWidgetManager(context)
        // A partner widget is treated as a crush widget only if its Glance id is among the placed
        // crush widgets; otherwise it is redrawn as a friend widget.
        val crush = manager.getGlanceIdBy(widgetId) in manager.getGlanceIds(CrushMoodWidget::class.java)
        update(if (crush) CrushMoodWidget() else FriendMoodWidget(), widgetId, toJson(state))
    }

    private suspend fun update(widget: GlanceAppWidget, widgetId: Int, json: String) {
        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)
        // The state is written before update is called, so the redraw reads the new JSON and not
        // the old one.
        updateAppWidgetState(context, glanceId) { it[STATE] = json }
        widget.update(context, glanceId)
    }

    /**
     * Each key joins a prefix to the widget id, e.g. label_42 and friend_42, so widgets never
     * share values; apply writes to disk asynchronously.
     */
    fun setLabel(widgetId: Int, label: String) = preferences.edit().putString("label_$widgetId", label).apply()

    fun label(widgetId: Int): String? = preferences.getString("label_$widgetId", null)

    fun setFriendId(widgetId: Int, friendId: String) = preferences.edit().putString("friend_$widgetId", friendId).apply()

    fun friendId(widgetId: Int): String? = preferences.getString("friend_$widgetId", null)

    companion object {
        val STATE = stringPreferencesKey("mood_widget_state")
    }
}
