/*
 * One use case wraps any of five repositories. The constructor used fixes kind and the dependency,
 * and execute dispatches on kind. Kind 3 resolves a sender name from a String. Every other kind
 * casts its parameter to Unit and returns a value read from its repository.
 */
package invite

import app.chat.ChatHintRepository
import app.chat.ChatProfileReader
import app.chat.ChatRepository
import app.permission.PermissionRequestRepository as PermissionRepository
import domain.base.BaseUseCase

class ChatConfigUseCase : BaseUseCase<Any?, Any?> {

    // Selects which dependency is held and which call is made on it
    private val kind: Int
    private val dependency: Any

    constructor(chatConfigRepository: ChatProfileReader) : super() {
        kind = 2
        dependency = chatConfigRepository
    }

    constructor(repository: ChatRepository) : super() {
        kind = 3
        dependency = repository
    }

    constructor(inviteRepository: InviteRepository) : super() {
        kind = 0
        dependency = inviteRepository
    }

    constructor(permissionsRepository: PermissionRepository) : super() {
        kind = 1
        dependency = permissionsRepository
    }

    constructor(chatHintRepository: ChatHintRepository) : super() {
        kind = 4
        dependency = chatHintRepository
    }

    /**
     * The cast on param must fit kind. A non-String for kind 3, or anything but Unit (null
     * included) for other kinds, throws ClassCastException.
     */
    override suspend fun execute(param: Any?): Any? = when (kind) {
        3 -> (dependency as ChatRepository).resolveSenderName(param as String)
        else -> load(param as Unit)
    }

    /**
     * Kind 4 reaches the else branch.
     */
    suspend fun load(unit: Unit): Any? = when (kind) {
        0 -> (dependency as InviteRepository).getInviteLink()
        1 -> (dependency as PermissionRepository).getPushRequested()
        2 -> (dependency as ChatProfileReader).hasPendingNotification()
        else -> (dependency as ChatHintRepository).getHint()
    }
}
