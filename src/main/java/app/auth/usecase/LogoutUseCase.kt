/*
 * Clears local user state in a fixed order: profile, then notifications data, then the holder's
 * storage. The auth repository's logout runs last, and only if the three clear calls before it
 * return without throwing.
 */
package app.auth.usecase

import app.notifications.NotificationsRepository
import app.profile.ProfileRepository
import domain.base.BaseUseCase
import app.util.DependencyHolder as SessionRepository

class LogoutUseCase constructor(
    private val sessionStore: AuthRepository,
    private val tokenRepository: NotificationsRepository,
    private val cacheStore: SessionRepository,
    private val userRepository: ProfileRepository
) : BaseUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit) {
        userRepository.clearProfile()
        tokenRepository.clear()
        cacheStore.storage.clear()
        sessionStore.logout()
    }
}
