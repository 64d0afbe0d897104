/*
 * Lets one suspending, non-flow use case type serve three repositories: each public constructor
 * tags its repository with a kind code, and every kind takes Unit params and is passed to run.
 */
package app.friends

import domain.base.BaseUseCase
import friends.data.FriendsRepositoryImpl
import mood.data.MoodRepositoryImpl
import mood.domain.MoodRepository
import quanevio.SensePackRepositoryImpl
import quanevio.domain.SensePackRepository

/** [kind] picks the repository call that [execute] makes on [target]. */
class SimpleUseCaseAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any) : BaseUseCase<Any, Any?>() {
    constructor(repository: FriendsRepository) : this(0, repository)

    constructor(repository: SensePackRepository) : this(1, repository)

    constructor(repository: MoodRepository) : this(2, repository)

    override suspend fun execute(params: Any): Any? =
        when (this.kind) {
            0 -> run(params as Unit)
            1 -> run(params as Unit)
            else -> run(params as Unit)
        }

    /**
     * Returns the single value for the kind: friends for 0, the onboarding pack for 1, and the
     * last mood for 2 via the else branch.
     */
    suspend fun run(params: Unit): Any? {
        return when (this.kind) {
            0 -> (this.target as FriendsRepositoryImpl).getFriends()
            1 -> (this.target as SensePackRepositoryImpl).getOnboardingPack()
            else -> (this.target as MoodRepositoryImpl).getLastMood()
        }
    }
}
