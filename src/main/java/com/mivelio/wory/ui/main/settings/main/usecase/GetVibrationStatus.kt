/*
 * Reads the current vibration setting from the settings repository as a use case without input,
 * returning its Boolean success value or Failure unchanged.
 */
package com.mivelio.wory.ui.main.settings.main.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository

class GetVibrationStatus(private val repository: SettingsRepository) :
    UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None): Result<Failure, Boolean> {
        return repository.getVibrationStatus()
    }
}
