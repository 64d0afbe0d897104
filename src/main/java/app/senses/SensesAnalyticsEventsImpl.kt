/*
 * Reports senses analytics. Opening the screen is tracked at once on the caller's thread, while
 * each sent sense is handled in its own coroutine. That coroutine resolves a display name and
 * looks up the sense's pack, and only when a pack is found does it send two events, one to the
 * composite manager and one to the second tracker.
 */
package app.senses

import analytics5.AnalyticsManager
import analytics5.AnalyticsTracker
import domain.senses.GetEventTrackerPackUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class SensesAnalyticsEventsImpl(
    private val analyticsDelegate: AnalyticsManager,
    private val eventTracker: GetEventTrackerPackUseCase,
    private val adjustAnalyticsClient: AnalyticsTracker,
    dispatcher: CoroutineDispatcher
) : SensesAnalytics {

    /**
     * SupervisorJob keeps one failed send from cancelling the scope and any later sends.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    override fun trackScreenOpen() {
        analyticsDelegate.composite.trackEvent(
            name = "senses_screen_open",
            params = emptyMap()
        )
    }

    override fun sendSenses(
        referral: String?,
        senseId: Int,
        customName: String?,
        isCustom: Boolean,
        isReply: Boolean
    ) {
        // Returns at once; naming, pack lookup and tracking run later on the dispatcher.
        scope.launch {
            // Custom senses report their own name; built-in ones are named by id
            val name = when {
                // A custom sense with a null name falls through to the id table, e.g. isCustom
                // true with id 2 gives "hug" but Type "custom".
                isCustom && customName != null -> customName
                // Ids without a branch, such as 14 or 26, report "none".
                senseId == 0 -> "love pinch"
                senseId == 1 -> "kiss"
                senseId == 2 -> "hug"
                senseId == 3 -> "touch"
                senseId == 4 -> "lick"
                senseId == 5 -> "bite"
                senseId == 6 -> "push"
                senseId == 7 -> "slap in the face"
                senseId == 8 -> "pat"
                senseId == 9 -> "tickle"
                senseId == 10 -> "hit"
                senseId == 11 -> "french kiss"
                senseId == 12 -> "massage"
                senseId == 13 -> "pinch the cheeks"
                senseId == 15 -> "make shiver"
                senseId == 16 -> "rustle under the blanket"
                senseId == 17 -> "wish a luck"
                senseId == 18 -> "pour water over"
                senseId == 19 -> "hold a hand"
                senseId == 20 -> "slap the butt"
                senseId == 21 -> "warm up"
                senseId == 22 -> "shock"
                senseId == 23 -> "tie"
                senseId == 24 -> "flirt"
                senseId == 25 -> "fist bump"
                senseId == 31 -> "abduct as alien \uD83D\uDC7D"
                senseId == 32 -> "vamp bite \uD83E\uDDDB\uD83C\uDFFB\u200D"
                senseId == 33 -> "kiss to death"
                senseId == 34 -> "drag under the bed"
                else -> "none"
            }

            // getOrNull turns a failed lookup into null, which the safe call then skips.
            eventTracker(senseId).getOrNull()?.let { pack ->
                val params: Map<String, Any?> = mapOf(
                    "Type" to if (isCustom) "custom" else "common",
                    "Name" to name,
                    "Pack" to pack,
                    "Direction" to if (isReply) "reply" else "send",
                    "Referral" to referral
                )

                // Referral is the only value here that can be null, so once nulls are filtered
                // out, the unchecked cast to a non-null map holds.
                analyticsDelegate.composite.trackEvent(
                    name = "senses_send",
                    // A sense sent from no screen has no referral, and null values are left out.
                    params = @Suppress("UNCHECKED_CAST") (params.filterValues { it != null } as Map<String, Any>)
                )

                // Gets only the resolved name, sent after the composite event.
                adjustAnalyticsClient.trackEventWithParams(
                    name = "hfe8hy",
                    params = mapOf("action_type" to name)
                )
            }
        }
    }
}
