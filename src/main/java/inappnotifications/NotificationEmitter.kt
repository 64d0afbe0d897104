/*
 * Entry points for setting loading state and sending in-app messages.
 */
package inappnotifications

interface NotificationEmitter {

    fun setLoading(isLoading: Boolean)

    fun showMessageResource(resId: Int)
    fun showError(t: Throwable)
    fun showFormattedMessage(vararg args: Any)

}
