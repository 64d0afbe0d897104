/*
 * Holds the sign-up form's step, field values and nullable integer errors, deriving progress from
 * the step.
 */
package app.signup.info

import com.mivelio.domain.models.Gender2
import java.time.LocalDate

/**
 * Step 0 gives progress 1/3 ≈ 0.33, and step 2 gives 3/3 = 1.0.
 */
data class SingUpInfoState(
    val step: Int = 0,
    val nickname: String? = "",
    val nicknameError: Int? = null,
    val name: String? = null,
    val nameError: Int? = null,
    val birthday: LocalDate? = null,
    val birthdayError: Int? = null,
    val gender: Gender2? = null,
    val email: String? = null
) {
    // Share of the three sign-up steps reached so far
    val progress: Float get() = (step + 1).toFloat() / 3
}
