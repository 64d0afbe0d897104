package navigation

import androidx.navigation.NavController
import app.main.CommonHelpers

/** Opens home once the user is signed in; the sign-in screens up to welcome leave the back stack. */
fun NavController.navigateToHome() = CommonHelpers.navigateToWelcome(this)
