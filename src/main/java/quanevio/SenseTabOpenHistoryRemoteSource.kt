package quanevio

import app.chat.db.SenseTabOpenHistoryStore

/** The history of opened sense tabs, kept in its store. */
interface SenseTabOpenHistoryRemoteSource

class SenseTabOpenHistoryRemoteSourceImpl(val store: SenseTabOpenHistoryStore) : SenseTabOpenHistoryRemoteSource
