/*
 * Passes the requested vibration on/off flag to the settings repository and returns its Result,
 * which carries a Boolean on success or a Failure.
 */
package com.mivelio.wory.ui.main.settings.main.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository

class ChangeVibrationStatus(private val repository: SettingsRepository) :
    UseCase<Boolean, ChangeVibrationStatus.ChangeVibrationStatusParams>() {

    override suspend fun run(params: ChangeVibrationStatusParams): Result<Failure, Boolean> {
        return repository.changeVibrationStatus(params.isEnabled)
    }

    /**
     * Holds the single flag that run forwards unchanged.
     */
    data class ChangeVibrationStatusParams(val isEnabled: Boolean)
}
