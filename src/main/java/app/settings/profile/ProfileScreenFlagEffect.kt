package app.settings.profile

import f0.f1_2
import v0.i_2

/**
 * Order is fixed: editFlag is set to false before formState.o() runs.
 */
suspend fun ProfileScreenFlagEffect(editFlag: i_2, formState: f1_2) {
    editFlag.b(false)
    formState.o()
}
