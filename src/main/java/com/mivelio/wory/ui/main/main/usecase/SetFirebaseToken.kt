/*
 * Passes a Firebase token to the main repository's setFirebaseToken as a use case.
 */
package com.mivelio.wory.ui.main.main.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.main.repository.MainRepository

class SetFirebaseToken(private val repository: MainRepository) :
    UseCase<Any, SetFirebaseToken.SetFirebaseTokenParams>() {

    /**
     * The token is nullable, and a null value reaches the repository without a check.
     */
    data class SetFirebaseTokenParams(val firebaseToken: String?)

    override suspend fun run(params: SetFirebaseTokenParams) = repository.setFirebaseToken(params.firebaseToken)
}
