package app.signin

import app.auth.SignInService.SignInStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** Mirrors the sign-in status into [loading]: true while it is Loading. */
class LoadingCollector(private val loading: MutableStateFlow<Boolean>) : FlowCollector<SignInStatus> {
    override suspend fun emit(value: SignInStatus) {
        loading.value = value is SignInStatus.Loading
    }
}
