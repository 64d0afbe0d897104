package lasttab

import calsato.domain.LastOpenSenseTabRepository

/** The sense tab last opened for a friend, or the failure that kept it from loading. */
class LastOpenTabUseCase(private val repository: LastOpenSenseTabRepository) {
    suspend fun execute(friendId: String): Result<Int> = runCatching { repository.getLastOpenForFriend(friendId) }
}
