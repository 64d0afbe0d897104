/*
 * Wraps the settings repository's toggle of the Eurovision feature event status as a use case that
 * takes no input and returns whatever Result the repository produces, unchanged.
 */
package com.mivelio.wory.ui.main.settings.main.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.EurovisionFeatureEventStatus
import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository

class ChangeEurovisionFeatureStatus(private val repository: SettingsRepository) :
    UseCase<EurovisionFeatureEventStatus, UseCase.None>() {

    override suspend fun run(params: None): Result<Failure, EurovisionFeatureEventStatus> {
        return repository.changeEurovisionFeatureStatus()
    }
}
