/*
 * On each update, after the base class's onUpdate, it gets the widget component through Hilt's
 * application entry point and has its renderer label every updated widget id with the subclass's
 * relationLabel.
 */
package partnermood

import android.appwidget.AppWidgetManager
import android.content.Context
import com.mivelio.feature.widget.ui.user.UserMoodWidgetReceiver
import dagger.hilt.android.EntryPointAccessors
import widgethost.WidgetReceiver

/** A friend's mood widget; the friend's relation is its label. */
abstract class PartnerWidgetReceiver : WidgetReceiver() {

    /**
     * Subclasses supply the text stored as each of their widgets' label.
     */
    abstract val relationLabel: String

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val component = EntryPointAccessors.fromApplication(context.applicationContext, UserMoodWidgetReceiver.WidgetComponent::class.java)
        for (appWidgetId in appWidgetIds) {
            component.renderer.render(appWidgetId, relationLabel)
        }
    }
}
