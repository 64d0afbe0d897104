package app.auth.usecase

import app.auth.model.SignInModel
import domain.base.BaseUseCase

class VerifyCodeAdapter constructor(
    private val repository: AuthRepository,
) : BaseUseCase<VerifyCodeAdapter.VerifyParams, SignInModel>() {
    /**
     * Returns what emailLogin returns for the given email and code.
     */
    override suspend fun execute(params: VerifyParams): SignInModel = repository.emailLogin(params.email, params.code)

    class VerifyParams(
        val email: String,
        val code: String,
    )
}
