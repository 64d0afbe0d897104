/*
 * Checks the mood colour and mood repositories of one ChatUser against a BackendServer.
 * MoodColorRepository is built with a BillingManager whose purchases the test chooses, which shows
 * how free, in-app and subscription colours unlock. Changing a colour or a mood must then show up
 * in the server's account, in the user's profile flow, and, for a mood, in LastMoodDataStore. The
 * server is stopped after each test.
 */
package app.mood

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import animations.AnimationResultMapper
import app.chat.data.ChatUser
import app.common.MoodEntityMapper
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.vibe.Mood
import app.vibe.MoodColor
import backend.BackendServer
import backend.newGenerationRetrofit
import billing.GoogleBillingDataSource
import billing.MergedBillingDataSource
import billing.RemoteBillingDataSource
import billing2.BillingItem
import billing2.BillingManager
import billing2.PurchaseAction
import billing2.PurchasedItem
import friends.data.throwing
import com.mivelio.domain.models.Availability
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import mood.data.LastMoodDataStore
import mood.data.MoodRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user's mood and mood colour against the backend stand-in; the store's answers are set by the tests. */
@RunWith(RobolectricTestRunner::class)
class MoodRepositoriesTest {
    private val server = BackendServer.start()
    private val user = ChatUser(server, "alice@example.com")
    private val moods = DefaultMoodMapper(user.strings, AnimationResultMapper(), DefaultEntityMapper())
    private val periods = PeriodsDataSourceImpl(newGenerationRetrofit().create(PeriodsApi::class.java))

    @After
    fun stop() = server.stop()

    /**
     * Answers with the purchases passed in, one in-app product "sky_blue_color", and no
     * subscriptions. Launching a flow does nothing and billing state never emits, so only
     * purchases vary between calls.
     */
    private fun store(vararg owned: PurchasedItem) = object : BillingManager {
        override suspend fun getPurchases() = flowOf(owned.toList())
        override suspend fun getInappProducts() = flowOf(listOf(BillingItem.Inapp("sky_blue_color", "Sky blue", 1.0, "1 €", "EUR")))
        override suspend fun getSubscriptionProducts() = flowOf(emptyList<BillingItem.Subscription>())
        override fun launchBillingFlow(activity: Activity, productId: String, offerToken: String?) = Unit
        override fun getBillingState() = emptyFlow<PurchaseAction>()
    }

    /**
     * Both billing sources are merged, the store's and the remote profile's, and the same store is
     * also passed on its own.
     */
    private fun colours(store: BillingManager) = MoodColorRepository(
        user.profile, DefaultMoodColorSource(moods), periods, user.auth,
        MergedBillingDataSource(GoogleBillingDataSource(store), RemoteBillingDataSource(user.profile)), store,
        CompositeMapper(ProfileMapper2(moods), moods, SenseMapper(user.strings), throwing(), throwing()),
    )

    @Test
    fun freeColoursAreOpenAndTheOthersNeedAPurchaseOrASubscription() = runBlocking {
        // Colours are keyed by their displayed name, so lookups resolve each colour's name
        // resource first.
        val name = { colour: MoodColor -> user.strings.getString(colour.nameRes) }
        // With nothing bought, this is the baseline for which colours are locked.
        val unpaid = colours(store()).getMoodColors().first().associateBy { it.name }
        // SUNNY is free and available.
        assertEquals(true to Availability.Free, unpaid.getValue(name(MoodColor.SUNNY)).let { it.available to it.availability })
        assertEquals(false, unpaid.getValue(name(MoodColor.SKY_BLUE)).available)
        // SKY_BLUE is locked, and its in-app availability names the store's product id.
        assertEquals("sky_blue_color", (unpaid.getValue(name(MoodColor.SKY_BLUE)).availability as Availability.Inapp).inappInfo?.id)
        // UNISEX_KHAKI is locked behind a subscription.
        assertEquals(false to Availability.Subscription, unpaid.getValue(name(MoodColor.UNISEX_KHAKI)).let { it.available to it.availability })
        // MR_GRAY does not appear in the list at all.
        assertEquals(null, unpaid[name(MoodColor.MR_GRAY)])

        // Owning the in-app product unlocks SKY_BLUE only, and the subscription colour stays
        // locked.
        val bought = colours(store(PurchasedItem.Inapp("sky_blue_color"))).getMoodColors().first().associateBy { it.name }
        assertEquals(true to false, bought.getValue(name(MoodColor.SKY_BLUE)).available to bought.getValue(name(MoodColor.UNISEX_KHAKI)).available)
        // Any subscription unlocks every listed colour.
        val subscribed = colours(store(PurchasedItem.Subscription("plan", emptyList()))).getMoodColors().first()
        assertEquals(true, subscribed.all { it.available })
    }

    @Test
    fun aChangedColourReachesTheServerAndTheProfile() = runBlocking {
        colours(store()).changeMoodColor(moods.toPalette(MoodColor.SKY_BLUE, false))
        // The server stores the colour by its moodId, and the profile flow must carry the same id.
        assertEquals(MoodColor.SKY_BLUE.moodId, server.state.account(user.token).color)
        assertEquals(MoodColor.SKY_BLUE.moodId, user.profile.profileEntity.filterNotNull().first().moodColor)
    }

    @Test
    fun aChangedMoodReachesTheServerTheProfileAndTheLastMood() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The last-mood store uses the Robolectric context, so the mood read back below comes from
        // it.
        val repository = MoodRepositoryImpl(user.profile, periods, user.auth, LastMoodDataStore(context), MoodEntityMapper(), moods)
        repository.changeMood(moods.toMood(Mood.HAPPY), "sunny day", null)

        val today = server.state.account(user.token).today()
        // The server keeps today's mood under "mood" with the message under "mood_message".
        assertEquals("happy" to "sunny day", today["mood"] to today["mood_message"])
        assertEquals(Mood.HAPPY, user.profile.profileEntity.filterNotNull().first().moodType)
        // getLastMood must return a mood equal to a fresh mapping of Mood.HAPPY.
        assertEquals(moods.toMood(Mood.HAPPY), repository.getLastMood())
    }
}

