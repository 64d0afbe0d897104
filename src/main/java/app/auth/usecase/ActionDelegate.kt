package app.auth.usecase

import analytics.userproperty.api.UserPropertyProvider
import androidx.compose.ui.platform.z0_2
import app.chat.ChatRepository
import app.darkmode.DarkModeRepository
import app.notifications.NotificationsRepository
import app.paywall.FeatureFlagHolder
import domain.base.BaseFlowUseCase

/** Flow use case that reads from one of several sources; [kind] selects which. */
class ActionDelegate : BaseFlowUseCase<Unit, Any?> {

    /**
     * Fixed by the constructor used, numbered 0 to 5 in the order the constructors appear; 5 is
     * the else branch below.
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

    constructor(reference: z0_2) : super() {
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

    /**
     * params is not used; every kind reads without an argument.
     */
    override suspend fun execute(params: Unit): Any? = callDependency(params)

    suspend fun callDependency(params: Unit): Any? = when (kind) {
        0 -> (dependency as AuthRepository).isAuthorizedFlow()
        1 -> (dependency as NotificationsRepository).getSenseNotifications()
        2 -> (dependency as DarkModeRepository).getDarkMode()
        // Reads the flag from the holder kept in the e field of z0_2; the cast fails if e is not a
        // FeatureFlagHolder.
        3 -> ((dependency as z0_2).e as FeatureFlagHolder).getFlag()
        4 -> (dependency as UserPropertyProvider).observeProfile()
        else -> (dependency as ChatRepository).getMessages()
    }
}
