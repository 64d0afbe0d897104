/*
 * Forwards a social token to the main repository's addSocialToken as a use case.
 */
package com.mivelio.wory.ui.main.main.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.main.repository.MainRepository

class AddSocialToken(private val repository: MainRepository) :
    UseCase<UseCase.None, AddSocialToken.AddSocialTokenParams>() {

    /**
     * Wraps the token so that run receives one typed argument.
     */
    data class AddSocialTokenParams(val token: String)

    override suspend fun run(params: AddSocialTokenParams) = repository.addSocialToken(params.token)
}
