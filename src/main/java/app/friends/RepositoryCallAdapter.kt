/*
 * Lets one flow-returning use case type serve five repositories, each public constructor tagging
 * its repository with a kind code. Only kind 0 reads params, as a String friend id; kinds 1 to 4
 * expect Unit and are routed through run.
 */
package app.friends

import billing.BillingRepositoryImpl
import repository.PaywallRepository as BillingRepository
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import feature.biometry.domain.BiometryRepository
import friends.data.FriendsRepositoryImpl
import profile.ProfileRepositoryImpl
import app.profile.ProfileRepository
import app.timeline.TimelineRepositoryImpl
import refreshtimeline.RefreshTimelineRepository as TimelineRepository

/** [kind] picks the repository call that [execute] makes on [target]. */
class RepositoryCallAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any) :
    BaseFlowUseCase<Any, Any?>() {
    constructor(repository: BiometryRepository) : this(3, repository)

    constructor(repository: FriendsRepository) : this(0, repository)

    constructor(repository: BillingRepository) : this(4, repository)

    constructor(repository: ProfileRepository) : this(1, repository)

    constructor(repository: TimelineRepository) : this(2, repository)

    /**
     * Casting params to Unit rejects any other argument for kinds 1 to 4 with ClassCastException
     * before a repository is called.
     */
    override suspend fun execute(params: Any): Flow<Any?> =
        when (this.kind) {
            0 -> (this.target as FriendsRepositoryImpl).getFriendByIdFlow(params as String)
            1 -> run(params as Unit)
            2 -> run(params as Unit)
            3 -> run(params as Unit)
            else -> run(params as Unit)
        }

    /**
     * Switches on kind a second time; its else branch stands for kind 4, so kind 0 must be
     * answered in execute and never sent here.
     */
    suspend fun run(params: Unit): Flow<Any?> {
        return when (this.kind) {
            1 -> (this.target as ProfileRepositoryImpl).getProfile()
            2 -> (this.target as TimelineRepositoryImpl).getTimeLine()
            3 -> (this.target as BiometryRepository).observePermissionsGranted()
            else -> (this.target as BillingRepositoryImpl).getPaywallSubscriptions()
        }
    }
}
