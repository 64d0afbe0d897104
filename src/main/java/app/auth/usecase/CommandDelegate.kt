package app.auth.usecase

import app.chat.ChatProfileReader
import domain.base.BaseUseCase

/** Use case that runs a parameterless call on one of two sources; [kind] selects which. */
class CommandDelegate : BaseUseCase<Unit, Any?> {

    /**
     * 0 when built from AuthRepository, 1 from ChatProfileReader; any value other than 0 calls
     * getDisplayName.
     */
    private val kind: Int
    private val dependency: Any

    constructor(reference: AuthRepository) : super() {
        kind = 0
        dependency = reference
    }

    constructor(repository: ChatProfileReader) : super() {
        kind = 1
        dependency = repository
    }

    override suspend fun execute(params: Unit): Any? = callDependency(params)

    suspend fun callDependency(params: Unit): Any? = when (kind) {
        0 -> (dependency as AuthRepository).isAuthorized()
        else -> (dependency as ChatProfileReader).getDisplayName()
    }
}
