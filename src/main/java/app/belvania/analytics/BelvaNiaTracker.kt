/*
 * Declares three tracking calls, each with no arguments and no result.
 */
package app.belvania.analytics

interface BelvaNiaTracker {
    fun trackCreate()
    fun trackCreated()
    fun trackFriendViewed()
}
