package base

import android.app.Application
import app.auth.AuthStorage
import app.main.AppComponent
import app.onboarding.data.OnboardingDelegates
import com.mivelio.wory.App
import com.mivelio.wory.core.di.appModule
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.di.repositoryModule
import com.mivelio.wory.core.di.useCaseModule
import com.mivelio.wory.core.di.viewModelModule
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application's base, as Hilt generates it for App: it builds the new generation's [AppComponent] and
 * injects App from it, and starts the old generation's Koin graph, which its activities, fragments and workers
 * inject from.
 */
open class BaseApplication : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager {
        AppComponent(ApplicationContextModule(this), AuthStorage(), OnboardingDelegates())
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as AppComponent).injectApp(this as App)
        super.onCreate()
        startKoin {
            androidContext(this@BaseApplication)
            modules(appModule, networkModule, repositoryModule, useCaseModule, viewModelModule)
        }
    }
}
