/*
 * Handles broadcasts for the user's own mood widget. When it is first enabled, it calls the
 * scheduler with 2000L. On each update it renders every given widget id with the label "you". Both
 * callbacks run the superclass logic first, then pull the scheduler and renderer through
 * `EntryPointAccessors` from the application context.
 */
package com.mivelio.feature.widget.ui.user

import android.appwidget.AppWidgetManager
import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import rendering.WidgetRenderer
import scheduling.WidgetUpdateScheduler
import usermood.UserMoodWidget
import widgethost.WidgetReceiver

internal class UserMoodWidgetReceiver : WidgetReceiver() {

	override val provider: UserMoodWidget = UserMoodWidget()

	override fun onEnabled(context: Context) {
		super.onEnabled(context)
		// The entry point is looked up from the application, so a missing application context
		// throws `IllegalStateException` here.
		val applicationContext = context.applicationContext ?: throw IllegalStateException()
		val component = EntryPointAccessors.fromApplication(applicationContext, WidgetComponent::class.java)
		component
			.scheduler
			.schedule(2000L)
	}

	override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
		super.onUpdate(context, appWidgetManager, appWidgetIds)
		val applicationContext = context.applicationContext ?: throw IllegalStateException()
		val component = EntryPointAccessors.fromApplication(applicationContext, WidgetComponent::class.java)
		// Each id is rendered separately; an empty array renders nothing.
		for (appWidgetId in appWidgetIds) {
			component
				.renderer
				.render(appWidgetId, "you")
		}
	}

	/**
	 * Declares the two dependencies this receiver pulls from the application graph.
	 */
	interface WidgetComponent {
		val scheduler: WidgetUpdateScheduler
		val renderer: WidgetRenderer
	}
}
