package app.chat.data

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.StoreAuthDataSource
import app.data.notification.NotificationApi
import app.data.notification.RemoteNotificationsDataSource
import app.mapper.MessageMapper
import app.mapper.MoodMapper
import app.mapper.SenseMapper
import app.model.FriendEntity
import app.model.PeriodsEntity
import app.remoteconfig.data.FlagProvider
import app.strings.StringProvider
import app.user.RemoteUserEntity
import app.vibe.Mood
import app.vibe.MoodColor
import backend.BackendServer
import backend.newGenerationRetrofit
import backend.signUp
import com.google.gson.Gson
import com.mivelio.libs.db.AppDatabase
import com.mivelio.wory.feature.chat.data.WebSocketChatMessageDataSource
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.flowOf
import okhttp3.HttpUrl.Companion.toHttpUrl
import profile.ProfileApi
import profile.ProfileDataSource
import profile2.ProfileEntity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A user signed up at the backend stand-in, with the chat data layer built as AppComponent builds it
 * (the chat socket on its own single-thread dispatcher). The profile holds only the user's id.
 */
internal class ChatUser(server: BackendServer, email: String, booster: Double = 1.0) {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    val token = kotlinx.coroutines.runBlocking { newGenerationRetrofit().create(ProfileApi::class.java).signUp(server, email) }
    val id = server.state.account(token).id.toString()
    val auth = StoreAuthDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "$email.preferences_pb") })
        .also { kotlinx.coroutines.runBlocking { it.setApiToken(token) } }
    val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    val strings = object : StringProvider {
        override fun getString(resId: Int) = context.getString(resId)
        override fun format(vararg args: Any) = args.joinToString()
    }
    val profile = object : ProfileDataSource {
        override val profileEntity = flowOf(ProfileEntity(id, email, email, 0, null, null, null, email, null, null, null, null, null, null))
        override suspend fun setSubscription(mood: Mood) = Unit
        override suspend fun setPeriods(periods: PeriodsEntity) = Unit
        override suspend fun setPeriodStart(start: Long) = Unit
        override suspend fun setNickname(nickname: String) = Unit
        override suspend fun setProfile(profile: RemoteUserEntity) = Unit
        override suspend fun setSpecialEvent(moodColor: MoodColor) = Unit
        override suspend fun setPeriodEnd(end: Long) = Unit
        override suspend fun setPeriodLabel(label: String) = Unit
        override suspend fun addPeriodItem(friend: FriendEntity) = Unit
    }

    /** The remote config's chat booster; no other flag is read by the chat's data layer. */
    val flags = object : FlagProvider {
        override fun observeChanges() = flowOf(booster)
        override fun observeBoolean(key: String) = flowOf(false)
        override fun observeString(key: String) = flowOf("[]")
    }
    private val messaging = System.getProperty("wory.messaging.url").toHttpUrl()
    val chatInfo = RemoteFriendChatInfoDataSource(
        Retrofit.Builder().baseUrl(messaging).addConverterFactory(GsonConverterFactory.create(Gson())).build()
            .create(ChatApi::class.java)
    )
    val socket = WebSocketChatMessageDataSource(messaging, Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    val preferences = ChatPreferenceDataSource(flags, database.getSettingsDao())
    val repository = ChatMessageRepositoryImpl(
        profile, auth, socket, preferences, chatInfo,
        RemoteNotificationsDataSource(newGenerationRetrofit().create(NotificationApi::class.java)),
        ChatFirstExperienceDataSource(database.getWidgetDao()),
        MessageMapper(strings, SenseMapper(strings), NoMoods),
    )

    /** Text messages only: no mood message is mapped in these tests. */
    private object NoMoods : MoodMapper by throwing()
}

private inline fun <reified T> throwing(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> error("${method.name} isn't used here") } as T

internal fun BackendServer.friends(first: String, second: String, booster: Double = 1.0): Pair<ChatUser, ChatUser> {
    val a = ChatUser(this, first, booster)
    val b = ChatUser(this, second, booster)
    state.befriend(state.account(a.token), state.account(b.token))
    return a to b
}
