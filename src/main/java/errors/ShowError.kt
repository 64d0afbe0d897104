package errors

import android.net.Uri
import androidx.navigation.NavController
import app.auth.model.SignInModel
import com.google.gson.Gson

/** Opens the sign-up info for a user whose profile is incomplete, with what is known of it. */
fun NavController.showError(profile: SignInModel) =
    navigate("auth/signup/info/{profile}".replace("{profile}", Uri.encode(Gson().toJson(profile))))
