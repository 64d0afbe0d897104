/*
 * Lets one flow-returning use case type serve five repositories, each public constructor tagging
 * its repository with a kind code. Kind 4 is handled directly in execute and takes a String for
 * getProfile; kinds 0 to 3 need Unit params and go through run.
 */
package app.friends

import app.chat.ChatProfileRepository
import app.mood.MoodColorRepository
import app.onboarding.data.HomeOnboardingNeededFlow
import app.onboarding.data.StoreOnboardingDataSource
import app.rating.RatingRepository
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import friends.data.FriendsRepositoryImpl
import app.util.DependencyHolder as SessionRepository

/** [kind] picks the repository call that [execute] makes on [target]. */
class RepositoryQueryAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any) : BaseFlowUseCase<Any, Any?>() {
    constructor(repository: ChatProfileRepository) : this(4, repository)

    constructor(repository: SessionRepository) : this(3, repository)

    constructor(repository: RatingRepository) : this(2, repository)

    constructor(repository: FriendsRepository) : this(0, repository)

    constructor(repository: MoodColorRepository) : this(1, repository)

    /**
     * Kind 4 must stay here, since run's else branch is reserved for kind 3.
     */
    override suspend fun execute(params: Any): Flow<Any?> =
        when (this.kind) {
            0 -> run(params as Unit)
            1 -> run(params as Unit)
            2 -> run(params as Unit)
            3 -> run(params as Unit)
            else -> (this.target as ChatProfileRepository).getProfile(params as String)
        }

    suspend fun run(params: Unit): Flow<Any?> {
        return when (this.kind) {
            0 -> (this.target as FriendsRepositoryImpl).getFriendsFlow()
            1 -> (this.target as MoodColorRepository).getMoodColors()
            2 -> (this.target as RatingRepository).getRatingsNotification()
            else -> HomeOnboardingNeededFlow(
                ((this.target as SessionRepository).onboardingDataSource as StoreOnboardingDataSource).dataStore.data)
        }
    }
}
