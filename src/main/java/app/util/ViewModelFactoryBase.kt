package app.util

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.google.gson.Gson
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import java.net.URLEncoder
import javax.inject.Provider
import popup.UniversalPopupConfig

/**
 * The view-model component's base, as Hilt generates it: hilt-android's factory looks a view model up by
 * its class in [getHiltViewModelMap], the providers that the component keys by class name.
 */
abstract class ViewModelFactoryBase : GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    abstract fun getViewModelProviders(): Map<String, Provider<ViewModel>>

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(getViewModelProviders())

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    companion object {
        /** The universal popup's route, its config as URL-encoded JSON in the one path segment. */
        fun popupRoute(config: UniversalPopupConfig): String =
            "universalPopup/" + URLEncoder.encode(Gson().toJson(config), "UTF-8")

        /** Opens the universal popup with [config]. */
        fun showPopup(navController: NavController, config: UniversalPopupConfig) = navController.navigate(popupRoute(config))
    }
}
