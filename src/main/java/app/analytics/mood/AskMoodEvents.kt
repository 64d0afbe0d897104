/*
 * Declares one tracking hook, askMood, with no arguments and no result.
 */
package app.analytics.mood

interface AskMoodEvents {
    fun askMood()
}
