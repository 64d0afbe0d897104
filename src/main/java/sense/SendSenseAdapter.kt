/*
 * Forwards a sense, the receiver's mood and the sender id to the repository's getSenseAnimation,
 * and returns whatever it gives as an untyped result.
 */
package sense

import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.Sense
import domain.base.BaseUseCase

class SendSenseAdapter(private val useCase: SenseRepository) : BaseUseCase<SendSenseAdapter.SenseInput, Any?>() {
    class SenseInput(
        val sense: Sense,
        val receiverMood: Mood,
        val senderId: String
    )

    override suspend fun execute(input: SenseInput): Any? {
        return useCase.getSenseAnimation(input.sense, input.receiverMood, input.senderId)
    }
}
