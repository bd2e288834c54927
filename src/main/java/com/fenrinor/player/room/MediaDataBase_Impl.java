/*
 * Room-generated subclass of MediaDataBase that supplies the SQLite open helper, schema setup and
 * checking, change tracking and the DAO. createOpenHelper wires a RoomOpenHelper delegate whose
 * callbacks create or drop the MediaParams table, notify registered callbacks, and compare the
 * on-disk table with the entity. createInvalidationTracker watches that table, and getMediaDao
 * lazily builds a single DAO. SQL runs through an instrumentation wrapper when the handle is a
 * framework SQLiteDatabase, and directly otherwise; both paths run the same statement.
 */
package com.fenrinor.player.room;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@NBSInstrumented
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDataBase_Impl extends MediaDataBase {
  // volatile so the double-checked lock in getMediaDao publishes a fully built DAO.
  private volatile MediaDao _mediaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version, matching version = 1 on MediaDataBase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Columns mirror MediaParams: path is the text primary key, and every column is NOT
          // NULL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaParams` (`path` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `video_length` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `MediaParams` (`path` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `video_length` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Stores the identity hash under fixed row id 42; it must equal the first hash passed to
          // RoomOpenHelper below.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0bdacf8e4ac6dc6a11477950b66071d')");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0bdacf8e4ac6dc6a11477950b66071d')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the data table, then tells each registered callback that a destructive migration
        // happened.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `MediaParams`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `MediaParams`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the tracker set up before callbacks run, so callbacks see a
        // ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrating; this schema declares no such
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns take name, type, notNull, primary key position (1 for path, 0
        // otherwise), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsMediaParams = new HashMap<String, TableInfo.Column>(4);
        _columnsMediaParams.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaParams.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaParams.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaParams.put("video_length", new TableInfo.Column("video_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaParams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaParams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaParams = new TableInfo("MediaParams", _columnsMediaParams, _foreignKeysMediaParams, _indicesMediaParams);
        final TableInfo _existingMediaParams = TableInfo.read(_db, "MediaParams");
        // Any difference from the table read from disk fails validation, with a message giving
        // both the expected and the found schema.
        if (! _infoMediaParams.equals(_existingMediaParams)) {
          return new RoomOpenHelper.ValidationResult(false, "MediaParams(com.fenrinor.player.been.MediaParams).\n"
                  + " Expected:\n" + _infoMediaParams + "\n"
                  + " Found:\n" + _existingMediaParams);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d0bdacf8e4ac6dc6a11477950b66071d", "30bb5e4d2c2ef16f42d2f9453d9eadf7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory builds the helper from the database name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so only MediaParams is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MediaParams");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction, so a failure leaves the table unchanged.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `MediaParams`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `MediaParams`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies the log back into the database
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public MediaDao getMediaDao() {
    // Lock-free fast path once the DAO exists; the synchronized block rechecks, so only one
    // MediaDao_Impl is made per database.
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }
}
