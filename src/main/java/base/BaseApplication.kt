package base

import android.app.Application
import com.mivelio.wory.core.di.appModule
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.di.repositoryModule
import com.mivelio.wory.core.di.useCaseModule
import com.mivelio.wory.core.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** The application's base: starts the old generation's Koin graph, which its activities, fragments and workers inject from. */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BaseApplication)
            modules(appModule, networkModule, repositoryModule, useCaseModule, viewModelModule)
        }
    }
}
