package com.mivelio.wory.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

/**
 * The base Hilt would generate for the @AndroidEntryPoint push service: its fields are injected from the
 * app's service component before onCreate runs.
 */
abstract class Hilt_PushNotificationsService : FirebaseMessagingService(), GeneratedComponentManagerHolder {

    @Volatile
    private var componentManager: ServiceComponentManager? = null

    private val lock: Any = Any()

    private var injected = false

    override fun onCreate() {
        inject()
        super.onCreate()
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun componentManager(): ServiceComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager as ServiceComponentManager
    }

    protected fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as PushNotificationsService_GeneratedInjector)
                .injectPushNotificationsService(UnsafeCasts.unsafeCast(this))
        }
    }
}

/** What the app's service component does for the push service. */
interface PushNotificationsService_GeneratedInjector {
    fun injectPushNotificationsService(service: PushNotificationsService)
}
