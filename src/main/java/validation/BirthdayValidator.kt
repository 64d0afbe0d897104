package validation

import com.mivelio.wory.R
import java.time.LocalDate

/** A birthday must lie before today; the sign-up counts one not picked yet as today. */
class BirthdayValidator {
    fun validateBirthday(date: LocalDate): Int? =
        if (date.isBefore(LocalDate.now())) null else R.string.auth_singup_birthday_error
}
