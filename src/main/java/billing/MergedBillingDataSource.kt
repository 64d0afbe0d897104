/*
 * Merges two billing sources by combining their latest flow values into one stream per query.
 */
package billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** Объединяет две базы покупок. */
class MergedBillingDataSource(
    private val primary: BillingDataSource,
    private val secondary: BillingDataSource,
) : BillingDataSource {

    /**
     * Union of both color sets; emits only after each source has emitted once.
     */
    override suspend fun availableColors(): Flow<Set<String>> =
        combine(
            primary.availableColors(),
            secondary.availableColors(),
        ) { a, b -> a + b }.distinctUntilChanged()

    /**
     * Either subscription counts; repeats such as true||false then true||true are dropped.
     */
    override suspend fun hasSubscription(): Flow<Boolean> =
        combine(
            primary.hasSubscription(),
            secondary.hasSubscription(),
        ) { a, b -> a || b }.distinctUntilChanged()
}
