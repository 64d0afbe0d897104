package app.mood.usecase

import com.mivelio.domain.models.ColorId
import domain.base.BaseUseCase

/**
 * Passes the chosen color id straight to the repository, without validation.
 */
class ChangeMoodColorUseCase(
    private val repository: MoodColorRepository
) : BaseUseCase<ColorId, Unit>() {

    override suspend fun execute(param: ColorId) {
        repository.changeMoodColor(colorid = param)
    }
}
