/*
 * Turns the product source's stream of nullable user profiles into two streams: the set of colors
 * the user may use and whether a subscription is active right now. Each public method wraps
 * fetchProducts() in hand-written Flow classes whose collectors map each upstream profile to
 * exactly one downstream value. Colors pass through two stages: profile to raw set, then expansion
 * of a lone "all" marker into colorKeys.
 */
package billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile3.UserProfile

class RemoteBillingDataSource(private val buyingsInfoDataSource: ProductSource) : BillingDataSource {

    /**
     * Full set substituted by FilteredColorsCollector when a profile grants "all".
     */
    val colorKeys = setOf(
        "fresh_eucalyptus_color",
        "smoothly_rose_color",
        "sky_blue_color",
        "blueberry_yogurt_color",
        "electric_blue_color",
        "sexy_fuxy_color",
        "not_heavy_navy_color",
        "bitter_chocolate_color",
        "mr_gray_color",
        "rosy_red_color"
    )


    override suspend fun availableColors(): Flow<Set<String>> {
        // ColorsFlow runs first, so the "all" check always receives a non-null set, empty for a
        // missing profile.
        return FilteredColorsFlow(ColorsFlow(buyingsInfoDataSource.fetchProducts()), this)
    }

    override suspend fun hasSubscription(): Flow<Boolean> {
        return SubscriptionFlow(buyingsInfoDataSource.fetchProducts())
    }

    internal class ColorsFlow(
        private val upstream: Flow<UserProfile?>,
    ) : Flow<Set<String>> {

        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            upstream.collect(
                ColorsCollector(
                    collector = collector,
                )
            )
        }

        internal class ColorsCollector(
            private val collector: FlowCollector<Set<String>>,
        ) : FlowCollector<UserProfile?> {

            override suspend fun emit(value: UserProfile?) {
                // A null profile and a profile with null colors both become an empty set.
                collector.emit(value?.colors ?: emptySet())
            }
        }
    }

    internal class FilteredColorsFlow(
        private val upstream: Flow<Set<String>>,
        private val source: RemoteBillingDataSource
    ) : Flow<Set<String>> {

        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            upstream.collect(
                FilteredColorsCollector(
                    collector = collector,
                    source = source,
                )
            )
        }

        internal class FilteredColorsCollector(
            private val collector: FlowCollector<Set<String>>,
            private val source: RemoteBillingDataSource
        ) : FlowCollector<Set<String>> {

            override suspend fun emit(value: Set<String>) {

                // A single "all" entry unlocks every known color
                val allColors = if (value.size == 1 && value.first() == "all") {
                    // Only a one-element set triggers this; {"all", "sky_blue_color"} passes
                    // through unchanged, "all" included.
                    source.colorKeys
                } else {
                    value
                }

                collector.emit(allColors)
            }
        }
    }

    internal class SubscriptionFlow(
        private val upstream: Flow<UserProfile?>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(
                SubscriptionCollector(
                    collector = collector,
                )
            )
        }

        internal class SubscriptionCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<UserProfile?> {

            override suspend fun emit(value: UserProfile?) {
                // The clock is read per emission, so the result does not change as time passes
                // until the upstream emits again.
                val currentTimeMillis = System.currentTimeMillis()

                // Subscription bounds are in seconds
                val result = value?.subscription?.let {
                    // The end bound is exclusive: start 100 and end 200 seconds give active for
                    // 100000 through 199999 ms. A missing end yields an empty range, and a null
                    // profile or subscription yields false.
                    currentTimeMillis in ((it.start ?: 0L) * 1000)..<((it.end ?: 0L) * 1000)
                } ?: false

                collector.emit(result)
            }
        }
    }
}
