/*
 * Declares two tracking hooks, one for the first launch and one per session start.
 */
package app.analytics

interface StartupEvents {
    fun trackFirstLaunch()
    fun trackSessionStart()
}
