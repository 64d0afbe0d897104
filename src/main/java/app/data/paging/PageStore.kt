package app.data.paging

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** App-wide command bus: a part submits a page or command, the parts collecting [pages] act on it. */
class PageStore {

    private val mutablePages = MutableSharedFlow<Any>()
    val pages: SharedFlow<Any> = mutablePages.asSharedFlow()

    suspend fun submitPage(page: Any) {
        mutablePages.emit(page)
    }
}

/** Asks the collectors of [PageStore.pages] to refresh (the logout delegate signs the user out). */
object RefreshAction
