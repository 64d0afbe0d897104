/*
 * Observes the dark-theme flag as a flow and suspends to set it.
 */
package app.theme

import kotlinx.coroutines.flow.Flow

interface ThemeDataSource {
    fun observeDarkTheme(): Flow<Boolean>
    suspend fun setDarkMode(enabled: Boolean)
}
