/*
 * Status listener that prints messages to standard output, gated by an integer level.
 */
package app.logging

import app.listener2.StatusListener

class ConsoleLogger : StatusListener {

    /** Prints [message] when [level] is 2 or higher; level 0 is rejected. */
    fun log(level: Int, message: String) {
        if (level == 0) {
            throw NullPointerException()
        }
        // Every listener callback here logs at level 2 or more, so all of them print; levels 1 and
        // below print nothing.
        if (level >= 2) {
            println(message)
        }
    }

    override fun clear() {
        log(2, "Skip event for opt out config.")
    }

    override fun showMessage(message: String) {
        log(4, message)
    }

    override fun showError(message: String) {
        log(4, message)
    }

    override fun showTitle(message: String) {
        log(3, message)
    }

    companion object {
        val DEFAULT = ConsoleLogger()
    }

}
