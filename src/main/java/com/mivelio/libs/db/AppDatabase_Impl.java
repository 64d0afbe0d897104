package com.mivelio.libs.db;

import android.content.Context;

import app.chat.db.ChatFirstExperienceDao;
import app.chat.db.ChatFirstExperienceStore;
import app.chat.db.ChatLevelDao;
import app.chat.db.ChatLevelStore;
import app.chat.db.FriendsMoodHistoryDao;
import app.chat.db.FriendsMoodHistoryStore;
import app.chat.db.FriendsSenseTabDao;
import app.chat.db.FriendsSenseTabStore;
import app.chat.db.SenseTabOpenHistoryDao;
import app.chat.db.SenseTabOpenHistoryStore;

import dbmigrations.FirstMigration;
import dbmigrations.FourthMigration;
import dbmigrations.SecondMigration;
import dbmigrations.ThirdMigration;

import migration.Migration;
import migration.MigrationSpec;

import roomdb.ChangeTracker;
import roomdb.DbConfiguration;
import roomdb.SchemaOpenHelper;

import roomutil.DbUtil;
import roomutil.TableSchema;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

import sqliteframework.FrameworkSqlDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Database schema version 5 with five tables. Each DAO is created lazily, at most once per
 * database instance.
 */
public final class AppDatabase_Impl extends AppDatabase {

    // DAO 인스턴스는 처음 요청될 때 생성된다.
    public volatile ChatFirstExperienceDao historyDao;

    /**
     * The field names differ from the DAO types they hold. Go by the getter that fills each field.
     */
    public volatile ChatLevelDao chatDao;

    public volatile FriendsSenseTabDao chatLevelDao;

    public volatile SenseTabOpenHistoryDao experienceDao;

    public volatile FriendsMoodHistoryDao senseTabDao;

    @Override
    public SqlOpenHelper createOpenHelper(DbConfiguration configuration) {
        // The first hash passed here is the same string createAllTables writes into
        // room_master_table. Keep the two equal when the schema changes.
        SchemaOpenHelper openHelper = new SchemaOpenHelper(configuration, new SchemaOpenHelper.Delegate(5) {
            @Override
            public void onCreate() {
                // 등록된 콜백이 null이 아닌지만 확인한다.
                if (AppDatabase_Impl.this.callbacks != null) {
                    int size = AppDatabase_Impl.this.callbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.callbacks.get(i));
                    }
                }
            }

            @Override
            public void createAllTables(SqlDatabase _db) {
                // The cast requires the FrameworkSqlDatabase implementation. Any other SqlDatabase
                // throws ClassCastException here.
                FrameworkSqlDatabase frameworkDb = (FrameworkSqlDatabase) _db;
                // IF NOT EXISTS makes a repeated call leave existing tables and their rows
                // untouched.
                frameworkDb.execSql("CREATE TABLE IF NOT EXISTS `FriendsMoodHistory` (`userId` TEXT NOT NULL, `mood` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                frameworkDb.execSql("CREATE TABLE IF NOT EXISTS `FriendsSenseTab` (`userId` TEXT NOT NULL, `tab` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                frameworkDb.execSql("CREATE TABLE IF NOT EXISTS `SenseTabOpenHistory` (`tab` TEXT NOT NULL, PRIMARY KEY(`tab`))");
                frameworkDb.execSql("CREATE TABLE IF NOT EXISTS `ChatLevel` (`chatId` TEXT NOT NULL, `level` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
                frameworkDb.execSql("CREATE TABLE IF NOT EXISTS `ChatFirstExperience` (`chatId` TEXT NOT NULL, PRIMARY KEY(`chatId`))");
                // The table holds one row with a fixed id. INSERT OR REPLACE overwrites the stored
                // hash instead of adding a second row.
                frameworkDb.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDb.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e0a813ba6c5e1197f10107878a3e76e9')");
            }

            @Override
            public void onOpen(SqlDatabase _db) {
                // The field is set before onDatabaseOpened and the callbacks run, so they see the
                // opened database.
                AppDatabase_Impl.this.database = _db;
                AppDatabase_Impl.this.onDatabaseOpened(_db);
                if (AppDatabase_Impl.this.callbacks != null) {
                    int size = AppDatabase_Impl.this.callbacks.size();
                    for (int i = 0; i < size; i++) {
                        (AppDatabase_Impl.this.callbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate() {
            }

            @Override
            public void onPreMigrate(SqlDatabase _db) {
                DbUtil.prepareForMigration(_db);
            }

            @Override
            public SchemaOpenHelper.ValidationResult validateSchema(SqlDatabase _db) {
                // Each table is checked in turn and the first mismatch is returned, so later
                // tables go unchecked. In every column, the fourth argument is 1 for the
                // primary-key column and 0 otherwise, matching the PRIMARY KEY clauses in
                // createAllTables.
                final HashMap<String, TableSchema.Column> _columnsFriendsMoodHistory = new HashMap<String, TableSchema.Column>(2);
                _columnsFriendsMoodHistory.put("userId", new TableSchema.Column("userId", "TEXT", true, 1, null, 1));
                _columnsFriendsMoodHistory.put("mood", new TableSchema.Column("mood", "TEXT", true, 0, null, 1));
                // No foreign keys or indices are expected. An index added to a CREATE statement
                // must also be added here, or validation fails.
                final HashSet<TableSchema.ForeignKey> _foreignKeysFriendsMoodHistory = new HashSet<TableSchema.ForeignKey>(0);
                final HashSet<TableSchema.Index> _indicesFriendsMoodHistory = new HashSet<TableSchema.Index>(0);
                final TableSchema _infoFriendsMoodHistory = new TableSchema("FriendsMoodHistory", _columnsFriendsMoodHistory, _foreignKeysFriendsMoodHistory, _indicesFriendsMoodHistory);
                final TableSchema _existingFriendsMoodHistory = TableSchema.read(_db, "FriendsMoodHistory");
                if (!_infoFriendsMoodHistory.equals(_existingFriendsMoodHistory)) {
                    // The message holds both the expected and the found schema, so a mismatch can
                    // be read from the error alone.
                    return new SchemaOpenHelper.ValidationResult(false, "FriendsMoodHistory(com.mivelio.libs.db.entities.FriendsMoodHistory).\n"
                            + " Expected:\n" + _infoFriendsMoodHistory + "\n"
                            + " Found:\n" + _existingFriendsMoodHistory);
                }
                final HashMap<String, TableSchema.Column> _columnsFriendsSenseTab = new HashMap<String, TableSchema.Column>(2);
                _columnsFriendsSenseTab.put("userId", new TableSchema.Column("userId", "TEXT", true, 1, null, 1));
                _columnsFriendsSenseTab.put("tab", new TableSchema.Column("tab", "TEXT", true, 0, null, 1));
                final HashSet<TableSchema.ForeignKey> _foreignKeysFriendsSenseTab = new HashSet<TableSchema.ForeignKey>(0);
                final HashSet<TableSchema.Index> _indicesFriendsSenseTab = new HashSet<TableSchema.Index>(0);
                final TableSchema _infoFriendsSenseTab = new TableSchema("FriendsSenseTab", _columnsFriendsSenseTab, _foreignKeysFriendsSenseTab, _indicesFriendsSenseTab);
                final TableSchema _existingFriendsSenseTab = TableSchema.read(_db, "FriendsSenseTab");
                if (!_infoFriendsSenseTab.equals(_existingFriendsSenseTab)) {
                    return new SchemaOpenHelper.ValidationResult(false, "FriendsSenseTab(com.mivelio.libs.db.entities.FriendsSenseTab).\n"
                            + " Expected:\n" + _infoFriendsSenseTab + "\n"
                            + " Found:\n" + _existingFriendsSenseTab);
                }
                final HashMap<String, TableSchema.Column> _columnsSenseTabOpenHistory = new HashMap<String, TableSchema.Column>(1);
                _columnsSenseTabOpenHistory.put("tab", new TableSchema.Column("tab", "TEXT", true, 1, null, 1));
                final HashSet<TableSchema.ForeignKey> _foreignKeysSenseTabOpenHistory = new HashSet<TableSchema.ForeignKey>(0);
                final HashSet<TableSchema.Index> _indicesSenseTabOpenHistory = new HashSet<TableSchema.Index>(0);
                final TableSchema _infoSenseTabOpenHistory = new TableSchema("SenseTabOpenHistory", _columnsSenseTabOpenHistory, _foreignKeysSenseTabOpenHistory, _indicesSenseTabOpenHistory);
                final TableSchema _existingSenseTabOpenHistory = TableSchema.read(_db, "SenseTabOpenHistory");
                if (!_infoSenseTabOpenHistory.equals(_existingSenseTabOpenHistory)) {
                    return new SchemaOpenHelper.ValidationResult(false, "SenseTabOpenHistory(com.mivelio.libs.db.entities.SenseTabOpenHistory).\n"
                            + " Expected:\n" + _infoSenseTabOpenHistory + "\n"
                            + " Found:\n" + _existingSenseTabOpenHistory);
                }
                final HashMap<String, TableSchema.Column> _columnsChatLevel = new HashMap<String, TableSchema.Column>(2);
                _columnsChatLevel.put("chatId", new TableSchema.Column("chatId", "TEXT", true, 1, null, 1));
                _columnsChatLevel.put("level", new TableSchema.Column("level", "INTEGER", true, 0, null, 1));
                final HashSet<TableSchema.ForeignKey> _foreignKeysChatLevel = new HashSet<TableSchema.ForeignKey>(0);
                final HashSet<TableSchema.Index> _indicesChatLevel = new HashSet<TableSchema.Index>(0);
                final TableSchema _infoChatLevel = new TableSchema("ChatLevel", _columnsChatLevel, _foreignKeysChatLevel, _indicesChatLevel);
                final TableSchema _existingChatLevel = TableSchema.read(_db, "ChatLevel");
                if (!_infoChatLevel.equals(_existingChatLevel)) {
                    return new SchemaOpenHelper.ValidationResult(false, "ChatLevel(com.mivelio.libs.db.entities.ChatLevel).\n"
                            + " Expected:\n" + _infoChatLevel + "\n"
                            + " Found:\n" + _existingChatLevel);
                }
                final HashMap<String, TableSchema.Column> _columnsChatFirstExperience = new HashMap<String, TableSchema.Column>(1);
                _columnsChatFirstExperience.put("chatId", new TableSchema.Column("chatId", "TEXT", true, 1, null, 1));
                final HashSet<TableSchema.ForeignKey> _foreignKeysChatFirstExperience = new HashSet<TableSchema.ForeignKey>(0);
                final HashSet<TableSchema.Index> _indicesChatFirstExperience = new HashSet<TableSchema.Index>(0);
                final TableSchema _infoChatFirstExperience = new TableSchema("ChatFirstExperience", _columnsChatFirstExperience, _foreignKeysChatFirstExperience, _indicesChatFirstExperience);
                final TableSchema _existingChatFirstExperience = TableSchema.read(_db, "ChatFirstExperience");
                if (!_infoChatFirstExperience.equals(_existingChatFirstExperience)) {
                    return new SchemaOpenHelper.ValidationResult(false, "ChatFirstExperience(com.mivelio.libs.db.entities.ChatFirstExperience).\n"
                            + " Expected:\n" + _infoChatFirstExperience + "\n"
                            + " Found:\n" + _existingChatFirstExperience);
                }
                // Reached only when all five tables matched.
                return new SchemaOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void dropAllTables(SqlDatabase _db) {
                FrameworkSqlDatabase frameworkDb = (FrameworkSqlDatabase) _db;
                // This list must name the same tables as createAllTables, or a recreated database
                // keeps stale tables.
                frameworkDb.execSql("DROP TABLE IF EXISTS `FriendsMoodHistory`");
                frameworkDb.execSql("DROP TABLE IF EXISTS `FriendsSenseTab`");
                frameworkDb.execSql("DROP TABLE IF EXISTS `SenseTabOpenHistory`");
                frameworkDb.execSql("DROP TABLE IF EXISTS `ChatLevel`");
                frameworkDb.execSql("DROP TABLE IF EXISTS `ChatFirstExperience`");
                // 등록된 콜백이 null이 아닌지만 확인한다.
                if (AppDatabase_Impl.this.callbacks != null) {
                    int size = AppDatabase_Impl.this.callbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.callbacks.get(i));
                    }
                }
            }
        }, "e0a813ba6c5e1197f10107878a3e76e9", "a85b8a2970ae57a9af93852a4d9c2e60");
        final Context context = configuration.context;
        final String name = configuration.name;
        // A null context is rejected before the open helper factory is called.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SqlOpenHelper.Configuration _sqliteConfig = new SqlOpenHelper.Configuration(context, name, openHelper, false);
        // The factory comes from the configuration, so the concrete helper type is chosen by the
        // caller.
        final SqlOpenHelper _helper = configuration.openHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public ChangeTracker createChangeTracker() {
        // Both maps are empty, so no table is tracked under another name or through a view. The
        // table names listed must match the created tables.
        HashMap<String, String> map = new HashMap<>(0);
        HashMap<String, Set<String>> set = new HashMap<>(0);
        return new ChangeTracker(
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
    public List<Migration> getMigrations() {
        // Migrations are returned in this fixed order. Arrays.asList gives a fixed-size list, so
        // callers cannot add or remove entries.
        return Arrays.asList(new Migration[]{

                new FirstMigration(),

                new SecondMigration(),

                new ThirdMigration(),

                new FourthMigration()}
        );
    }

    @Override
    public Set<Class<? extends MigrationSpec>> getMigrationSpecs() {
        // No migration specs are needed. A new set is returned on each call.
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // None of the five stores needs a type converter.
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(FriendsMoodHistoryStore.class, Collections.<Class<?>>emptyList());
        map.put(FriendsSenseTabStore.class, Collections.<Class<?>>emptyList());
        map.put(SenseTabOpenHistoryStore.class, Collections.<Class<?>>emptyList());
        map.put(ChatLevelStore.class, Collections.<Class<?>>emptyList());
        map.put(ChatFirstExperienceStore.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public ChatFirstExperienceStore getChatFirstExperienceStore() {
        // Double-checked locking. The volatile read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each building one.
        if (historyDao != null) {
            return historyDao;
        }
        synchronized (this) {
            if (historyDao == null) {
                historyDao = new ChatFirstExperienceDao(this);
            }
            return historyDao;
        }
    }

    @Override
    public ChatLevelStore getChatLevelStore() {
        if (chatDao != null) {
            return chatDao;
        }
        synchronized (this) {
            if (chatDao == null) {
                chatDao = new ChatLevelDao(this);
            }
            return chatDao;
        }
    }

    @Override
    public FriendsSenseTabStore getFriendsSenseTabStore() {
        // This field holds the FriendsSenseTab DAO despite its name.
        if (chatLevelDao != null) {
            return chatLevelDao;
        }
        synchronized (this) {
            if (chatLevelDao == null) {
                chatLevelDao = new FriendsSenseTabDao(this);
            }
            return chatLevelDao;
        }
    }

    @Override
    public SenseTabOpenHistoryStore getSenseTabOpenHistoryStore() {
        if (experienceDao != null) {
            return experienceDao;
        }
        synchronized (this) {
            if (experienceDao == null) {
                experienceDao = new SenseTabOpenHistoryDao(this);
            }
            return experienceDao;
        }
    }

    @Override
    public FriendsMoodHistoryStore getFriendsMoodHistoryStore() {
        // This field holds the FriendsMoodHistory DAO despite its name.
        if (senseTabDao != null) {
            return senseTabDao;
        }
        synchronized (this) {
            if (senseTabDao == null) {
                senseTabDao = new FriendsMoodHistoryDao(this);
            }
            return senseTabDao;
        }
    }
}
