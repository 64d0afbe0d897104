/*
 * Exposes whether the dark theme is on as a Flow of Boolean.
 */
package app.darkmode

import kotlinx.coroutines.flow.Flow

interface ThemeRepository {
    fun observeDarkTheme(): Flow<Boolean>
}
