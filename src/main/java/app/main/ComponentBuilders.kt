/*
 * Implements the builder and component interfaces that hilt-android's managers call to create
 * retained-activity, activity, view-model and service components. Each component holds the
 * AppComponent it was built from and passes it on to the builders it creates. The activity
 * component exposes the view-model keys and the factory that turns a ViewModelCBuilder into view
 * models. The service component builds the push service's view model directly from AppComponent's
 * factories and providers.
 */
package app.main

import android.app.Activity
import android.app.Service
import androidx.lifecycle.SavedStateHandle
import app.auth.usecase.CommandDelegate
import app.auth.usecase.ReloginUseCase
import app.friends.RefreshFriendChatInfoUseCase
import app.notifications.RefreshSenseNotificationsUseCase
import app.notifications2.PushNotificationsViewModel
import refreshtimeline.RefreshTimelineUseCase
import com.mivelio.wory.App
import com.mivelio.wory.notifications.PushNotificationsService
import com.mivelio.wory.notifications.PushNotificationsService_GeneratedInjector
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import permissions.PermissionsHelper
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

/**
 * The component tree under [AppComponent], as Hilt generates it: hilt-android's managers reach each child
 * through these builders and entry points (application, then retained activity, then activity, then
 * view model; the service component beside the retained one).
 */
abstract class ComponentBase :
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    /**
     * The application's injection point. The two entry-point interfaces above give access to the
     * retained-activity and service builders.
     */
    abstract fun injectApp(app: App)
}

internal class ActivityRetainedCBuilder(private val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    /**
     * The holder is accepted and dropped, so no component built here sees it.
     */
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

    /**
     * Each build creates a new ActivityRetainedC with its own lifecycle.
     */
    override fun build(): ActivityRetainedComponent = ActivityRetainedC(appComponent)
}

/** Lives as long as the activity's view models; its lifecycle is cleared with them. */
internal class ActivityRetainedC(private val appComponent: AppComponent) :
    GeneratedComponent,
    ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Created once per component instance and returned unchanged by getActivityRetainedLifecycle.
     */
    private val lifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * Each call returns a new anonymous builder. The activity passed in is dropped, so every
     * ActivityC is built the same way whatever the activity.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        override fun activity(activity: Activity) = this

        override fun build(): ActivityComponent = ActivityC(appComponent)
    }
}

/** What an activity's view-model factories ask for: the keys of [ViewModelFactories] and its builder. */
internal class ActivityC(private val appComponent: AppComponent) :
    GeneratedComponent,
    ActivityComponent,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint {
    /**
     * Recomputed on each call by building a ViewModelFactories with an empty SavedStateHandle,
     * only to read which classes have providers. Every key maps to true.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(ViewModelFactories(appComponent, ViewModelCBuilder(appComponent), SavedStateHandle())
            .getViewModelProviders().mapValues { true })

    /**
     * A new builder on each call, so view models built through different calls never share a
     * handle.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(appComponent)

    /**
     * Reads both values through their getters, so each call builds a new key map and a new
     * builder.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder)
}

internal class ViewModelCBuilder(private val appComponent: AppComponent) : ViewModelComponentBuilder {
    /**
     * Set through savedStateHandle before build is called.
     */
    private var savedStateHandle: SavedStateHandle? = null

    /**
     * Returns this builder so calls can chain. A later call replaces the earlier handle.
     */
    override fun savedStateHandle(handle: SavedStateHandle) = apply { savedStateHandle = handle }

    /**
     * The lifecycle is accepted and ignored.
     */
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

    /**
     * checkNotNull throws IllegalStateException when no handle was given before build.
     */
    override fun build() = ViewModelFactories(appComponent, this, checkNotNull(savedStateHandle))
}

internal class ServiceCBuilder(private val appComponent: AppComponent) : ServiceComponentBuilder {
    /**
     * The service instance is ignored, and each build gives a new ServiceC.
     */
    override fun service(service: Service) = this

    override fun build(): ServiceComponent = ServiceC(appComponent)
}

/** Injects the push service with its view model over the app's repositories. */
internal class ServiceC(private val appComponent: AppComponent) : GeneratedComponent, ServiceComponent, PushNotificationsService_GeneratedInjector {
    /**
     * Each injection builds a new PushNotificationsViewModel. The timeline and friends
     * repositories are requested separately for each use case that takes one. The events
     * repository and invite analytics come from their providers' get.
     */
    override fun injectPushNotificationsService(service: PushNotificationsService) {
        val component = appComponent
        service.viewModel = PushNotificationsViewModel(
            CommandDelegate(component.createAuthRepository()),
            ReloginUseCase(
                component.createProfileRepository(),
                AppComponent.createTimelineRepository(component),
                component.createFriendsRepository()
            ),
            RefreshTimelineUseCase(AppComponent.createTimelineRepository(component)),
            RefreshSenseNotificationsUseCase(AppComponent.createNotificationsRepository(component)),
            PermissionsHelper(ApplicationContextModule_ProvideContextFactory.provideContext(component.application)),
            component.eventsRepositoryProvider.get(),
            component.inviteAnalyticsProvider.get(),
            RefreshFriendChatInfoUseCase(component.createFriendsRepository())
        )
    }
}
