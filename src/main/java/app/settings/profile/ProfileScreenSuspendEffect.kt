package app.settings.profile

import f0.f1_2

/**
 * Must run in a coroutine; ProfileSubmitClickAction launches it in its own scope.
 */
suspend fun ProfileScreenSuspendEffect(formState: f1_2) {
    formState.m()
}
