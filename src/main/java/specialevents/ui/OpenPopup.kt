package specialEvents.ui

import androidx.navigation.NavController
import app.util.ViewModelFactoryBase
import popup.UniversalPopupConfig

/** Opens the universal popup with [config]. */
fun NavController.openPopup(config: UniversalPopupConfig) = navigate(ViewModelFactoryBase.popupRoute(config))
