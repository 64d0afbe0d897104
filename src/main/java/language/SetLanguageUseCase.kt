/*
 * Saves the chosen language string to private shared preferences, reaching them through the
 * Context of a StoreLanguageHolder.
 */
package language

import android.content.Context
import domain.base.BaseUseCase
import language.store.StoreLanguageHolder

class SetLanguageUseCase(
    val contextProvider: StoreLanguageHolder
) : BaseUseCase<String, Unit>() {
    override suspend fun execute(language: String) {
        // File and key names must match whatever reads the language.
        val sharedPreferences = contextProvider.context.getSharedPreferences("StoreLanguageDataSource", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putString("language", language)
            // apply() updates memory at once and writes to disk in the background, so execute
            // returns without waiting or reporting failures.
            apply()
        }
    }
}
