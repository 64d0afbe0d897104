/*
 * Analytics events for opening the senses screen and for sending a sense.
 */
package app.senses

interface SensesAnalytics {
    fun trackScreenOpen()
    fun sendSenses(
        referral: String?,
        senseId: Int,
        customName: String?,
        isCustom: Boolean,
        isReply: Boolean
    )
}
