/*
 * Keeps sampler kits in one SQLite table through Room, with each row holding an id string and a
 * JSON string. The constructor prepares an insert adapter and two shared statements, one that
 * updates the JSON by id and one that deletes by id. Each write method binds its arguments and
 * runs in its own transaction. Methods that use a shared statement release it in a finally block
 * so later calls can reuse it. The two read methods take a pooled query, copy cursor values into
 * Java objects, and close the cursor and release the query in a finally block.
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
public final class SamplerKitsDao_Impl implements SamplerKitsDao {
  // Every transaction and query in this class begins and ends on this one database handle.
  private final RoomDatabase db;

  // Built once in the constructor and reused by every insertAll call.
  private final EntityInsertionAdapter<SamplerKitsEntity> insertionAdapterOfSamplerKitsEntity;

  // A shared statement is compiled once and handed out through acquire; each acquire here is
  // matched by a release in a finally block.
  private final SharedSQLiteStatement updateByIdStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public SamplerKitsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfSamplerKitsEntity = new EntityInsertionAdapter<SamplerKitsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an entity whose samplerKitId already exists overwrites that
        // row instead of failing, so insertAll also acts as an upsert.
        return "INSERT OR REPLACE INTO `SamplerKitsEntity` (`samplerKitId`,`samplerKit_json`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SamplerKitsEntity value) {
        // Nulls need bindNull because bindString rejects null; indexes 1 and 2 follow the column
        // order in the INSERT text.
        if (value.getSamplerKitId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSamplerKitId());
        }
        if (value.getSamplerKitJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSamplerKitJson());
        }
      }
    };
    this.updateByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The JSON is placeholder 1 and the id is placeholder 2, because SET comes before WHERE in
        // the text; updateById binds them in that order.
        final String _query = "UPDATE SamplerKitsEntity SET samplerKit_json=? WHERE samplerKitId = ?";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SamplerKitsEntity WHERE samplerKitId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final SamplerKitsEntity... samplerKit) {
    // Guards against running this blocking call inside a suspending Room transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All given entities are written in one transaction. If the third of three inserts throws,
      // setTransactionSuccessful is skipped, endTransaction rolls back, and none of the three is
      // kept.
      insertionAdapterOfSamplerKitsEntity.insert(samplerKit);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateById(final String id, final String samplerKitJson) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and the finally block
    // releases it even if execution throws.
    final SupportSQLiteStatement _stmt = updateByIdStatement.acquire();
    int _argIndex = 1;
    if (samplerKitJson == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, samplerKitJson);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    db.beginTransaction();
    try {
      // The changed-row count is discarded. An unknown id changes nothing and raises no error, and
      // a null id binds NULL, which never equals anything in SQL, so no row is updated.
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
    // Same acquire, bind, execute, release pattern as updateById; deleting an id that is not
    // present is a silent no-op.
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
  public List<SamplerKitsEntity> getAll() {
    final String _sql = "SELECT * FROM SamplerKitsEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Both column indexes are looked up by name once, throwing if either column is absent, and
      // then reused for every row.
      final int _cursorIndexOfSamplerKitId = CursorUtil.getColumnIndexOrThrow(_cursor, "samplerKitId");
      final int _cursorIndexOfSamplerKitJson = CursorUtil.getColumnIndexOrThrow(_cursor, "samplerKit_json");
      // The list is sized to the row count; an empty table gives an empty list, not null.
      final List<SamplerKitsEntity> _result = new ArrayList<SamplerKitsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SamplerKitsEntity _item;
        final String _tmpSamplerKitId;
        if (_cursor.isNull(_cursorIndexOfSamplerKitId)) {
          _tmpSamplerKitId = null;
        } else {
          _tmpSamplerKitId = _cursor.getString(_cursorIndexOfSamplerKitId);
        }
        final String _tmpSamplerKitJson;
        if (_cursor.isNull(_cursorIndexOfSamplerKitJson)) {
          _tmpSamplerKitJson = null;
        } else {
          _tmpSamplerKitJson = _cursor.getString(_cursorIndexOfSamplerKitJson);
        }
        _item = new SamplerKitsEntity(_tmpSamplerKitId,_tmpSamplerKitJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSamplerKitJsonById(final String id) {
    // Only the first row is read. A missing id and a row whose JSON column is NULL both return
    // null, so callers cannot tell them apart.
    final String _sql = "SELECT samplerKit_json FROM SamplerKitsEntity WHERE samplerKitId = ?";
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

  // No type converters are listed, since both columns map to plain Strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
