package sense

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.data.ChatUser
import app.chat.senses.SenseAssetLoader
import app.premium.BillingPremiumSource
import app.premium.LocalPremiumSource
import app.premium.PremiumStatusImpl
import app.premium.buyings
import app.remoteconfig.data.FlagProvider
import app.util.DependencyHolder
import billing.fakeStore
import billing2.PurchasedItem
import calsato.repository.LastOpenSenseTabDataSourceImpl
import calsato.repository.LastOpenSenseTabRepositoryImpl
import kotlinx.coroutines.flow.flowOf
import quanevio.SensePackRepositoryImpl
import quanevio.SenseTabOpenHistoryRemoteSourceImpl

/**
 * The senses' data layer of [user] as AppComponent builds it: sense packs over the Play store (unpaid, unless a
 * test hands in what it [owns]) and the server's buyings (none), the tab history in the user's database. Its remote config
 * is fixed: each flag off, the chat's on with [chat].
 */
internal class SenseData(val user: ChatUser, vararg owns: PurchasedItem, chat: Boolean = false) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val flags = object : FlagProvider {
        override fun observeChanges() = flowOf(Unit)
        override fun observeBoolean(key: String) = flowOf(chat && key == "android_chat_enabled")
        override fun observeString(key: String) = flowOf("")
    }
    val assets = SenseAssetLoader(context)
    val premium = PremiumStatusImpl(BillingPremiumSource(fakeStore(emptyList(), *owns)), LocalPremiumSource(buyings("{}")))
    val tabs = LastOpenSenseTabRepositoryImpl(
        LastOpenSenseTabDataSourceImpl(user.database.getPopupDao()), assets, DependencyHolder(flags),
        SenseTabOpenHistoryRemoteSourceImpl(user.database.getSessionDao())
    )
    val packs = SensePackRepositoryImpl(assets, premium, flags, tabs, user.mappers)
}
