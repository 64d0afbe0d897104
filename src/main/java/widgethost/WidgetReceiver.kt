package widgethost

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/** A home-screen widget's receiver: Glance draws the widget its [provider] composes. */
abstract class WidgetReceiver : GlanceAppWidgetReceiver() {

    abstract val provider: GlanceAppWidget

    override val glanceAppWidget: GlanceAppWidget
        get() = provider
}
