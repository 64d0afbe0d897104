/*
 * Stores the chosen gender, then launches createAccount with that updated state on viewModelScope
 * without waiting for it to finish.
 */
package app.signup.info

import androidx.lifecycle.viewModelScope
import com.mivelio.domain.models.Gender2
import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
import kotlinx.coroutines.launch

suspend fun SingUpInfoScreenModel.setGenderAction(gender: Gender2) {
    val state = profile.value.copy(gender = gender)
    profile.value = state
    viewModelScope.launch {
        createAccount(state)
    }
}
