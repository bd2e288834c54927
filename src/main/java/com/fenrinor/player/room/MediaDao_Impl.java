/*
 * Room implementation of MediaDao for the MediaParams table. insert binds an entity's four fields
 * into a prepared INSERT and runs it inside a transaction. findByPath runs a pooled parameterized
 * query and maps the first row back into a MediaParams. Both assert they are not inside a
 * suspending transaction before touching the database.
 */
package com.fenrinor.player.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrinor.player.been.MediaParams;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDao_Impl implements MediaDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<MediaParams> insertionAdapter;

  public MediaDao_Impl(RoomDatabase database) {
    this.database = database;
    // The adapter prepares createQuery's SQL and fills it through bind; placeholder indexes 1 to 4
    // must follow the column list's order.
    this.insertionAdapter = new EntityInsertionAdapter<MediaParams>(database) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting an existing path fails with a constraint error instead of replacing
        // the row.
        return "INSERT OR ABORT INTO `MediaParams` (`path`,`width`,`height`,`video_length`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaParams value) {
        // A null path is bound as SQL NULL here rather than rejected in Java.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        stmt.bindLong(2, value.getWidth());
        stmt.bindLong(3, value.getHeight());
        stmt.bindLong(4, value.getVideoLength());
      }
    };
  }

  @Override
  public void insert(final MediaParams param) {
    database.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction rolls the
    // insert back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(param);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public MediaParams findByPath(final String path) {
    // SQLite table names ignore case, so mediaparams refers to the MediaParams table.
    final String _sql = "SELECT * FROM mediaparams WHERE path=?";
    // Borrows a statement with one argument slot from Room's pool; the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Throws when a column is absent, e.g. if the table differs from the entity.
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
      final MediaParams _result;
      // path is the primary key, so at most one row matches; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new MediaParams();
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final long _tmpVideoLength;
        _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
        _result.setVideoLength(_tmpVideoLength);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
