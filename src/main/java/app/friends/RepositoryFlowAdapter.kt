/*
 * Lets one flow-returning use case type serve six repositories whose calls take no input: each
 * public constructor tags its repository with a kind code, execute insists on Unit params, and run
 * makes the one call for that code.
 */
package app.friends

import app.chat.ChatProfileRepository
import billing.BillingRepositoryImpl
import repository.PaywallRepository as BillingRepository
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import feature.biometry.domain.BiometryRepository
import friends.data.FriendsRepositoryImpl
import mood.data.MoodPacksFlow
import mood.data.MoodPacksRepository
import quanevio.SensePackRepositoryImpl
import quanevio.domain.SensePackRepository

/** [kind] picks the repository call that [execute] makes on [target]. */
class RepositoryFlowAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any) :
    BaseFlowUseCase<Any, Any?>() {
    constructor(repository: ChatProfileRepository) : this(5, repository)

    constructor(repository: BiometryRepository) : this(2, repository)

    constructor(repository: BillingRepository) : this(4, repository)

    constructor(repository: FriendsRepository) : this(0, repository)

    constructor(repository: SensePackRepository) : this(1, repository)

    constructor(repository: MoodPacksRepository) : this(3, repository)

    /**
     * All branches call run identically, so the 0 to 4 list and else behave the same; a non-Unit
     * params throws ClassCastException.
     */
    override suspend fun execute(params: Any): Flow<Any?> =
        when (this.kind) {
            0,
            1,
            2,
            3,
            4 -> run(params as Unit)
            else -> run(params as Unit)
        }

    suspend fun run(params: Unit): Flow<Any?> {
        return when (this.kind) {
            0 -> (this.target as FriendsRepositoryImpl).getFriendsWithMoodChangeFlow()
            1 -> (this.target as SensePackRepositoryImpl).getQuaneVio()
            2 -> (this.target as BiometryRepository).observeSensorsEnabled()
            // Builds a new stream instead of asking the repository for one: its profile entity
            // goes into ProfileFlowWrapper, which is passed with the same repository to
            // MoodPacksFlow, so each call yields a fresh MoodPacksFlow.
            3 ->
                MoodPacksFlow(ProfileFlowWrapper((this.target as MoodPacksRepository).profile.profileEntity),
                              this.target as MoodPacksRepository)
            4 -> (this.target as BillingRepositoryImpl).billingManager.getBillingState()
            else -> (this.target as ChatProfileRepository).getCurrentProfile()
        }
    }
}
