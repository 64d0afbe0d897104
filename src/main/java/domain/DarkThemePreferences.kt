package domain

import app.darkmode.ThemeRepository
import domain.base.BaseFlowUseCase

/**
 * Whether the dark theme is on, as a stream that follows later changes.
 */
class DarkThemePreferences(private val repository: ThemeRepository) : BaseFlowUseCase<Unit, Boolean>() {
    override suspend fun execute(parameters: Unit) = repository.observeDarkTheme()
}
