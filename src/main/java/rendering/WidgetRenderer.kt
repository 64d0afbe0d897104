/*
 * Draws the mood widgets with Glance and records their labels. WidgetRenderer stores a widget's
 * label through WidgetStateManager and, when a friend id is stored for that widget, enqueues the
 * partner mood worker for it. MoodWidgetView and WidgetMessage then draw the content, and both
 * read the stored label back through Label, keyed by the int app widget id that Label derives from
 * the GlanceId.
 */
package rendering

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.mivelio.feature.widget.ui.uiModel.ViewData
import com.mivelio.feature.widget.worker.PartnerMoodWidgetWorker.PartnerMoodWidgetEnqueuer
import widgetstate.WidgetStateManager

/** Labels a placed widget and, once a friend is picked for it, asks for that friend's mood. */
class WidgetRenderer(private val context: Context, private val stateManager: WidgetStateManager) {

    fun render(appWidgetId: Int, label: String) {
        // The label is saved before the friend check, so a widget with no friend yet still has a
        // label for WidgetMessage to show.
        stateManager.setLabel(appWidgetId, label)
        // Without a stored friend id nothing is enqueued, and the widget keeps whatever state it
        // already has.
        stateManager.friendId(appWidgetId)?.let { PartnerMoodWidgetEnqueuer.enqueue(context, appWidgetId, it) }
    }
}

/** The mood figure in its colour, the name and the mood message on its cloud, under the widget's label. */
@Composable
internal fun MoodWidgetView(id: GlanceId, data: ViewData) {
    Column(
        GlanceModifier.fillMaxSize().background(Color(data.moodColor)).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Label(id, Color(data.eyesColor))
        Image(ImageProvider(data.moodImage), data.name, GlanceModifier.size(56.dp), colorFilter = ColorFilter.tint(ColorProvider(Color(data.eyesColor))))
        Text(data.name, style = TextStyle(color = ColorProvider(Color(data.eyesColor)), fontWeight = FontWeight.Bold))
        data.message?.let { message ->
            Box(contentAlignment = Alignment.Center) {
                // The cloud images are stacked in the Box under the message text, each tinted with
                // messageCloudColor; with no message none of them are drawn.
                data.images.forEach { Image(ImageProvider(it.resId), null, colorFilter = ColorFilter.tint(ColorProvider(Color(data.messageCloudColor)))) }
                Text(message, style = TextStyle(color = ColorProvider(Color(data.messageColor))))
            }
        }
    }
}

/** What the widget shows without a mood: signing in, adding a friend or waiting for the first update. */
@Composable
internal fun WidgetMessage(id: GlanceId, textRes: Int) {
    Column(GlanceModifier.fillMaxSize().background(Color.White).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Label(id, Color.Black)
        Text(LocalContext.current.getString(textRes), style = TextStyle(color = ColorProvider(Color.Black)))
    }
}

@Composable
private fun Label(id: GlanceId, color: Color) {
    val context = LocalContext.current
    // GlanceAppWidgetManager maps the GlanceId to the same int id that render used as the key;
    // when no label is stored for it, nothing is drawn.
    val label = WidgetStateManager(context).label(GlanceAppWidgetManager(context).getAppWidgetId(id))
    label?.let { Text(it, style = TextStyle(color = ColorProvider(color))) }
}
