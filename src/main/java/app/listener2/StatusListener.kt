/*
 * Contract for a status display: clear it, or show messages, errors and titles.
 */
package app.listener2

interface StatusListener {
    fun clear()
    fun showMessage(message: String)
    fun showError(message: String)
    fun showTitle(title: String)
}
