/*
 * Passes the dark-theme stream straight through from its data source.
 */
package darkmode.data

import app.darkmode.ThemeRepository
import app.theme.ThemeDataSource

class ThemeRepositoryImpl(val darkModeDataSource: ThemeDataSource) : ThemeRepository {
    override fun observeDarkTheme() = darkModeDataSource.observeDarkTheme()
}
