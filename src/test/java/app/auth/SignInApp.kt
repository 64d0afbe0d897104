/*
 * Builds the sign-in data layer, records view-model flow values into lists, and drives the
 * Robolectric main looper until a condition holds or 30 seconds pass; interfaces that should stay
 * unused become proxies that fail on their first call.
 */
package app.auth

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import animations.AnimationResultMapper
import app.data.paging.PageStore
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.strings.StringProvider
import app.theme.StoreThemeDataSource
import backend.BackendServer
import backend.newGenerationRetrofit
import inappnotifications.NotificationsManagerImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import profile.CachedProfileDataSource
import profile.ProfileApi
import profile.ProfileDataSourceImpl
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource

/**
 * The sign-in data layer built as AppComponent builds it, against the started backend stand-in.
 * Mappers that no sign-in step reaches throw.
 */
internal class SignInApp(val server: BackendServer) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val retrofit = newGenerationRetrofit()
    val api: ProfileApi = retrofit.create(ProfileApi::class.java)
    /**
     * format joins its arguments with ", ", e.g. format(1, "a") gives "1, a", while getString
     * reads the real resources.
     */
    val strings = object : StringProvider {
        override fun getString(resId: Int) = context.getString(resId)
        override fun format(vararg args: Any) = args.joinToString()
    }
    val auth = StoreAuthDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "auth.preferences_pb") })
    private val remote = RemoteProfileUpdateDataSource(api)
    private val moods = DefaultMoodMapper(strings, AnimationResultMapper(), DefaultEntityMapper())
    /**
     * The last two mappers are throwing proxies, so any call on them fails with the method's name.
     */
    val mapper = CompositeMapper(ProfileMapper2(moods), moods, SenseMapper(strings), throwing(), throwing())
    val authRepository = AuthRepositoryImpl(auth, remote, mapper)
    val profileDataSource = CachedProfileDataSource(context, ProfileDataSourceImpl(mapper))
    val profileRepository = ProfileRepositoryImpl(
        mapper, auth, profileDataSource, remote,
        PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), StoreThemeDataSource(context),
    )
    /**
     * The Unconfined dispatcher starts notification work on the calling thread without a dispatch.
     */
    val notifications = NotificationsManagerImpl(strings, PageStore(), Dispatchers.Unconfined)
}

/** Collects [flow] in the model's scope from now on. */
internal fun <T> ViewModel.collect(flow: Flow<T>): List<T> =
    mutableListOf<T>().also { list -> viewModelScope.launch { flow.collect { list += it } } }

/** Runs the main looper, where the view models work, until [done] holds. */
internal fun until(done: () -> Boolean) {
    // The deadline bounds the loop, so a condition that never holds fails instead of hanging.
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        // Each pass advances the looper clock by 10 ms and runs the tasks that come due, then
        // sleeps 10 ms so work on other threads can progress.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        Thread.sleep(10)
    }
    // Checks again after the loop, so a condition met right at the deadline still passes.
    check(done()) { "timed out" }
}

/**
 * T must be an interface, because Proxy implements only interfaces; every call, including toString
 * and equals, throws.
 */
internal inline fun <reified T> throwing(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java),
) { _, method, _ -> error("not reached: ${method.name}") } as T
