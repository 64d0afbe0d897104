/*
 * Writes the given Boolean to the holder's vibration setting data source and returns nothing.
 */
package app.vibration

import domain.base.BaseUseCase
import app.util.DependencyHolder as SessionRepository

class SetVibrationEnabledUseCase(
        private val repository: SessionRepository
) : BaseUseCase<Boolean, Unit>() {

    override suspend fun execute(params: Boolean) {
        repository.vibrationSettingDataSource.setEnabled(params)
    }
}
