package app.navigation

import androidx.navigation.NavController
import app.auth.model.SignInModel
import errors.showError
import navigation.navigateToHome

/** After the e-mail code: an incomplete profile goes on to the sign-up info, anything else home. */
fun NavController.navigateTo(result: Any) = if (result is SignInModel) showError(result) else navigateToHome()
