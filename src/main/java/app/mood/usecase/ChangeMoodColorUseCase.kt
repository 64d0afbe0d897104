/*
 * A use case whose execute passes the given color id straight to the repository's changeMoodColor.
 */
package app.mood.usecase

import app.mood.MoodColorRepository
import com.mivelio.domain.models.MoodColor as ColorId
import domain.base.BaseUseCase

class ChangeMoodColorUseCase(
    private val repository: MoodColorRepository
) : BaseUseCase<ColorId, Unit>() {

    override suspend fun execute(param: ColorId) {
        repository.changeMoodColor(param)
    }
}
