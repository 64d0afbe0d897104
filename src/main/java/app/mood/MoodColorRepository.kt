/*
 * Reads and writes the user's mood color by joining the profile, health, auth and billing sources.
 * changeMoodColor maps a chosen color int back to its palette entry, sends it with the API token,
 * then stores it in the profile. getMoodColors combines the fixed palette list with the
 * subscription, purchased-color and product flows. It rebuilds the whole list whenever any of them
 * emits, but emits nothing until each flow has emitted at least once.
 */
package app.mood

import android.graphics.Color
import app.auth.AuthDataSource
import app.mapper.CompositeMapper
import app.mood.usecase.MoodColorGateway
import app.periods.HealthDataSource
import app.vibe.MoodColor as MoodPalette
import billing.BillingDataSource
import billing2.BillingItem
import billing2.BillingManager
import com.mivelio.domain.models.Availability
import com.mivelio.domain.models.MoodColor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import profile.ProfileDataSource

class MoodColorRepository(
    private val profileDataSource: ProfileDataSource,
    private val moodsDataSource: SenseRemoteSource,
    private val colorApi: HealthDataSource,
    private val authDataSource: AuthDataSource,
    private val billingDataSource: BillingDataSource,
    private val billingManager: BillingManager,
    private val entityMapper: CompositeMapper
) : MoodColorGateway {
    override suspend fun changeMoodColor(entity: com.mivelio.domain.models.MoodColor) {
        // A missing token stops the change with IllegalStateException before anything is sent or
        // stored.
        val topic = authDataSource.getApiToken()
            ?: error("Required value was null.")
        val intColor = entity.color
        // The entity's color must equal some palette's parsed hex exactly. An unmatched color
        // throws NoSuchElementException, and if two palettes share a hex value, the first declared
        // entry wins.
        val color = MoodPalette.values().first { Color.parseColor(it.hex) == intColor }
        // The remote update runs first, so if it throws, the profile is left unchanged.
        colorApi.setMoodColor(topic, color)
        profileDataSource.setSpecialEvent(color)
    }


    override suspend fun getMoodColors(): Flow<List<com.mivelio.domain.models.MoodColor>> {
        val moodPalettes = moodsDataSource.getAvailableMoods()
        val moodsFlow = flowOf(moodPalettes)
        val isUnlockedFlow = billingDataSource.hasSubscription()
        val purchasedIdsFlow = billingDataSource.availableColors()
        // Wrapped so that only Inapp items reach the product lookup below.
        val productFlow: Flow<List<BillingItem.Inapp>> = MoodColorFlow(billingManager.getProducts())
        // A mood counts as unlocked when it is FREE, when a subscription is active, or when its
        // colorResName is among the purchased ids, so a subscription also unlocks in-app colors.
        return combine(
            moodsFlow,
            isUnlockedFlow,
            purchasedIdsFlow,
            productFlow
        ) { moods, isUnlocked, purchasedIds, products ->
            moods.mapNotNull { mood ->
                val unlocked = mood.tier == TierType.FREE || isUnlocked || purchasedIds.contains(mood.colorResName)
                // For example, an INAPP mood whose colorResName matches no product id gets null
                // here and is dropped, even if purchasedIds contains it.
                val availability: Availability? = when (mood.tier) {
                    TierType.FREE -> Availability.Free
                    TierType.INAPP -> products
                        .firstOrNull { it.id == mood.colorResName }
                        ?.let { Availability.Inapp(it) }

                    else -> Availability.Subscription
                }
                // Colors without a matching in-app product are left out
                availability?.let {
                    // The mapper is always called with false; the real unlock state is passed
                    // separately as the last MoodColor argument.
                    val palette = entityMapper.toPalette(mood, false)
                    MoodColor(
                        palette.name,
                        palette.color,
                        palette.eyesColor,
                        palette.messageTextColor,
                        palette.messageCloudRes,
                        palette.chatMessageBorderColor,
                        palette.chatMessageTextColor,
                        it,
                        unlocked
                    )
                }
            }
        }
    }
        // Passes on only the in-app products of each emitted list
        internal class MoodColorFlow(private val flow: Flow<List<BillingItem>>) :
            Flow<List<BillingItem.Inapp>> {
            /**
             * Each collection starts a new collection of the wrapped products flow.
             */
            override suspend fun collect(collector: FlowCollector<List<BillingItem.Inapp>>) {
                flow.collect(MoodColorFlowCollector(collector))
            }

            class MoodColorFlowCollector(private val downstream: FlowCollector<List<BillingItem.Inapp>>) :
                FlowCollector<List<BillingItem>> {
                /**
                 * A list with no Inapp items is still emitted as an empty list, so combine keeps
                 * recomputing.
                 */
                override suspend fun emit(value: List<BillingItem>) {
                    val filteredList: List<BillingItem.Inapp> =
                        value.filterIsInstance<BillingItem.Inapp>()
                    downstream.emit(filteredList)
                }
            }
        }
    }
