/*
 * Room database over five tables (projects, drum kits, user drum kits, sampler kits, presets)
 * whose rows are mostly JSON text. createOpenHelper gives Room a RoomOpenHelper whose delegate
 * creates, drops and checks those tables for schema version 2. Each DAO getter builds its
 * implementation once against this database. The invalidation tracker and clearAllTables name the
 * same five tables, so a table's name must change in the SQL, the validation calls, the tracker
 * and clearAllTables together.
 */
package com.garrezo.datasource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the style of Room's generated database. The sampler kit and user drum kit
 * tables are named as their committed DAO implementations read and write them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile and is filled once under the database lock by its getter, so a
  // thread that reads it as non-null sees a fully built DAO.
  private volatile ProjectDao _projectDao;

  private volatile DrumKitsDao _drumKitsDao;

  private volatile UserDrumKitsDao _userDrumKitsDao;

  private volatile SamplerKitsDao _samplerKitsDao;

  private volatile PresetsDao _presetsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 2 is the schema version that RoomOpenHelper compares with the file's stored version.
    // When they differ, the configured migrations run, or, where Room may fall back, dropAllTables
    // then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Every primary key is a non-null TEXT id and every other column is nullable TEXT,
        // matching the column calls in onValidateSchema. A change made here but not there makes
        // opening fail validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `projects_Entity` (`project_id` TEXT NOT NULL, `project_json` TEXT, `name` TEXT, `geners` TEXT, `bpm` TEXT, PRIMARY KEY(`project_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `drum_kits_entity` (`drum_kit_id` TEXT NOT NULL, `drum_kit_json` TEXT, PRIMARY KEY(`drum_kit_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserDrumKitsEntity` (`drumKitId` TEXT NOT NULL, `drumKit_json` TEXT, PRIMARY KEY(`drumKitId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SamplerKitsEntity` (`samplerKitId` TEXT NOT NULL, `samplerKit_json` TEXT, PRIMARY KEY(`samplerKitId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `presets_entity` (`preset_id` TEXT NOT NULL, `drum_preset_details_json` TEXT, `drum_kit_id` TEXT, `drum_kit_preset_to_load_json` TEXT, PRIMARY KEY(`preset_id`))");
        // Records the identity hash in Room's master table. It is the same string passed as the
        // first hash to RoomOpenHelper below, which compares the two on open to catch a schema
        // changed without a version bump.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1d0c6e3f2a4e8f9a7c1d2e3f4a5b6c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `projects_Entity`");
        db.execSQL("DROP TABLE IF EXISTS `drum_kits_entity`");
        db.execSQL("DROP TABLE IF EXISTS `UserDrumKitsEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SamplerKitsEntity`");
        db.execSQL("DROP TABLE IF EXISTS `presets_entity`");
        // Runs after all five tables are gone, so each callback hears of the destructive migration
        // once the data is already lost. With no callbacks configured the list is null and the
        // loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a newly created file, passing the event to each registered
        // callback, if any.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker started before the callbacks run, so a
        // callback's onOpen already works against a usable, observed database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops Room's full-text sync triggers before migrations alter the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The tables are checked in order and the first mismatch is returned, so a broken projects
        // table hides any later one. For example, a file whose projects table lacks bpm fails
        // here, and the message names projects_Entity with its expected and found columns.
        final RoomOpenHelper.ValidationResult _projects = validate(db, "projects_Entity",
            column("project_id", "TEXT", true, 1), column("project_json", "TEXT", false, 0),
            column("name", "TEXT", false, 0), column("geners", "TEXT", false, 0), column("bpm", "TEXT", false, 0));
        if (!_projects.isValid) {
          return _projects;
        }
        final RoomOpenHelper.ValidationResult _drumKits = validate(db, "drum_kits_entity",
            column("drum_kit_id", "TEXT", true, 1), column("drum_kit_json", "TEXT", false, 0));
        if (!_drumKits.isValid) {
          return _drumKits;
        }
        final RoomOpenHelper.ValidationResult _userDrumKits = validate(db, "UserDrumKitsEntity",
            column("drumKitId", "TEXT", true, 1), column("drumKit_json", "TEXT", false, 0));
        if (!_userDrumKits.isValid) {
          return _userDrumKits;
        }
        final RoomOpenHelper.ValidationResult _samplerKits = validate(db, "SamplerKitsEntity",
            column("samplerKitId", "TEXT", true, 1), column("samplerKit_json", "TEXT", false, 0));
        if (!_samplerKits.isValid) {
          return _samplerKits;
        }
        final RoomOpenHelper.ValidationResult _presets = validate(db, "presets_entity",
            column("preset_id", "TEXT", true, 1), column("drum_preset_details_json", "TEXT", false, 0),
            column("drum_kit_id", "TEXT", false, 0), column("drum_kit_preset_to_load_json", "TEXT", false, 0));
        if (!_presets.isValid) {
          return _presets;
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1d0c6e3f2a4e8f9a7c1d2e3f4a5b6c", "0d4e1c9b7a5f3e2d1c0b9a8f7e6d5c4b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds an expected column with no default value. primaryKeyPosition is 1 for each table's
  // single key column and 0 for the rest.
  private static TableInfo.Column column(final String name, final String type, final boolean notNull, final int primaryKeyPosition) {
    return new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
  }

  // Builds the expected TableInfo from the given columns, with empty foreign key and index sets,
  // and compares it with what TableInfo.read finds in the file. The map is keyed by column name,
  // so a repeated name would keep only the last column passed.
  private static RoomOpenHelper.ValidationResult validate(final SupportSQLiteDatabase db, final String table, final TableInfo.Column... columns) {
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(columns.length);
    for (TableInfo.Column _column : columns) {
      _columns.put(_column.name, _column);
    }
    final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(db, table);
    if (!_info.equals(_existing)) {
      // The message gives the table, then the expected layout, then the found one, for the failure
      // Room reports on open.
      return new RoomOpenHelper.ValidationResult(false, table + "(com.garrezo.datasource.database).\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables or views are mapped, so observers are keyed directly by the five
    // table names below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "projects_Entity","drum_kits_entity","UserDrumKitsEntity","SamplerKitsEntity","presets_entity");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread. All five tables are emptied in one transaction, so a failing
    // DELETE leaves every table as it was.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `projects_Entity`");
      _db.execSQL("DELETE FROM `drum_kits_entity`");
      _db.execSQL("DELETE FROM `UserDrumKitsEntity`");
      _db.execSQL("DELETE FROM `SamplerKitsEntity`");
      _db.execSQL("DELETE FROM `presets_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even after a failure: a full WAL checkpoint moves the writes into the main
      // file, then VACUUM shrinks it. VACUUM runs only when no outer transaction is still open,
      // because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converters its implementation lists. DrumKitsDao_Impl's list
    // is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProjectDao.class, ProjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DrumKitsDao.class, DrumKitsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDrumKitsDao.class, UserDrumKitsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SamplerKitsDao.class, SamplerKitsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetsDao.class, PresetsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so a version change depends on the
    // configured migrations or on destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProjectDao userDao() {
    // Double-checked construction. The unlocked read serves later calls cheaply, and the second
    // check under the lock keeps two threads from each building a DAO. The other four getters
    // follow the same pattern.
    if (_projectDao != null) {
      return _projectDao;
    } else {
      // All five getters lock on the database itself, so they share one lock, but only while a DAO
      // is first being built.
      synchronized(this) {
        if(_projectDao == null) {
          _projectDao = new ProjectDao_Impl(this);
        }
        return _projectDao;
      }
    }
  }

  @Override
  public DrumKitsDao drumKitsDao() {
    if (_drumKitsDao != null) {
      return _drumKitsDao;
    } else {
      synchronized(this) {
        if(_drumKitsDao == null) {
          _drumKitsDao = new DrumKitsDao_Impl(this);
        }
        return _drumKitsDao;
      }
    }
  }

  @Override
  public UserDrumKitsDao userDrumKitsDao() {
    if (_userDrumKitsDao != null) {
      return _userDrumKitsDao;
    } else {
      synchronized(this) {
        if(_userDrumKitsDao == null) {
          _userDrumKitsDao = new UserDrumKitsDao_Impl(this);
        }
        return _userDrumKitsDao;
      }
    }
  }

  @Override
  public SamplerKitsDao samplerKitsDao() {
    if (_samplerKitsDao != null) {
      return _samplerKitsDao;
    } else {
      synchronized(this) {
        if(_samplerKitsDao == null) {
          _samplerKitsDao = new SamplerKitsDao_Impl(this);
        }
        return _samplerKitsDao;
      }
    }
  }

  @Override
  public PresetsDao presetsDao() {
    if (_presetsDao != null) {
      return _presetsDao;
    } else {
      synchronized(this) {
        if(_presetsDao == null) {
          // Same once-only construction; after it, every caller shares this PresetsDao_Impl.
          _presetsDao = new PresetsDao_Impl(this);
        }
        return _presetsDao;
      }
    }
  }
}
