/*
 * Asks the settings repository to delete the account; the use case takes no input and passes back
 * the repository's untyped success value or Failure directly.
 */
package com.mivelio.wory.ui.main.settings.main.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository

class DeleteAccount(private val repository: SettingsRepository) : UseCase<Any, UseCase.None>() {

    override suspend fun run(params: None): Result<Failure, Any> {
        return repository.deleteAccount()
    }
}
