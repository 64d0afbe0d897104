/*
 * Base activity that wires Hilt into the widget configuration screen. The constructor registers a
 * context listener so injection can run before onCreate's body. The component manager is created
 * lazily under double-checked locking. onCreate binds the SavedStateHandleHolder when the
 * application provides a component and gives it creation extras, onDestroy clears it, and the view
 * model factory is wrapped so Hilt can build view models.
 */
package com.mivelio.feature.widget.ui.config

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

import listeners.ActivityContextListener

abstract class Hilt_MoodWidgetConfigurationActivity : AppCompatActivity, GeneratedComponentManager<Any> {

    public override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val lock: Any = Any()

    private var injected = false

    constructor() : super() {
        addOnContextAvailableListener(ActivityContextListener(this))
    }

    private fun componentManager(): ActivityComponentManager {
        // The first check skips locking once the manager exists, and the second check stops two
        // racing threads from each creating one.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // The field is never set back to null, so this cast cannot see null.
        return componentManager as ActivityComponentManager
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application is not a component manager, the holder stays null and onDestroy skips
        // clear().
        if (application is GeneratedComponentManager<*>) {
            viewModelHolder = componentManager().savedStateHandleHolder
            // An invalid holder gets this activity's default creation extras so SavedStateHandles
            // can be created for its view models.
            if (viewModelHolder!!.isInvalid) {
                viewModelHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    private var viewModelHolder: SavedStateHandleHolder? = null

    override fun onDestroy() {
        super.onDestroy()
        if (viewModelHolder != null) {
            viewModelHolder!!.clear()
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // The default factory is kept as the fallback inside the Hilt activity factory.
            val viewModelFactory = super.defaultViewModelProviderFactory
            return DefaultViewModelFactories.getActivityFactory(this, viewModelFactory)
        }
}
