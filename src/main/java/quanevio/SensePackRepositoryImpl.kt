/*
 * Builds the list of sense packs shown to the user from the static action categories, the billing
 * subscription state and a remote flag. getQuaneVio joins a flag-filtered category flow with the
 * subscription flow and re-maps every pack whenever either one emits. The onboarding pack and the
 * pack lookup by sense id read the static category list directly.
 */
package quanevio

import billing.BillingDataSource
import com.mivelio.domain.models.SenseState
import app.remoteconfig.data.FlagProvider as RemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.mapper.CompositeMapper
import quanevio.domain.SensePackRepository
import app.chat.senses.AnimationSource
import app.vibe.ActionCategory

class SensePackRepositoryImpl(
    private val remoteSource: AnimationSource,
    private val billingDataSource: BillingDataSource,
    private val remoteConfig: RemoteConfig,
    private val packsSource: PacksSource,
    private val entityMapper: CompositeMapper,
) : SensePackRepository {

    override suspend fun getOnboardingPack(): SenseState {
        // first throws NoSuchElementException if WarmCategory is absent from the category list.
        val category = ActionCategory.categories.first { it == ActionCategory.WarmCategory }
        return entityMapper.toCategory(category, isBlackAndWhite = true, isOnBoarding = false)
    }

    override suspend fun getQuaneVio(): Flow<List<SenseState>> {
        val hasSubscriptionFlow = billingDataSource.hasSubscription()
        val dynamicSensesEnabledFlow = remoteConfig.observeBoolean("android_dynamic_pack_enabled")
        val quaneVioFlow = QuaneVioFlow(dynamicSensesEnabledFlow, remoteSource)
        // Pack names are read once per call, so purchases made while the flow is collected are not
        // reflected until getQuaneVio is called again.
        val purchasedPackNames = packsSource.getPackNames()

        // combine emits nothing until both flows have emitted once, then emits again on each later
        // emission from either flow.
        return combine(quaneVioFlow, hasSubscriptionFlow) { packs, hasSubscription ->
            packs.map { pack ->
                // Packs with intensity 1 are always active; the others need a subscription
                val isActive = pack.intensity == 1 || hasSubscription
                // Only intensity-1 default packs missing from the purchased names need buying, so
                // such a pack can be active and still be flagged for purchase.
                val needsPackPurchase = pack.intensity == 1
                        && pack.isDefault
                        && !purchasedPackNames.contains(pack.name)
                entityMapper.toCategory(pack, isActive, needsPackPurchase)
            }
        }
    }

    override suspend fun findSensesPackName(senseId: Int): String {
        // If no category holds the sense id, first throws NoSuchElementException; if several do,
        // the earliest in list order wins.
        val pack = ActionCategory.categories.first { category ->
            category.actions.any { sense ->
                sense.senseId == senseId
            }
        }
        return pack.let { entityMapper.senseMapper.normalizeKey(it) }
    }

    // Emits all categories, leaving out dynamic ones while the flag is off
    private class QuaneVioFlow(
        private val dynamicSensesEnabledFlow: Flow<Boolean>,
        private val remoteSource: AnimationSource,
    ) : Flow<List<ActionCategory>> {

        override suspend fun collect(collector: FlowCollector<List<ActionCategory>>) {
            // The category list is re-read and re-filtered on each flag emission.
            dynamicSensesEnabledFlow.map { enabled ->
                val allCategories = ActionCategory.categories
                if (enabled) allCategories else allCategories.filter { it !is ActionCategory.DynamicCategory }
            }.collect(collector)
        }
    }
}
