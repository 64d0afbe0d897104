/*
 * Declares a flag that reports and ends the first-run state.
 */
package analytics2

interface FirstTimeStore {
    fun isFirstTime(): Boolean
    fun markFirstTimeDone()
}
