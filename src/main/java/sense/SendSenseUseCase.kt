/*
 * Sends a sense to a friend by handing its parameters to the repository's sendSense.
 */
package sense

import domain.base.BaseUseCase

class SendSenseUseCase(
    private val repository: SenseRepository
) : BaseUseCase<SendSenseUseCase.SenseParams, Unit>() {

    override suspend fun execute(params: SenseParams) {
        // A null message is sent as an empty string, while a null timestamp is passed through
        // unchanged.
        return repository.sendSense(
            params.friendId,
            params.strength,
            params.message.orEmpty(),
            params.silent,
            params.timeStamp
        )
    }

    class SenseParams(
        val friendId: String,
        val strength: Int,
        val message: String?,
        val silent: Boolean,
        val timeStamp: Long?
    )

}
