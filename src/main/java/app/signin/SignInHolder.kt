/*
 * Holds reusable composable slots for sign-in: a header that shows LoginScreen and a Google icon
 * image.
 */
package app.signin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R
import ui.login.LoginScreen

object SignInHolder {

    internal val SignInHeaderContent: @Composable () -> Unit = {
        LoginScreen()
    }

    /**
     * The null content description marks the icon as decorative, so accessibility services skip
     * it; the 12dp end padding separates it from the content after it.
     */
    internal val GoogleIconContent: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_google),
            null,
            Modifier.padding(end = 12.dp).size(28.dp)
        )
    }
}
