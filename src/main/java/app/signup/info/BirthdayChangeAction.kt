/*
 * Stores a picked birthday in the profile state and clears any earlier birthday error.
 */
package app.signup.info

import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
import java.time.LocalDate

fun SingUpInfoScreenModel.birthdayChangeAction(date: LocalDate) {
    profile.value = profile.value.copy(birthday = date, birthdayError = null)
}
