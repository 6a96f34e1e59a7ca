/*
 * Stores one kind of row, User, in a Room database and reads it back by studentId, through three
 * methods that finish via a Kotlin Continuation. saveUser and refresh write inside a transaction,
 * and getUserById runs a read-only query. The codec field turns the name and enrolled-program
 * objects into text on the way in and back into objects on the way out, so the write and read
 * paths must call matching codec methods. Column names in the insert SQL, the positional binds and
 * the cursor lookups must all agree with the User table and the User constructor.
 */
package app.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvario.module.core.data.NameModel;
import com.zalvario.module.core.data.db.entity.EnrolledProgram;
import com.zalvario.module.core.data.db.entity.User;

import app.json.EnrollmentJsonCodec;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stores and reads the User row; each method wraps its database work in a Callable and passes it
 * to CoroutinesRoom.execute along with the caller's continuation.
 */
public final class UserDaoImpl implements UserDataSource {
  /**
   * The database that every statement, transaction and callable in this class goes through.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the code that fills its fourteen placeholders from
   * one User. saveUser uses it.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Despite the name, this holds the statement that deletes every row. refresh acquires it and
   * releases it after each use.
   */
  private final SharedSQLiteStatement __deleteAdapterOfUser;

  /**
   * A single codec instance is shared by bind() and getUserById, so both directions use the same
   * text format for the name and the enrolled program.
   */
  private final EnrollmentJsonCodec converter = new EnrollmentJsonCodec();

  /**
   * Builds both statement holders once against the given database, so each later call reuses them
   * instead of rebuilding the SQL.
   */
  public UserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row clashing on a unique key is overwritten, not rejected. The
        // fourteen placeholders are bound by position, so this column order and the indexes 1–14
        // in bind() must change together.
        return "INSERT OR REPLACE INTO `User` (`studentId`,`userId`,`email`,`userType`,`userImage`,`designation`,`subject`,`name`,`role`,`signUpVerify`,`secondsLeft`,`enrolledTerm`,`enrolledDate`,`enrolledProgram`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each User field into its placeholder by position. A null field takes the bindNull
      // branch, so it is stored as SQL NULL rather than failing.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final User entity) {
        if (entity.getStudentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getStudentId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmail());
        }
        if (entity.getUserType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserType());
        }
        if (entity.getUserImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserImage());
        }
        if (entity.getDesignation() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDesignation());
        }
        if (entity.getSubject() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSubject());
        }
        // The name object is first turned into text by the codec. If the codec returns null,
        // column 8 is stored as NULL.
        final String _tmp = converter.serializeName(entity.getName());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.getRole() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRole());
        }
        // The three-state Boolean is stored as an integer: true becomes 1, false becomes 0 and
        // null becomes NULL. getUserById applies the reverse mapping.
        final Integer _tmp_1;
        if (entity.getSignUpVerify() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getSignUpVerify() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        if (entity.getSecondsLeft() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSecondsLeft());
        }
        if (entity.getEnrolledTerm() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEnrolledTerm());
        }
        if (entity.getEnrolledDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEnrolledDate());
        }
        // The enrolled program is stored as codec text in the same way as the name. A null result
        // from the codec gives NULL in column 14.
        final String _tmp_2 = converter.serializeProgram(entity.getEnrolledProgram());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_2);
        }
      }
    };
    // The SQL has no WHERE clause, so each run empties the table. SQLite table names are not
    // case-sensitive, so "user" refers to the same table as `User`.
    this.__deleteAdapterOfUser = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM user";
      }
    };
  }

  /**
   * Despite its name, this method only deletes all User rows; nothing is reloaded here. The true
   * argument is Room's inTransaction flag, and the callable also manages its own transaction.
   */
  @Override
  public Object refresh(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is borrowed from the adapter and handed back through release() in finally, even
        // when execution throws.
        final SupportSQLiteStatement _stmt = __deleteAdapterOfUser.acquire();
        // The order is beginTransaction() before try, setTransactionSuccessful() only after the work
        // succeeds, and endTransaction() in finally. An exception skips setTransactionSuccessful()
        // but still reaches endTransaction().
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteAdapterOfUser.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Inserts or replaces one User inside a transaction. If binding or the insert throws,
   * setTransactionSuccessful is skipped and endTransaction discards the write, so no partial row
   * is kept.
   */
  @Override
  public Object saveUser(final User user, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The argument is bound before the work is handed to Room, and the query then runs with
   * inTransaction set to false. The result is the first matching row mapped to a User, or null
   * when no row matches.
   */
  @Override
  public Object getUserById(final String studentId,
      final Continuation<? super User> $completion) {
    // A null studentId takes the bindNull branch. In SQL "= NULL" never matches, so that lookup finds no
    // row and returns null.
    final String _sql = "SELECT * FROM User where studentId = ?";
    // Takes a query object with one argument slot. The finally block of the callable hands it back
    // through release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (studentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once, before any row is read. A column missing
          // from the result throws here, so a renamed column fails loudly instead of being read
          // from the wrong position.
          final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "userImage");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfSignUpVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "signUpVerify");
          final int _cursorIndexOfSecondsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "secondsLeft");
          final int _cursorIndexOfEnrolledTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "enrolledTerm");
          final int _cursorIndexOfEnrolledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "enrolledDate");
          final int _cursorIndexOfEnrolledProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "enrolledProgram");
          final User _result;
          // Only the first row is read. If several rows share the studentId, the rest are ignored,
          // and an empty result leaves _result null.
          if (_cursor.moveToFirst()) {
            final String _tmpStudentId;
            if (_cursor.isNull(_cursorIndexOfStudentId)) {
              _tmpStudentId = null;
            } else {
              _tmpStudentId = _cursor.getString(_cursorIndexOfStudentId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpUserType;
            if (_cursor.isNull(_cursorIndexOfUserType)) {
              _tmpUserType = null;
            } else {
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
            }
            final String _tmpUserImage;
            if (_cursor.isNull(_cursorIndexOfUserImage)) {
              _tmpUserImage = null;
            } else {
              _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
            }
            final String _tmpDesignation;
            if (_cursor.isNull(_cursorIndexOfDesignation)) {
              _tmpDesignation = null;
            } else {
              _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
            }
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // The raw text, possibly null, is handed to the codec to rebuild the name object. This
            // reverses serializeName in bind().
            final NameModel _tmpName_1 = converter.parseNameModel(_tmpName);
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSignUpVerify)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSignUpVerify);
            }
            final Boolean _tmpSignUpVerify;
            if (_tmp == null) {
              _tmpSignUpVerify = null;
            } else {
              // Any non-zero integer reads back as true. For example, a stored 1 gives true, a
              // stored 0 gives false, and a NULL column stays null.
              _tmpSignUpVerify = _tmp != 0;
            }
            final String _tmpSecondsLeft;
            if (_cursor.isNull(_cursorIndexOfSecondsLeft)) {
              _tmpSecondsLeft = null;
            } else {
              _tmpSecondsLeft = _cursor.getString(_cursorIndexOfSecondsLeft);
            }
            final String _tmpEnrolledTerm;
            if (_cursor.isNull(_cursorIndexOfEnrolledTerm)) {
              _tmpEnrolledTerm = null;
            } else {
              _tmpEnrolledTerm = _cursor.getString(_cursorIndexOfEnrolledTerm);
            }
            final String _tmpEnrolledDate;
            if (_cursor.isNull(_cursorIndexOfEnrolledDate)) {
              _tmpEnrolledDate = null;
            } else {
              _tmpEnrolledDate = _cursor.getString(_cursorIndexOfEnrolledDate);
            }
            final String _tmpEnrolledProgram;
            if (_cursor.isNull(_cursorIndexOfEnrolledProgram)) {
              _tmpEnrolledProgram = null;
            } else {
              _tmpEnrolledProgram = _cursor.getString(_cursorIndexOfEnrolledProgram);
            }
            final EnrolledProgram _tmpEnrolledProgram_1 = converter.parseEnrolledProgram(_tmpEnrolledProgram);
            // The arguments are passed by position, so their order must match the User
            // constructor's parameter order.
            _result = new User(_tmpStudentId,_tmpUserId,_tmpEmail,_tmpUserType,_tmpUserImage,_tmpDesignation,_tmpSubject,_tmpName_1,_tmpRole,_tmpSignUpVerify,_tmpSecondsLeft,_tmpEnrolledTerm,_tmpEnrolledDate,_tmpEnrolledProgram_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released even when reading or mapping a
          // column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reports no Room type-converter classes. The name and program conversions go through the codec
   * field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
