/*
 * Stores an edited name, cut to 15 characters, and clears its error.
 */
package app.signup.info

import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel

fun SingUpInfoScreenModel.nameChangeAction(name: String) {
    profile.value = profile.value.copy(name = name.take(15), nameError = null)
}
