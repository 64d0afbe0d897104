/*
 * Sets up, for each user, an account on the test server and the chat data layer wired to it, so
 * chat tests run on real repositories, a socket, HTTP clients and an in-memory Room database.
 * Initialization order matters: the token is fetched first, the auth store and profile are built
 * from it, and the init block loads the profile before the chat sources are created. friends makes
 * two such users, names them, befriends them on the server, and reloads both profiles so each sees
 * the other.
 */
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
import app.common.MoodEntityMapper
import app.friends3.ChatInfoConverterImpl
import animations.AnimationResultMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.remoteconfig.data.FlagProvider
import app.strings.StringProvider
import backend.BackendServer
import backend.hash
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
 * (the chat socket on its own single-thread dispatcher), friends with the other users that [friends] makes.
 * The sources that no step here reaches (mood and sense animations, timeline) throw.
 */
internal class ChatUser(server: BackendServer, val email: String, booster: Double = 1.0) {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val profiles = newGenerationRetrofit().create(ProfileApi::class.java)
    /**
     * Blocks during construction; the next line looks up the server account's id with this token.
     */
    val token = kotlinx.coroutines.runBlocking { profiles.signUp(server, email) }
    val id = server.state.account(token).id.toString()
    /**
     * One DataStore file per email, so the two users in a test keep separate tokens.
     */
    val auth = StoreAuthDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "$email.preferences_pb") })
        .also { kotlinx.coroutines.runBlocking { it.setApiToken(token) } }
    /**
     * An in-memory database that backs the chat settings and first-experience data; nothing is
     * written to disk.
     */
    val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    val strings = object : StringProvider {
        override fun getString(resId: Int) = context.getString(resId)
        override fun format(vararg args: Any) = args.joinToString()
    }
    val moods = DefaultMoodMapper(strings, AnimationResultMapper(), DefaultEntityMapper())
    /**
     * The last two mapper slots get proxies that fail on any call.
     */
    val mappers = CompositeMapper(ProfileMapper2(moods), moods, SenseMapper(strings), throwing(), throwing())
    val profile = ProfileDataSourceImpl(mappers)

    /** Loads the user's profile (with the friends) as the profile repository does. */
    suspend fun refreshProfile() = profile.setProfile(profiles.getProfile(token, hash(token)).unwrap())

    /**
     * Runs after profile is initialized, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        kotlinx.coroutines.runBlocking { refreshProfile() }
    }

    /** The remote config's chat booster; no other flag is read by the chat's data layer. */
    val flags = object : FlagProvider {
        override fun observeChanges() = flowOf(booster)
        // Every boolean flag reads false and every string flag reads an empty JSON array.
        override fun observeBoolean(key: String) = flowOf(false)
        override fun observeString(key: String) = flowOf("[]")
    }
    /**
     * The messaging server's address comes from the wory.messaging.url system property;
     * construction fails if it is unset or not a valid URL.
     */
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
        MessageMapper(strings, SenseMapper(strings), moods),
    )
    /**
     * Two of its sources are throwing proxies, so only calls that reach them fail.
     */
    val chatProfiles = ChatProfileRepositoryImpl(
        profile, auth, chatInfo, socket, throwing(), throwing(), ChatInfoConverterImpl(mappers), MoodEntityMapper(),
        moods, mappers
    )
}

/**
 * Makes a JDK dynamic proxy for interface T whose methods all fail with the method's name. This
 * works only for interfaces, and reified keeps T's class available at runtime.
 */
private inline fun <reified T> throwing(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> error("${method.name} isn't used here") } as T

internal fun BackendServer.friends(first: String, second: String, booster: Double = 1.0): Pair<ChatUser, ChatUser> {
    val a = ChatUser(this, first, booster)
    val b = ChatUser(this, second, booster)
    // Named as the sign-up info step names them.
    for (user in listOf(a, b)) state.account(user.token).firstname = user.email.substringBefore('@')
    state.befriend(state.account(a.token), state.account(b.token))
    kotlinx.coroutines.runBlocking { a.refreshProfile(); b.refreshProfile() }
    return a to b
}
