/*
 * Room implementation of AppDatabase over five tables: FriendsMoodHistory, FriendsSenseTab,
 * SenseTabOpenHistory, ChatLevel and ChatFirstExperience. createOpenHelper wraps a
 * schema-version-5 delegate in a RoomOpenHelper and hands it to the configured SQLite helper
 * factory. The delegate creates, validates and drops those tables and forwards create, open and
 * destructive-migration events to registered callbacks. The same table names appear in the create,
 * validate, drop, clear and invalidation-tracker code, so a new table must be added to each. Four
 * migration objects are supplied as auto-migrations, and each DAO getter lazily builds one shared
 * instance with double-checked locking on this.
 */
package com.mivelio.libs.db;

import android.content.Context;

import app.chat.db.ChatFirstExperienceDaoImpl;
import app.chat.db.ChatFirstExperienceStore;
import app.chat.db.ChatLevelDaoImpl;
import app.chat.db.ChatLevelStore;
import app.chat.db.FriendsMoodHistoryDaoImpl;
import app.chat.db.FriendsMoodHistoryStore;
import app.chat.db.FriendsSenseTabDaoImpl;
import app.chat.db.FriendsSenseTabStore;
import app.chat.db.SenseTabOpenHistoryDaoImpl;
import app.chat.db.SenseTabOpenHistoryStore;

import dbmigrations.FirstMigration;
import dbmigrations.FourthMigration;
import dbmigrations.SecondMigration;
import dbmigrations.ThirdMigration;

import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    // DAO 인스턴스는 처음 요청될 때 생성된다.
    public volatile ChatFirstExperienceDaoImpl historyDao;

    /**
     * Holds the ChatLevel DAO. Like the other DAO fields it is volatile, so the unlocked first
     * check in its getter sees a fully built instance.
     */
    public volatile ChatLevelDaoImpl chatDao;

    /**
     * Holds the FriendsSenseTab DAO, created by getPopupDao.
     */
    public volatile FriendsSenseTabDaoImpl chatLevelDao;

    /**
     * Holds the SenseTabOpenHistory DAO, created by getSessionDao.
     */
    public volatile SenseTabOpenHistoryDaoImpl experienceDao;

    /**
     * Holds the FriendsMoodHistory DAO, created by getSyncDao.
     */
    public volatile FriendsMoodHistoryDaoImpl senseTabDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 5 is the schema version. The first hash string passed after the delegate must match the
        // one createAllTables writes into room_master_table, because RoomOpenHelper compares it
        // with the stored value when opening an existing file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // 등록된 콜백의 onCreate를 호출한다.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    // Runs after createAllTables on a brand-new file. Callbacks fire in list
                    // order, and a null list means none were registered.
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        (AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and each table keys on a single column. These
                // definitions must stay identical to the TableInfo built in onValidateSchema, or
                // validation fails on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FriendsMoodHistory` (`userId` TEXT NOT NULL, `mood` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FriendsSenseTab` (`userId` TEXT NOT NULL, `tab` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SenseTabOpenHistory` (`tab` TEXT NOT NULL, PRIMARY KEY(`tab`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatLevel` (`chatId` TEXT NOT NULL, `level` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatFirstExperience` (`chatId` TEXT NOT NULL, PRIMARY KEY(`chatId`))");
                // Room's bookkeeping table keeps one row with id 42 holding the identity hash;
                // INSERT OR REPLACE overwrites that row rather than adding another.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e0a813ba6c5e1197f10107878a3e76e9')");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised and before
                // callbacks run, so both see the open database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        (AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room removes FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, type, NOT NULL flag, primary-key position (1 for the
                // key column, 0 otherwise), default value, and an origin flag of 1 for
                // entity-defined columns.
                final HashMap<String, TableInfo.Column> _columnsFriendsMoodHistory = new HashMap<String, TableInfo.Column>(2);
                _columnsFriendsMoodHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsFriendsMoodHistory.put("mood", new TableInfo.Column("mood", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFriendsMoodHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFriendsMoodHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFriendsMoodHistory = new TableInfo("FriendsMoodHistory", _columnsFriendsMoodHistory, _foreignKeysFriendsMoodHistory, _indicesFriendsMoodHistory);
                // TableInfo.read takes the table's real schema from the file. The first table that
                // differs returns a failure holding both descriptions, and later tables are not
                // checked.
                final TableInfo _existingFriendsMoodHistory = TableInfo.read(_db, "FriendsMoodHistory");
                if (!_infoFriendsMoodHistory.equals(_existingFriendsMoodHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "FriendsMoodHistory(com.mivelio.libs.db.entities.FriendsMoodHistory).\n"
                            + " Expected:\n" + _infoFriendsMoodHistory + "\n"
                            + " Found:\n" + _existingFriendsMoodHistory);
                }
                // FriendsSenseTab has the same shape as FriendsMoodHistory: a userId key plus one
                // required TEXT column.
                final HashMap<String, TableInfo.Column> _columnsFriendsSenseTab = new HashMap<String, TableInfo.Column>(2);
                _columnsFriendsSenseTab.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsFriendsSenseTab.put("tab", new TableInfo.Column("tab", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFriendsSenseTab = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFriendsSenseTab = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFriendsSenseTab = new TableInfo("FriendsSenseTab", _columnsFriendsSenseTab, _foreignKeysFriendsSenseTab, _indicesFriendsSenseTab);
                final TableInfo _existingFriendsSenseTab = TableInfo.read(_db, "FriendsSenseTab");
                if (!_infoFriendsSenseTab.equals(_existingFriendsSenseTab)) {
                    return new RoomOpenHelper.ValidationResult(false, "FriendsSenseTab(com.mivelio.libs.db.entities.FriendsSenseTab).\n"
                            + " Expected:\n" + _infoFriendsSenseTab + "\n"
                            + " Found:\n" + _existingFriendsSenseTab);
                }
                // SenseTabOpenHistory holds only its key column, tab.
                final HashMap<String, TableInfo.Column> _columnsSenseTabOpenHistory = new HashMap<String, TableInfo.Column>(1);
                _columnsSenseTabOpenHistory.put("tab", new TableInfo.Column("tab", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSenseTabOpenHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSenseTabOpenHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSenseTabOpenHistory = new TableInfo("SenseTabOpenHistory", _columnsSenseTabOpenHistory, _foreignKeysSenseTabOpenHistory, _indicesSenseTabOpenHistory);
                final TableInfo _existingSenseTabOpenHistory = TableInfo.read(_db, "SenseTabOpenHistory");
                if (!_infoSenseTabOpenHistory.equals(_existingSenseTabOpenHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "SenseTabOpenHistory(com.mivelio.libs.db.entities.SenseTabOpenHistory).\n"
                            + " Expected:\n" + _infoSenseTabOpenHistory + "\n"
                            + " Found:\n" + _existingSenseTabOpenHistory);
                }
                // ChatLevel pairs the chatId key with a required, non-key INTEGER level.
                final HashMap<String, TableInfo.Column> _columnsChatLevel = new HashMap<String, TableInfo.Column>(2);
                _columnsChatLevel.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                _columnsChatLevel.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatLevel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatLevel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatLevel = new TableInfo("ChatLevel", _columnsChatLevel, _foreignKeysChatLevel, _indicesChatLevel);
                final TableInfo _existingChatLevel = TableInfo.read(_db, "ChatLevel");
                if (!_infoChatLevel.equals(_existingChatLevel)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatLevel(com.mivelio.libs.db.entities.ChatLevel).\n"
                            + " Expected:\n" + _infoChatLevel + "\n"
                            + " Found:\n" + _existingChatLevel);
                }
                // ChatFirstExperience holds only its key column, chatId.
                final HashMap<String, TableInfo.Column> _columnsChatFirstExperience = new HashMap<String, TableInfo.Column>(1);
                _columnsChatFirstExperience.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatFirstExperience = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatFirstExperience = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatFirstExperience = new TableInfo("ChatFirstExperience", _columnsChatFirstExperience, _foreignKeysChatFirstExperience, _indicesChatFirstExperience);
                final TableInfo _existingChatFirstExperience = TableInfo.read(_db, "ChatFirstExperience");
                if (!_infoChatFirstExperience.equals(_existingChatFirstExperience)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatFirstExperience(com.mivelio.libs.db.entities.ChatFirstExperience).\n"
                            + " Expected:\n" + _infoChatFirstExperience + "\n"
                            + " Found:\n" + _existingChatFirstExperience);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the five entity tables are dropped; room_master_table stays, and callbacks
                // hear of the destructive migration afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `FriendsMoodHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `FriendsSenseTab`");
                _db.execSQL("DROP TABLE IF EXISTS `SenseTabOpenHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `ChatLevel`");
                _db.execSQL("DROP TABLE IF EXISTS `ChatFirstExperience`");
                // 등록된 콜백의 onDestructiveMigration을 호출한다.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        (AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }
            }
        }, "e0a813ba6c5e1197f10107878a3e76e9", "a85b8a2970ae57a9af93852a4d9c2e60");
        // A null context is rejected before any SQLite helper is built.
        final Context context = configuration.context;
        final String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // openHelper serves as the callback for schema events; the two false flags are
        // useNoBackupDirectory and allowDataLossOnRecovery.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        // The factory from the configuration builds the helper that is returned.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes commit together. If one throws, finally ends the transaction
            // without setTransactionSuccessful, so none of them is kept.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FriendsMoodHistory`");
            _db.execSQL("DELETE FROM `FriendsSenseTab`");
            _db.execSQL("DELETE FROM `SenseTabOpenHistory`");
            _db.execSQL("DELETE FROM `ChatLevel`");
            _db.execSQL("DELETE FROM `ChatFirstExperience`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. The five names listed must match the
        // created tables for change notifications to reach observers.
        HashMap<String, String> map = new HashMap<>(0);
        HashMap<String, Set<String>> set = new HashMap<>(0);
        return new InvalidationTracker(
                this,
                map,
                set,
                "FriendsMoodHistory",
                "FriendsSenseTab",
                "SenseTabOpenHistory",
                "ChatLevel",
                "ChatFirstExperience");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // The four migration objects are returned in this order; Room picks which to run from
        // their start and end versions.
        return Arrays.asList(new Migration[]{

                new FirstMigration(),

                new SecondMigration(),

                new ThirdMigration(),

                new FourthMigration()}
        );
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty: none of the migrations needs an AutoMigrationSpec.
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface maps to an empty list, meaning no DAO needs a type converter.
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(FriendsMoodHistoryStore.class, Collections.<Class<?>>emptyList());
        map.put(FriendsSenseTabStore.class, Collections.<Class<?>>emptyList());
        map.put(SenseTabOpenHistoryStore.class, Collections.<Class<?>>emptyList());
        map.put(ChatLevelStore.class, Collections.<Class<?>>emptyList());
        map.put(ChatFirstExperienceStore.class, Collections.<Class<?>>emptyList());
        return map;
    }

    /**
     * Returns the ChatFirstExperience DAO. The unlocked check serves later calls cheaply, and the
     * check repeated inside the lock makes two racing first callers share one instance.
     */
    @Override
    public ChatFirstExperienceStore getWidgetDao() {
        if (historyDao != null) {
            return historyDao;
        }
        synchronized (this) {
            if (historyDao == null) {
                historyDao = new ChatFirstExperienceDaoImpl(this);
            }
            return historyDao;
        }
    }

    /**
     * Same double-checked creation, for the ChatLevel DAO held in chatDao.
     */
    @Override
    public ChatLevelStore getSettingsDao() {
        if (chatDao != null) {
            return chatDao;
        }
        synchronized (this) {
            if (chatDao == null) {
                chatDao = new ChatLevelDaoImpl(this);
            }
            return chatDao;
        }
    }

    /**
     * Same pattern, for the FriendsSenseTab DAO held in chatLevelDao.
     */
    @Override
    public FriendsSenseTabStore getPopupDao() {
        if (chatLevelDao != null) {
            return chatLevelDao;
        }
        synchronized (this) {
            if (chatLevelDao == null) {
                chatLevelDao = new FriendsSenseTabDaoImpl(this);
            }
            return chatLevelDao;
        }
    }

    /**
     * Same pattern, for the SenseTabOpenHistory DAO held in experienceDao.
     */
    @Override
    public SenseTabOpenHistoryStore getSessionDao() {
        if (experienceDao != null) {
            return experienceDao;
        }
        synchronized (this) {
            if (experienceDao == null) {
                experienceDao = new SenseTabOpenHistoryDaoImpl(this);
            }
            return experienceDao;
        }
    }

    /**
     * Same pattern, for the FriendsMoodHistory DAO held in senseTabDao.
     */
    @Override
    public FriendsMoodHistoryStore getSyncDao() {
        if (senseTabDao != null) {
            return senseTabDao;
        }
        synchronized (this) {
            if (senseTabDao == null) {
                senseTabDao = new FriendsMoodHistoryDaoImpl(this);
            }
            return senseTabDao;
        }
    }
}
