/*
 * Implements ProjectDao on a Room database over the projects_Entity table, whose five columns are
 * all text, bpm included. Whole-entity inserts and deletes go through adapters built once in the
 * constructor. Updating a project's JSON and deleting by id use shared statements that each call
 * acquires, binds, runs in a transaction and releases. getAll reads every row back into a
 * ProjectsEntity. The write methods and getAll first check that they are not inside a suspending
 * Room transaction.
 */
package com.garrezo.datasource.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Written by hand in the style of the generated sampler kit DAO, from the queries in ProjectDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectDao_Impl implements ProjectDao {
  private final RoomDatabase db;

  // Reuses one compiled statement for every entity in an insertAll batch.
  private final EntityInsertionAdapter<ProjectsEntity> insertionAdapterOfProjectsEntity;

  private final EntityDeletionOrUpdateAdapter<ProjectsEntity> deletionAdapterOfProjectsEntity;

  // Shared statements are reused between calls only if each caller releases what it acquired.
  private final SharedSQLiteStatement updateByIdStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public ProjectDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfProjectsEntity = new EntityInsertionAdapter<ProjectsEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an entity that clashes with a stored row on a unique or primary key
        // replaces that row rather than failing.
        return "INSERT OR REPLACE INTO `projects_Entity` (`project_id`,`project_json`,`name`,`geners`,`bpm`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectsEntity value) {
        // Null getters bind SQL NULL; the placeholder numbers follow the column list in the query
        // above.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
        if (value.getProjectJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectJson());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The genre value is bound into the column spelled geners, and getAll reads that same
        // column back, so the two names must change together.
        if (value.getGenre() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGenre());
        }
        // bpm is stored and bound as a string, not a number.
        if (value.getBpm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBpm());
        }
      }
    };
    // @Delete matches the row by its primary key only.
    this.deletionAdapterOfProjectsEntity = new EntityDeletionOrUpdateAdapter<ProjectsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `projects_Entity` WHERE `project_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectsEntity value) {
        // Only the id is bound, so the entity's other fields make no difference; a null id binds
        // NULL and deletes nothing.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
      }
    };
    this.updateByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The JSON fills the first placeholder and the id the second, matching the bind order in
        // updateById.
        final String _query = "UPDATE projects_Entity SET project_json= ? WHERE project_id = ?";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM projects_Entity WHERE project_id= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ProjectsEntity... project) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The batch is all or nothing: if one insert throws, endTransaction rolls back those already
      // written.
      insertionAdapterOfProjectsEntity.insert(project);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final ProjectsEntity user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle runs the delete once for this entity; a project not in the table changes nothing.
      deletionAdapterOfProjectsEntity.handle(user);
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
    // A null projectJson clears the column. A null id binds NULL, which matches no row, so the
    // update changes nothing.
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
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Handed back after the transaction ends, even when the update throws.
      updateByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // A null id matches no row, so nothing is deleted.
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
  public List<ProjectsEntity> getAll() {
    final String _sql = "SELECT * FROM projects_Entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled query released in finally, even if mapping throws.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop; a missing column throws here.
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfProjectJson = CursorUtil.getColumnIndexOrThrow(_cursor, "project_json");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "geners");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      // Sized to the row count; an empty table gives an empty list.
      final List<ProjectsEntity> _result = new ArrayList<ProjectsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProjectsEntity _item;
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final String _tmpProjectJson;
        if (_cursor.isNull(_cursorIndexOfProjectJson)) {
          _tmpProjectJson = null;
        } else {
          _tmpProjectJson = _cursor.getString(_cursorIndexOfProjectJson);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        final String _tmpBpm;
        if (_cursor.isNull(_cursorIndexOfBpm)) {
          _tmpBpm = null;
        } else {
          _tmpBpm = _cursor.getString(_cursorIndexOfBpm);
        }
        // Each row becomes a new ProjectsEntity, with NULL columns passed as null.
        _item = new ProjectsEntity(_tmpProjectId,_tmpProjectJson,_tmpName,_tmpGenre,_tmpBpm);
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
