/*
 * Checks AppDatabase's DAOs and its migration path. The first test uses an in-memory Room
 * database: a load before any save returns null, saving again with the same key replaces the row,
 * and a duplicate insert leaves one row. The second test writes a version-1 SQLite file by hand
 * that holds only the FriendsMoodHistory table and one row. It then opens that file through Room,
 * so Room must migrate it, keep the row and leave the other tables usable and empty.
 */
package com.mivelio.libs.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.chat.db.ChatFirstExperience
import app.chat.db.ChatLevel
import app.chat.db.FriendsMoodHistory
import app.chat.db.FriendsSenseTab
import app.chat.db.SenseTabOpenHistory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun aSavedRowReplacesTheOneWithTheSameKey() = runBlocking {
        // In memory, so the data is gone when the database closes at 725.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val levels = db.getSettingsDao()
        assertNull(levels.load("chat-1"))
        levels.save(ChatLevel("chat-1", 1))
        // The same key "chat-1", so level 3 replaces level 1.
        levels.save(ChatLevel("chat-1", 3))
        assertEquals(ChatLevel("chat-1", 3), levels.load("chat-1"))

        db.getSessionDao().insert(SenseTabOpenHistory("warm"))
        db.getSessionDao().insert(SenseTabOpenHistory("warm"))
        // Two inserts of an equal row leave one row.
        assertEquals(listOf(SenseTabOpenHistory("warm")), db.getSessionDao().getAll())

        // One call saves two rows.
        db.getPopupDao().save(FriendsSenseTab("u1", "warm"), FriendsSenseTab("u2", "hot"))
        assertEquals(FriendsSenseTab("u2", "hot"), db.getPopupDao().load("u2"))
        db.getSyncDao().save(FriendsMoodHistory("u1", "happy"))
        assertEquals(FriendsMoodHistory("u1", "happy"), db.getSyncDao().load("u1"))
        assertNull(db.getWidgetDao().load("chat-1"))
        db.getWidgetDao().save(ChatFirstExperience("chat-1"))
        assertEquals(ChatFirstExperience("chat-1"), db.getWidgetDao().load("chat-1"))
        db.close()
    }

    @Test
    fun aVersionOneDatabaseIsMigratedToFiveAndKeepsItsRows() = runBlocking {
        val file = context.getDatabasePath("migrated")
        // The databases directory may not exist yet, so it is created first.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `FriendsMoodHistory` (`userId` TEXT NOT NULL, `mood` TEXT NOT NULL, PRIMARY KEY(`userId`))")
            insert("FriendsMoodHistory", null, ContentValues().apply { put("userId", "u1"); put("mood", "happy") })
            // Sets SQLite's user_version to 1, which Room reads to choose the migrations to run.
            version = 1
            close()
        }
        // The same name, "migrated", so Room opens the file written above.
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "migrated").build()
        assertEquals(FriendsMoodHistory("u1", "happy"), db.getSyncDao().load("u1"))
        // These loads have unchecked results; each only has to run without throwing on the
        // migrated file.
        db.getWidgetDao().load("chat-1")
        db.getPopupDao().load("u1")
        db.getSettingsDao().load("chat-1")
        // The session table exists after migration and holds no rows.
        assertEquals(emptyList<SenseTabOpenHistory>(), db.getSessionDao().getAll())
        db.close()
    }
}
