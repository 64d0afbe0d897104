package language

import android.content.Context
import androidx.compose.ui.platform.z0_2
import domain.base.BaseUseCase
import language.store.StoreLanguageHolder

class SetLanguageUseCase(
    val contextProvider: z0_2
) : BaseUseCase<String, Unit>() {
    override suspend fun execute(language: String) {
        // Throws ClassCastException unless e holds a StoreLanguageHolder; file and key names must
        // match whatever reads the language.
        val sharedPreferences = (contextProvider.e as StoreLanguageHolder).context.getSharedPreferences("StoreLanguageDataSource", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putString("language", language)
            // apply() returns before the disk write finishes.
            apply()
        }
    }
}
