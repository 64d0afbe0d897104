/*
 * Declares the chat events a tracker reports; AnalyticsChatTracker implements it.
 */
package chat.analytics

interface ChatTracker {
    fun trackMessageSent()
    fun trackChatOpen(referral: String?)
    fun trackChatButtonClick()
}
