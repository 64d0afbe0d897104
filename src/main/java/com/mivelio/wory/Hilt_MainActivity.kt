/*
 * Gives MainActivity its dependency-injection plumbing. componentManager() builds one
 * ActivityComponentManager on first use, and generatedComponent() reads the component through it.
 * onCreate takes the manager's SavedStateHandleHolder and fills it in when it is invalid, and
 * onDestroy clears it. The default view-model factory wraps ComponentActivity's own with Hilt's
 * activity factory. The context listener is added at construction, so it is in place before the
 * context becomes available.
 */
package com.mivelio.wory

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import listeners.ActivityContextListener

/**
 * The base Hilt would generate for the @AndroidEntryPoint MainActivity: its component comes from the app's
 * through hilt-android's managers, and its view models (hiltViewModel() on a back-stack entry, or the
 * activity's default factory) from the app's view-model factories.
 */
abstract class Hilt_MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    /**
     * Volatile, so the double-checked creation in componentManager() shows a finished manager to
     * other threads.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val lock: Any = Any()

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    init {
        addOnContextAvailableListener(ActivityContextListener(this))
    }

    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                // Checked again under the lock, so two threads that both saw null build only one
                // manager.
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager as ActivityComponentManager
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application holds no component, the holder stays null and onDestroy has nothing
        // to clear.
        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder
            // An invalid holder is given the activity's default creation extras.
            if (savedStateHandleHolder!!.isInvalid) {
                savedStateHandleHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
