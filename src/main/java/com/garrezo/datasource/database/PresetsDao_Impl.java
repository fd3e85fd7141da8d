/*
 * Implements PresetsDao on a Room database over the presets_entity table, whose four columns are
 * all text. Writes use statements built once in the constructor: an insert-or-replace adapter for
 * whole rows, plus two shared statements that update or delete by preset_id. Each write borrows
 * its statement, binds it, runs it inside a transaction and hands it back. Reads build a one-off
 * query, run it through DBUtil and map each cursor row to a PresetsEntity or a plain string,
 * closing the cursor and releasing the query in finally. Each of the six instance methods first
 * checks that it is not running inside a suspending Room transaction.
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
 * Written by hand in the style of the generated sampler kit DAO, from the queries in PresetsDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetsDao_Impl implements PresetsDao {
  // The database that every statement and query runs against; it also owns the transactions that
  // the write methods open.
  private final RoomDatabase db;

  // Built once; insert reuses its compiled statement for each entity passed and binds the columns
  // in the order named in createQuery.
  private final EntityInsertionAdapter<PresetsEntity> insertionAdapterOfPresetsEntity;

  // Shared statements are compiled on first use and reused between calls. A caller must release
  // what it acquires, or the next acquire compiles a fresh statement.
  private final SharedSQLiteStatement updateByIdStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public PresetsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfPresetsEntity = new EntityInsertionAdapter<PresetsEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an entity that clashes with a stored row on a unique or primary key
        // replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `presets_entity` (`preset_id`,`drum_preset_details_json`,`drum_kit_id`,`drum_kit_preset_to_load_json`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PresetsEntity value) {
        // Each null getter binds SQL NULL rather than a string. The placeholder numbers 1 to 4
        // follow the column list above, so reordering either side breaks the mapping.
        if (value.getPresetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPresetId());
        }
        if (value.getDrumPresetDetailsJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDrumPresetDetailsJson());
        }
        if (value.getDrumKitId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDrumKitId());
        }
        if (value.getDrumKitPresetToLoadJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDrumKitPresetToLoadJson());
        }
      }
    };
    this.updateByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new JSON and the second is the id, which is why updateById
        // binds projectJson to 1 and id to 2.
        final String _query = "UPDATE presets_entity SET drum_kit_preset_to_load_json= ? WHERE preset_id = ?";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM presets_entity WHERE preset_id= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final PresetsEntity... preset) {
    // Throws when called from a coroutine context inherited from a suspending Room transaction.
    db.assertNotSuspendingTransaction();
    // One transaction wraps the whole batch. Either every entity is written or, if one insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls all of them back.
    db.beginTransaction();
    try {
      // An empty array inserts nothing and commits an empty transaction.
      insertionAdapterOfPresetsEntity.insert(preset);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateById(final String id, final String projectJson) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateByIdStatement.acquire();
    int _argIndex = 1;
    // A null projectJson sets the column to NULL. A null id binds NULL, and because preset_id =
    // NULL is never true in SQL, no row changes.
    if (projectJson == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectJson);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    db.beginTransaction();
    try {
      // Changing zero rows, when no preset has this id, is not an error; the returned count is
      // discarded.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after the transaction ends, even on failure, so the next call can reuse the
      // statement.
      updateByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // As in updateById, a null id matches no row, so nothing is deleted.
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
  public List<PresetsEntity> getAll() {
    final String _sql = "SELECT * FROM presets_entity";
    // The query has no bound arguments; the pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, not per row; a column missing from the result
      // throws here.
      final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
      final int _cursorIndexOfDrumPresetDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "drum_preset_details_json");
      final int _cursorIndexOfDrumKitId = CursorUtil.getColumnIndexOrThrow(_cursor, "drum_kit_id");
      final int _cursorIndexOfDrumKitPresetToLoadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "drum_kit_preset_to_load_json");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<PresetsEntity> _result = new ArrayList<PresetsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PresetsEntity _item;
        final String _tmpPresetId;
        if (_cursor.isNull(_cursorIndexOfPresetId)) {
          _tmpPresetId = null;
        } else {
          _tmpPresetId = _cursor.getString(_cursorIndexOfPresetId);
        }
        final String _tmpDrumPresetDetailsJson;
        if (_cursor.isNull(_cursorIndexOfDrumPresetDetailsJson)) {
          _tmpDrumPresetDetailsJson = null;
        } else {
          _tmpDrumPresetDetailsJson = _cursor.getString(_cursorIndexOfDrumPresetDetailsJson);
        }
        final String _tmpDrumKitId;
        if (_cursor.isNull(_cursorIndexOfDrumKitId)) {
          _tmpDrumKitId = null;
        } else {
          _tmpDrumKitId = _cursor.getString(_cursorIndexOfDrumKitId);
        }
        final String _tmpDrumKitPresetToLoadJson;
        if (_cursor.isNull(_cursorIndexOfDrumKitPresetToLoadJson)) {
          _tmpDrumKitPresetToLoadJson = null;
        } else {
          _tmpDrumKitPresetToLoadJson = _cursor.getString(_cursorIndexOfDrumKitPresetToLoadJson);
        }
        // Each row becomes a new PresetsEntity, with NULL columns passed as null.
        _item = new PresetsEntity(_tmpPresetId,_tmpDrumPresetDetailsJson,_tmpDrumKitId,_tmpDrumKitPresetToLoadJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getADrumKitPresetToLoadJson(final String id) {
    final String _sql = "SELECT drum_kit_preset_to_load_json FROM presets_entity WHERE preset_id = ?";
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
      // Only the first matching row is read. A missing preset and a stored NULL both give null, so
      // callers cannot tell them apart.
      if(_cursor.moveToFirst()) {
        // Index 0 is the only column the query selects, so no name lookup is needed.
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

  @Override
  public List<String> getAllDrumKitPresetDetailsJson() {
    final String _sql = "SELECT drum_preset_details_json FROM presets_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A row whose details column is NULL adds a null element, so the list has one entry per
        // row.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column is text, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
