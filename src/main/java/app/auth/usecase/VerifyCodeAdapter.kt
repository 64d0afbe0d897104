package app.auth.usecase

import domain.base.BaseUseCase

internal class VerifyCodeAdapter constructor(
    private val repository: AuthRepository,
) : BaseUseCase<VerifyCodeAdapter.VerifyParams, Any?>() {
    /**
     * Returns whatever emailLogin returns, untyped, for the given email and code.
     */
    override suspend fun execute(params: VerifyParams): Any? = repository.emailLogin(params.email, params.code)

    class VerifyParams(
        val email: String,
        val code: String,
    )
}
