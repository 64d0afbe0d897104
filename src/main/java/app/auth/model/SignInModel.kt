/*
 * Holds sign-in profile fields; merge fills null or empty fields from another model but keeps this
 * model's isNew.
 */
package app.auth.model

import com.mivelio.domain.models.Gender2
import java.time.LocalDate

data class SignInModel(
    val name: String?,
    val birth: LocalDate?,
    val email: String?,
    val gender: Gender2?,
    val isNew: Boolean?,
) {
    fun isIncomplete(): Boolean {
        // && binds before ||: incomplete when new, or when birth and gender are both null.
        return isNew == true || birth == null && gender == null
    }

    fun merge(other: SignInModel): SignInModel =
        copy(
            name = if (name.isNullOrEmpty()) other.name else name,
            birth = birth ?: other.birth,
            email = if (email.isNullOrEmpty()) other.email else email,
            gender = gender ?: other.gender
        )
}
