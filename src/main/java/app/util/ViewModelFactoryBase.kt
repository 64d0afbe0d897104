package app.util

import androidx.navigation.NavController
import com.google.gson.Gson
import java.net.URLEncoder
import popup.UniversalPopupConfig

abstract class ViewModelFactoryBase {
    companion object {
        /** The universal popup's route, its config as URL-encoded JSON in the one path segment. */
        fun popupRoute(config: UniversalPopupConfig): String =
            "universalPopup/" + URLEncoder.encode(Gson().toJson(config), "UTF-8")

        /** Opens the universal popup with [config]. */
        fun showPopup(navController: NavController, config: UniversalPopupConfig) = navController.navigate(popupRoute(config))
    }
}
