/*
 * Declares a Room database with five abstract accessors, each returning a chat store whose
 * implementation Room generates. The getter names don't match the store types they return, so go
 * by the return type.
 */
package com.mivelio.libs.db

import androidx.room.RoomDatabase
import app.chat.db.ChatFirstExperienceStore
import app.chat.db.ChatLevelStore
import app.chat.db.FriendsMoodHistoryStore
import app.chat.db.FriendsSenseTabStore
import app.chat.db.SenseTabOpenHistoryStore

abstract class AppDatabase : RoomDatabase() {
    abstract fun getSettingsDao(): ChatLevelStore
    abstract fun getPopupDao(): FriendsSenseTabStore
    abstract fun getSyncDao(): FriendsMoodHistoryStore
    abstract fun getSessionDao(): SenseTabOpenHistoryStore
    abstract fun getWidgetDao(): ChatFirstExperienceStore
}
