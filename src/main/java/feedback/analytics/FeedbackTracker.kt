/*
 * Callbacks for reporting how the user responds to the feedback pop-up.
 */
package feedback.analytics

interface FeedbackTracker {

    fun onShown()

    fun onNotReally()

    fun onClose()

    fun onLove()
}
