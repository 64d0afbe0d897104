/*
 * Declares one hook, logMainScreenView, which takes no arguments and returns nothing.
 */
package analytics3

interface MainScreenTracker {
    fun logMainScreenView()
}
