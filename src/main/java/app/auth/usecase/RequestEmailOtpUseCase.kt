/*
 * Forwards the given email unchanged to the auth repository's requestEmailOtp call.
 */
package app.auth.usecase

import domain.base.BaseUseCase

class RequestEmailOtpUseCase(
    private val otpRepository: AuthRepository,
) : BaseUseCase<String, Unit>() {

    override suspend fun execute(email: String) {
        otpRepository.requestEmailOtp(email)
    }
}
