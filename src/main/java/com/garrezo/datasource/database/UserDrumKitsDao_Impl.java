/*
 * Persists user drum kits in a two-column SQLite table of id and JSON strings, using Room. Writes
 * go through a prepared upsert adapter or through shared UPDATE and DELETE statements keyed by
 * drumKitId. Each write runs in its own transaction. A shared statement is released after use so
 * later calls can acquire it again. Reads bind a pooled query, map the cursor to entities or a
 * single JSON string, and then close the cursor and release the query.
 */
package com.garrezo.datasource.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDrumKitsDao_Impl implements UserDrumKitsDao {
  private final RoomDatabase db;

  // Compiled once and used by each insertAll.
  private final EntityInsertionAdapter<UserDrumKitsEntity> insertionAdapterOfUserDrumKitsEntity;

  // acquire in the write methods hands out this statement, and their finally blocks give it back
  // with release.
  private final SharedSQLiteStatement updateByIdStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public UserDrumKitsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfUserDrumKitsEntity = new EntityInsertionAdapter<UserDrumKitsEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, an entity with an existing drumKitId replaces the stored row
        // rather than causing a constraint error.
        return "INSERT OR REPLACE INTO `UserDrumKitsEntity` (`drumKitId`,`drumKit_json`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDrumKitsEntity value) {
        // Nulls must be bound with bindNull, since bindString does not accept null; slots 1 and 2
        // match the column list above.
        if (value.getDrumKitId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDrumKitId());
        }
        if (value.getDrumKitJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDrumKitJson());
        }
      }
    };
    this.updateByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is JSON, then id, and updateById binds in that same order.
        final String _query = "UPDATE UserDrumKitsEntity SET drumKit_json=? WHERE drumKitId = ?";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserDrumKitsEntity WHERE drumKitId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final UserDrumKitsEntity... drumKit) {
    // Rejects use inside a suspending Room transaction, where this blocking call must not run.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole batch shares one transaction, so an exception part way through rolls back every
      // row written so far.
      insertionAdapterOfUserDrumKitsEntity.insert(drumKit);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateById(final String id, final String drumKitJson) {
    db.assertNotSuspendingTransaction();
    // The statement is bound before beginTransaction, and the finally block releases it whether or
    // not execution succeeds.
    final SupportSQLiteStatement _stmt = updateByIdStatement.acquire();
    int _argIndex = 1;
    if (drumKitJson == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, drumKitJson);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    db.beginTransaction();
    try {
      // The number of affected rows is ignored. An absent id is not reported, and a null id
      // matches nothing because NULL = NULL is not true in SQL.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    db.assertNotSuspendingTransaction();
    // Follows the updateById pattern, and deleting a drumKitId that does not exist changes nothing
    // without error.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public List<UserDrumKitsEntity> getAll() {
    final String _sql = "SELECT * FROM UserDrumKitsEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The cursor is used directly without a copy, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are resolved by name before the loop and throw if a column is missing.
      final int _cursorIndexOfDrumKitId = CursorUtil.getColumnIndexOrThrow(_cursor, "drumKitId");
      final int _cursorIndexOfDrumKitJson = CursorUtil.getColumnIndexOrThrow(_cursor, "drumKit_json");
      // The list starts sized to the row count, and an empty table yields an empty list.
      final List<UserDrumKitsEntity> _result = new ArrayList<UserDrumKitsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserDrumKitsEntity _item;
        final String _tmpDrumKitId;
        if (_cursor.isNull(_cursorIndexOfDrumKitId)) {
          _tmpDrumKitId = null;
        } else {
          _tmpDrumKitId = _cursor.getString(_cursorIndexOfDrumKitId);
        }
        final String _tmpDrumKitJson;
        if (_cursor.isNull(_cursorIndexOfDrumKitJson)) {
          _tmpDrumKitJson = null;
        } else {
          _tmpDrumKitJson = _cursor.getString(_cursorIndexOfDrumKitJson);
        }
        _item = new UserDrumKitsEntity(_tmpDrumKitId,_tmpDrumKitJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getUserDrumKitJsonById(final String id) {
    final String _sql = "SELECT drumKit_json FROM UserDrumKitsEntity WHERE drumKitId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      // Only the first matching row is read. Null is returned both when no row has this id and
      // when its JSON column is NULL.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are required, as both fields are Strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
