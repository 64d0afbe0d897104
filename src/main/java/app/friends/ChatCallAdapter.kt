/*
 * Lets one use case type serve three repositories: each public constructor stores its repository
 * with a kind code, and execute switches on that code to make a single call.
 */
package app.friends

import app.invite.RandomFriendsRepositoryImpl
import app.invite.random.RandomFriendSearchRepository
import domain.base.BaseUseCase
import friends.data.FriendsRepositoryImpl
import quanevio.SensePackRepositoryImpl
import quanevio.domain.SensePackRepository

/** [kind] picks the repository call that [execute] makes on [target]. */
class ChatCallAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any) : BaseUseCase<Any, Any>() {
    constructor(repository: RandomFriendSearchRepository) : this(2, repository)

    constructor(repository: SensePackRepository) : this(1, repository)

    constructor(repository: FriendsRepository) : this(0, repository)

    /**
     * Target is cast to the concrete implementation class and params to the type that call takes,
     * so a mismatch throws ClassCastException; kind 2 ignores params.
     */
    override suspend fun execute(params: Any): Any {
        return when (this.kind) {
            0 -> (this.target as FriendsRepositoryImpl).getFriendById(params as String)
            1 -> (this.target as SensePackRepositoryImpl).findSensesPackName((params as Number).toInt())
            else -> (this.target as RandomFriendsRepositoryImpl).isRandomFriendSearching()
        }
    }
}
