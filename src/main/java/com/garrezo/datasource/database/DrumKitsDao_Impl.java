/*
 * Reads and writes drum_kits_entity, one row per kit with its JSON as text. The insertion adapter
 * and the two shared statements are built once per DAO and reused, with each acquire paired with a
 * release in finally. Writes run inside a database transaction, and reads use a pooled
 * RoomSQLiteQuery released after its cursor closes. Each method first asserts it is not inside a
 * suspending transaction.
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

/**
 * Written by hand in the style of the generated sampler kit DAO, from the queries in DrumKitsDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DrumKitsDao_Impl implements DrumKitsDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<DrumKitsEntity> insertionAdapterOfDrumKitsEntity;

  // Reused across calls, so every call binds all of its arguments again before executing.
  private final SharedSQLiteStatement updateByIdStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public DrumKitsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfDrumKitsEntity = new EntityInsertionAdapter<DrumKitsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an existing id overwrite its row. Inserting ("k1", A) and then ("k1",
        // B) leaves one row holding B.
        return "INSERT OR REPLACE INTO `drum_kits_entity` (`drum_kit_id`,`drum_kit_json`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DrumKitsEntity value) {
        // Index 1 is the id and index 2 the JSON, following the VALUES list. A null JSON is stored
        // as SQL NULL.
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
        // Placeholder 1 is the JSON and placeholder 2 the id, which is why updateById binds them
        // in that order.
        final String _query = "UPDATE drum_kits_entity SET drum_kit_json= ? WHERE drum_kit_id = ?";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drum_kits_entity WHERE drum_kit_id= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final DrumKitsEntity... drumKit) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfDrumKitsEntity.insert(drumKit);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateById(final String id, final String drumKitJson) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateByIdStatement.acquire();
    int _argIndex = 1;
    if (drumKitJson == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, drumKitJson);
    }
    _argIndex = 2;
    // A null id is bound as NULL, and "= NULL" is never true in SQL, so the update matches no row.
    // An id with no row likewise changes nothing and raises no error.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    db.beginTransaction();
    try {
      // The changed-row count that executeUpdateDelete returns is dropped.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released in finally, so the statement goes back for reuse even when the update throws.
      updateByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // As in updateById, a null id or an unknown id deletes nothing and raises no error.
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
  public List<DrumKitsEntity> getAll() {
    final String _sql = "SELECT * FROM drum_kits_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfDrumKitId = CursorUtil.getColumnIndexOrThrow(_cursor, "drum_kit_id");
      final int _cursorIndexOfDrumKitJson = CursorUtil.getColumnIndexOrThrow(_cursor, "drum_kit_json");
      // Sized from the cursor's row count. An empty table gives an empty list, never null.
      final List<DrumKitsEntity> _result = new ArrayList<DrumKitsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DrumKitsEntity _item;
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
        // Null columns become null constructor arguments instead of being skipped, so each row
        // yields exactly one entity.
        _item = new DrumKitsEntity(_tmpDrumKitId,_tmpDrumKitJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getDrumKitJsonById(final String id) {
    final String _sql = "SELECT drum_kit_json FROM drum_kits_entity WHERE drum_kit_id = ?";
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

  // No type converters are needed, since both columns map to plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
