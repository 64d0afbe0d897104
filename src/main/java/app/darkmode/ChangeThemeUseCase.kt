/*
 * Sets dark mode on or off through the repository's dark-mode data source.
 */
package app.darkmode

import darkmode.data.ThemeRepositoryImpl
import domain.base.BaseUseCase

/**
 * Usecase для изменения текущей темы
 */
class ChangeThemeUseCase(
    private val repository: ThemeRepository
) : BaseUseCase<Boolean, Unit>() {
    override suspend fun execute(params: Boolean) {
        // The repository must be a ThemeRepositoryImpl, otherwise this cast throws
        // ClassCastException.
        return (repository as ThemeRepositoryImpl).darkModeDataSource.setDarkMode(params)
    }
}
