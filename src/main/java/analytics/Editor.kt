/*
 * Declares one action, apply, which takes no arguments and returns nothing.
 */
package analytics

interface Editor {
    fun apply()
}
