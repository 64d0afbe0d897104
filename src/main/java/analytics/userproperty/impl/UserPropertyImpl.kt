/*
 * Pushes user properties to the analytics manager's composite target from two concurrent
 * coroutines. The first builds a CombinedUserPropertyModel from the non-null profile, the friends
 * list, the vibration and dark-mode flags, the paywall string and the size of the BelvaNia list,
 * skips snapshots equal to the previous one, and writes the identity and profile properties. The
 * second reports whether any purchased subscription exists and classifies the first offer of the
 * first one. subscribe returns only after both collections end or its scope is cancelled.
 */
package analytics.userproperty.impl

import analytics5.AnalyticsManager
import app.userprops.CombinedUserPropertyModel
import billing2.BillingManager
import cynotor.BelvaNia
import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.Profile
import domain.base.BaseFlowUseCase
import flowext.prepareFlow
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Each use case is invoked with Unit, and only inside subscribe, to obtain its flow.
 */
class UserPropertyImpl(
    private val subscribe: BaseFlowUseCase<Unit, Profile?>,
    private val vibrationFlow: BaseFlowUseCase<Unit, Boolean>,
    private val partnerCountFlow: BaseFlowUseCase<Unit, List<BelvaNia>>,
    private val darkModeFlow: BaseFlowUseCase<Unit, Boolean>,
    private val paywallFlow: BaseFlowUseCase<Unit, String>,
    private val friendsFlow: BaseFlowUseCase<Unit, List<Friend>>,
    private val billingManager: BillingManager,
    private val analyticsDelegate: AnalyticsManager
) : Subscriber {
    /**
     * Covers the cast of combine's untyped value array to List<Friend>, which erasure leaves
     * unchecked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun subscribe() {
        // Waits for both children; a failure in either cancels the other and is rethrown to the
        // caller.
        coroutineScope {
            launch {
                // Nothing is emitted until every source, including a non-null profile, has
                // produced a value; values then arrive in argument order, so the index casts below
                // must follow the order of the flows.
                combine(
                    subscribe(Unit).filterNotNull(),
                    friendsFlow(Unit),
                    vibrationFlow(Unit),
                    darkModeFlow(Unit),
                    paywallFlow(Unit),
                    partnerCountFlow(Unit).map { it.size }
                ) { values ->
                    CombinedUserPropertyModel(
                        profile = values[0] as Profile,
                        friends = values[1] as List<Friend>,
                        isVibrationEnabled = values[2] as Boolean,
                        isDarkModeEnabled = values[3] as Boolean,
                        paywallType = values[4] as String,
                        belvaNiaCount = values[5] as Int
                    )
                }.prepareFlow().distinctUntilChanged().collectLatest { model ->

                    val userProfile = model.profile
                    val friends = model.friends

                    analyticsDelegate.composite.identify(userProfile.id)
                    analyticsDelegate.composite.setProperty("User ID", userProfile.id)
                    analyticsDelegate.composite.setProperty("Name", userProfile.firstname)
                    analyticsDelegate.composite.setProperty("Nickname", userProfile.nickname)
                    // Whole years from birthday to today's local date, so a birthday one day short
                    // of 24 years ago reports 23; the value refreshes only when a new snapshot is
                    // emitted.
                    analyticsDelegate.composite.setProperty(
                        "Age",
                        Period.between(userProfile.birthday, LocalDate.now()).years.toString()
                    )
                    analyticsDelegate.composite.setProperty(
                        "Birthday",
                        userProfile.birthday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                    )
                    analyticsDelegate.composite.setProperty("Gender", userProfile.gender.toString())
                    // Partners come from friendsFlow; the partnerCountFlow size is sent as Custom
                    // Senses instead.
                    analyticsDelegate.composite.setProperty("Partners_count", friends.size)
                    analyticsDelegate.composite.setProperty("Partners", friends.map { partner -> partner.username })
                    analyticsDelegate.composite.setProperty("vibration_enabled", model.isVibrationEnabled)
                    analyticsDelegate.composite.setProperty("Profile Bio", userProfile.bio ?: "")
                    analyticsDelegate.composite.setProperty("dark_mode", if (model.isDarkModeEnabled) "enabled" else "disabled")
                    analyticsDelegate.composite.setProperty("Paywall", model.paywallType)
                    analyticsDelegate.composite.setProperty("Custom Senses", model.belvaNiaCount)
                    analyticsDelegate.composite.setProperty("Active Chats", friends.count { it.chatInfo != null })
                    analyticsDelegate.composite.setProperty("Max chat levels", 0)

                }
            }
            // Subscription status and the type of the first offer of the first purchased subscription
            launch {
                // collectLatest drops an unfinished block when a newer list arrives; with an empty
                // list or no offers, only Subscription is written on that emission.
                billingManager.getPurchasedSubscriptions().prepareFlow().collectLatest { products ->
                    analyticsDelegate.composite.setProperty(
                        "Subscription",
                        if (products.isNotEmpty()) "yes" else "no"
                    )
                    val product = products.firstOrNull()
                    product?.offers?.firstOrNull()?.let {
                        // Checked in order, so a free price wins over the period: a three-month
                        // period gives "3 month", while one month or a shorter period gives
                        // monthly.
                        analyticsDelegate.composite.setProperty("Subscription type", when {
                            it.hasFreePrice() -> "trial"
                            it.getPeriod().years > 0 -> "yearly"
                            it.getPeriod().months > 1 -> "${it.getPeriod().months} month"
                            else -> "monthly"
                        })
                    }
                }
            }

        }
    }
}
