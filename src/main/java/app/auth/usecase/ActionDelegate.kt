/*
 * Wraps one of six observable sources behind a single flow use case. Each constructor stores its
 * argument in dependency and sets a matching kind from 0 to 5. execute forwards to callDependency,
 * which casts dependency back according to kind and returns that source's flow.
 */
package app.auth.usecase

import analytics.userproperty.api.UserPropertyProvider
import app.chat.ChatRepository
import app.darkmode.ThemeRepository as DarkModeRepository
import app.notifications.NotificationsRepository
import app.paywall.FeatureFlag as FeatureFlagHolder
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow

/** Flow use case that reads from one of several sources; [kind] selects which. */
class ActionDelegate : BaseFlowUseCase<Unit, Any?> {

    /**
     * Set once by the constructor used; callDependency treats any value outside 0 to 4 as the
     * ChatRepository case.
     */
    private val kind: Int
    private val dependency: Any

    constructor(reference: AuthRepository) : super() {
        kind = 0
        dependency = reference
    }

    constructor(reference: NotificationsRepository) : super() {
        kind = 1
        dependency = reference
    }

    constructor(reference: DarkModeRepository) : super() {
        kind = 2
        dependency = reference
    }

    constructor(reference: FeatureFlagHolder) : super() {
        kind = 3
        dependency = reference
    }

    constructor(repository: UserPropertyProvider) : super() {
        kind = 4
        dependency = repository
    }

    constructor(repository: ChatRepository) : super() {
        kind = 5
        dependency = repository
    }

    override suspend fun execute(params: Unit): Flow<Any?> = callDependency(params)

    /**
     * The casts hold only because kind and dependency are always assigned together in the same
     * constructor.
     */
    suspend fun callDependency(params: Unit): Flow<Any?> = when (kind) {
        0 -> (dependency as AuthRepository).isAuthorizedFlow()
        1 -> (dependency as NotificationsRepository).getSenseNotifications()
        2 -> (dependency as DarkModeRepository).observeDarkTheme()
        3 -> (dependency as FeatureFlagHolder).value()
        4 -> (dependency as UserPropertyProvider).observeProfile()
        else -> (dependency as ChatRepository).getMessages()
    }
}
