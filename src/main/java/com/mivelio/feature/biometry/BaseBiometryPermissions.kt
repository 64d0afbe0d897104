/*
 * Base for biometry permission handlers that refresh permissions through a use case on a
 * main-thread scope. The scope is tied to the activity's lifecycle: when the activity is
 * destroyed, the observer removes itself and cancels any refresh still running.
 */
package com.mivelio.feature.biometry

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import feature.biometry.domain.RefreshPermissionsUseCase
import biometry.health.BiometryPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseBiometryPermissions(
    private val context: Context,
    private val biometryUseCase: RefreshPermissionsUseCase,
) : BiometryPermissions {

    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The cast throws unless the context is a ComponentActivity. Because init reads this property,
     * construction fails for any other context.
     */
    val activity get() = context as ComponentActivity

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                activity.lifecycle.removeObserver(this)
                scope.cancel()
            }
        })
    }

    override fun refreshPermissions() {
        scope.launch {
            biometryUseCase(Unit)
        }
    }
}
