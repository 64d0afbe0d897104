package nickname

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.profile.ProfileRepository
import profile.ProfileRepositoryImpl
import chat.loading.ItemLoader

/**
 * Validates a nickname remotely.
 *
 * @param repository The repository that performs the remote validation
 */
class NicknameValidator(private val repository: ProfileRepository) : ItemLoader<Int?> {

    override suspend fun load(nickname: String): Int? {
        // The remote check runs on the IO dispatcher, so calling this from the main thread does
        // not block it.
        return withContext(Dispatchers.IO) {
            (repository as ProfileRepositoryImpl).validateNickname(nickname)
        }
    }
}
