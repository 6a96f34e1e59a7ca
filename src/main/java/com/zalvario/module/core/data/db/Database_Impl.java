/*
 * Defines the app's SQLite schema, a single User table at version 1, and hands out its one
 * data-access object. createOpenHelper wraps a delegate whose hooks create, drop and validate that
 * table and forward create, open and destructive-migration events to registered callbacks. getDao
 * builds a UserDaoImpl on first call and reuses it afterwards, while the invalidation tracker
 * watches the same table. clearAllTables empties the table inside a transaction and then compacts
 * the file.
 */
package com.zalvario.module.core.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.user.UserDaoImpl;
import app.user.UserDataSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class Database_Impl extends Database {
  /**
   * Volatile so the double-checked locking in getDao publishes a fully built instance to threads
   * that read it without the lock.
   */
  private volatile UserDataSource userDao;

  @Override
  public UserDataSource getDao() {
    // Lock-free fast path; threads that both see null serialize on this, and the second null check
    // keeps them from creating two UserDaoImpl instances.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the User table is watched; both maps stay empty because this schema has no shadow
    // tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1; the two hash strings passed after it let the helper
    // tell whether an existing file matches this schema, and the first equals the hash
    // createAllTables stores.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // studentId is the only NOT NULL column and the sole primary key; every other column may
        // hold null, which onValidateSchema expects as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`studentId` TEXT NOT NULL, `userId` TEXT, `email` TEXT, `userType` TEXT, `userImage` TEXT, `designation` TEXT, `subject` TEXT, `name` TEXT, `role` TEXT, `signUpVerify` INTEGER, `secondsLeft` TEXT, `enrolledTerm` TEXT, `enrolledDate` TEXT, `enrolledProgram` TEXT, PRIMARY KEY(`studentId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for the hash, so running this again overwrites it
        // instead of failing on the key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75e7d4c5de48063ce0f548ee48b61d78')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only User is dropped; callbacks learn of the destructive migration after the table is
        // gone.
        db.execSQL("DROP TABLE IF EXISTS `User`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the tracker setup and the callbacks run, so they work
        // against the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column takes name, SQL type, not-null flag, primary-key position, default value and
        // a creation flag; studentId is key position 1 and the rest use 0, meaning not part of the
        // key.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        _columnsUser.put("studentId", new TableInfo.Column("studentId", "TEXT", true, 1, null, 1));
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, 1));
        _columnsUser.put("userImage", new TableInfo.Column("userImage", "TEXT", false, 0, null, 1));
        _columnsUser.put("designation", new TableInfo.Column("designation", "TEXT", false, 0, null, 1));
        _columnsUser.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
        _columnsUser.put("signUpVerify", new TableInfo.Column("signUpVerify", "INTEGER", false, 0, null, 1));
        _columnsUser.put("secondsLeft", new TableInfo.Column("secondsLeft", "TEXT", false, 0, null, 1));
        _columnsUser.put("enrolledTerm", new TableInfo.Column("enrolledTerm", "TEXT", false, 0, null, 1));
        _columnsUser.put("enrolledDate", new TableInfo.Column("enrolledDate", "TEXT", false, 0, null, 1));
        _columnsUser.put("enrolledProgram", new TableInfo.Column("enrolledProgram", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // The table as it exists on disk; any difference in columns, types, nullability, key
        // order, foreign keys or indices fails validation with both descriptions in the message.
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.zalvario.module.core.data.db.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "75e7d4c5de48063ce0f548ee48b61d78", "0b9f05144814e29257b694bfa250ad5b");
    // The RoomOpenHelper becomes the SQLite callback, so the factory's helper runs its create,
    // open and migrate hooks when the file is first used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming hit the disk, so this throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages back, then VACUUM
      // shrinks the file; VACUUM is skipped while an outer transaction is open because SQLite
      // refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no automatic migrations, so this list and the spec set below are both empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters the DAO needs are keyed by the interface type that getDao returns.
    _typeConvertersMap.put(UserDataSource.class, UserDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
