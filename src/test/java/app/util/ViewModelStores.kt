package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A store holding [models] under their default keys, where a screen's hiltViewModel() finds them (a test's activity
 * has no Hilt component), as the route's factory would have put them there.
 */
internal fun storeOf(vararg models: ViewModel): ViewModelStoreOwner = object : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
}.also { owner ->
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = models.first { modelClass.isInstance(it) } as T
    }
    models.forEach { ViewModelProvider(owner, factory)[it.javaClass] }
}
