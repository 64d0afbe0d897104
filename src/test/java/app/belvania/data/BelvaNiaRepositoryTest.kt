/*
 * Runs the custom-sense round trip through BelvaNiaRepositoryImpl and its remote data source: a
 * user signed up on the test server adds a sense, lists it back as mapped by SenseMapper, then
 * deletes it. The token is stored in a preferences DataStore before any repository call, and the
 * repository gets the token from that same auth data source.
 */
package app.belvania.data

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.auth.StoreAuthDataSource
import app.mapper.SenseMapper
import app.strings.StringProvider
import app.util.DependencyHolder
import app.vibe.Sense
import backend.BackendServer
import backend.newGenerationRetrofit
import backend.signUp
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileApi

/** Custom senses through the repository and its remote data source, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BelvaNiaRepositoryTest {
    private val server = BackendServer.start()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val retrofit = newGenerationRetrofit()

    @After
    fun stop() = server.stop()

    @Test
    fun anAddedSenseIsListedMappedAndGoneOnceDeleted() = runBlocking {
        val profiles = retrofit.create(ProfileApi::class.java)
        val token = profiles.signUp(server, "carol@example.com")
        // A DataStore file in the app's files directory holds the token for this test.
        val auth = StoreAuthDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "auth.preferences_pb") })
        auth.setApiToken(token)
        val strings = object : StringProvider {
            override fun getString(resId: Int) = context.getString(resId)
            // format only joins its arguments with ", ", which is enough for the mapping used
            // here.
            override fun format(vararg args: Any) = args.joinToString()
        }
        val repository = BelvaNiaRepositoryImpl(
            auth, RemoteBelvaNiaDataSource(retrofit.create(BelvaNiaApi::class.java)), DependencyHolder(SenseMapper(strings))
        )

        // The sense is added by its id with a name and a message; the single listed entry must
        // carry back the same id, name and message.
        repository.addSense(Sense.HUG.senseId, "Morning", "thinking of you")
        val added = repository.getSenses().first().single()
        assertEquals(Sense.HUG.senseId, added.sense.value)
        assertEquals("Morning" to "thinking of you", added.name to added.message)

        // Deleting by the listed entry's id leaves an empty list on the next read.
        repository.deleteSense(added.id)
        assertEquals(emptyList<Any>(), repository.getSenses().first())
    }
}
