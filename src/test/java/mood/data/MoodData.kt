package mood.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.data.ChatUser
import app.chat.senses.SenseMoodLayers
import app.common.MoodEntityMapper
import app.mood.MoodAnimationLoader
import app.mood.MoodLayerFactory
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.theme.StoreThemeDataSource
import backend.newGenerationRetrofit
import mood.data2.MoodPackMapperImpl
import profile.ProfileApi
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource

/**
 * The moods' data layer of [user] as AppComponent builds it, at the backend stand-in: the mood repository, the
 * profile (over the test's [theme] store where it has one: one store a file) and the mood packs, each made when first used.
 */
internal class MoodData(user: ChatUser, theme: StoreThemeDataSource? = null) {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val periods = PeriodsDataSourceImpl(newGenerationRetrofit().create(PeriodsApi::class.java))
    val moods by lazy { MoodRepositoryImpl(user.profile, periods, user.auth, LastMoodDataStore(context), MoodEntityMapper(), user.moods) }
    val profiles by lazy {
        ProfileRepositoryImpl(
            user.mappers, user.auth, user.profile, RemoteProfileUpdateDataSource(newGenerationRetrofit().create(ProfileApi::class.java)),
            periods, theme ?: StoreThemeDataSource(context),
        )
    }
    val packs by lazy {
        MoodPacksRepository(
            MoodEntityMapper(), MoodPackMapperImpl(user.moods), user.profile, MoodAnimationLoader(context),
            MoodLayerFactory(SenseMoodLayers()), MoodEntityMapper(), user.moods
        )
    }
}
