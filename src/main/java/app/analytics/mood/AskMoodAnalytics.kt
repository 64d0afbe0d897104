/*
 * Records an ask_mood event with no parameters through the manager's composite tracker.
 */
package app.analytics.mood

import analytics5.AnalyticsManager

class AskMoodAnalytics(
	private val analyticsDelegate: AnalyticsManager
) : AskMoodEvents {

	override fun askMood() {
		analyticsDelegate.composite.trackEvent("ask_mood", emptyMap())
	}

}
