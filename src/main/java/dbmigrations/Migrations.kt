/*
 * Four Room migrations that take the database from version 1 to 5, one step each. Each step
 * creates a single table with CREATE TABLE IF NOT EXISTS, so it does nothing when the table is
 * already there. Room chains the steps by their start and end versions.
 */
package dbmigrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Version 1 held FriendsMoodHistory; each later version added the next table of
// AppDatabase_Impl.createAllTables, in that order.

class FirstMigration : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // One row per userId, holding a single tab.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FriendsSenseTab` (`userId` TEXT NOT NULL, `tab` TEXT NOT NULL, PRIMARY KEY(`userId`))")
    }
}

class SecondMigration : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The table has only the tab column, so a row's presence is the whole record.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SenseTabOpenHistory` (`tab` TEXT NOT NULL, PRIMARY KEY(`tab`))")
    }
}

class ThirdMigration : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Holds one integer level per chatId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatLevel` (`chatId` TEXT NOT NULL, `level` INTEGER NOT NULL, PRIMARY KEY(`chatId`))")
    }
}

class FourthMigration : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Only the chatId is stored; the row's presence is the record.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatFirstExperience` (`chatId` TEXT NOT NULL, PRIMARY KEY(`chatId`))")
    }
}
