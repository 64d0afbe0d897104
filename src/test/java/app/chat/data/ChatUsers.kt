package app.chat.data

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.StoreAuthDataSource
import app.data.notification.NotificationApi
import app.data.notification.RemoteNotificationsDataSource
import app.mapper.CompositeMapper
import app.mapper.MessageMapper
import app.mapper.MoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.remoteconfig.data.FlagProvider
import app.strings.StringProvider
import app.user.RemoteUserEntity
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
import profile.ProfileDataSourceImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A user signed up at the backend stand-in, with the chat data layer built as AppComponent builds it
 * (the chat socket on its own single-thread dispatcher). Mappers that no step here reaches throw.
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
    val profile = ProfileDataSourceImpl(CompositeMapper(ProfileMapper2(throwing()), throwing(), SenseMapper(strings), throwing(), throwing()))
        .also { kotlinx.coroutines.runBlocking { it.setProfile(RemoteUserEntity(id, email, email, 0, null, null, null, email, null, null, null, null)) } }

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
        MessageMapper(strings, SenseMapper(strings), throwing<MoodMapper>()),
    )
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
