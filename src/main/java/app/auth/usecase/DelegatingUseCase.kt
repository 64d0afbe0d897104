/*
 * Routes one parameter to one of five repositories. The constructor fixes kind and dependency
 * together. For kind 1, execute calls a parameterless method on the SenseRepository. For every
 * other kind, it casts the parameter to String and hands it to callDependency.
 */
package app.auth.usecase

import analytics.userproperty.api.UserPropertyProvider
import belvania.BelvaNiaAnimationsRepository
import domain.base.BaseUseCase
import sense.SenseRepository
import calsato.domain.LastOpenSenseTabRepository

/** Use case that passes its parameter to one of several repositories; [kind] selects which. */
class DelegatingUseCase : BaseUseCase<Any, Any?> {

    /**
     * Fixed by the constructor used: 0 AuthRepository, 1 SenseRepository, 2
     * BelvaNiaAnimationsRepository, 3 LastOpenSenseTabRepository, 4 UserPropertyProvider.
     */
    private val kind: Int
    private val dependency: Any

    constructor(reference: AuthRepository) : super() {
        kind = 0
        dependency = reference
    }

    constructor(reference: SenseRepository) : super() {
        kind = 1
        dependency = reference
    }

    constructor(reference: BelvaNiaAnimationsRepository) : super() {
        kind = 2
        dependency = reference
    }

    constructor(reference: LastOpenSenseTabRepository) : super() {
        kind = 3
        dependency = reference
    }

    constructor(repository: UserPropertyProvider) : super() {
        kind = 4
        dependency = repository
    }

    /**
     * Only kind 1 ignores params; every other kind needs a String, and a non-String value, for
     * example an Int with kind 0, throws ClassCastException.
     */
    override suspend fun execute(params: Any): Any? = when (kind) {
        1 -> (dependency as SenseRepository).getOnboardingSenseAnimation()
        else -> callDependency(params as String)
    }

    /**
     * Kind 1 has no branch here, so a direct call on a SenseRepository-built instance falls to
     * else and fails the UserPropertyProvider cast.
     */
    suspend fun callDependency(value: String): Any? = when (kind) {
        0 -> (dependency as AuthRepository).googleLogin(value)
        2 -> (dependency as BelvaNiaAnimationsRepository).getCustomSensesAnimations(value)
        3 -> (dependency as LastOpenSenseTabRepository).getLastOpenForFriend(value)
        else -> (dependency as UserPropertyProvider).loadUser(value)
    }
}
