/*
 * Runs logout on the main repository as a use case that takes UseCase.None.
 */
package com.mivelio.wory.ui.main.main.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.main.repository.MainRepository

class Logout(private val repository: MainRepository) :
    UseCase<UseCase.None, UseCase.None>() {
    override suspend fun run(params: None) = repository.logout()
}
