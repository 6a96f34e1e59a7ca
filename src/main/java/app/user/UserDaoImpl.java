package app.user;

import Jh.A_2;

import Oh.d_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.zalvario.module.core.data.NameModel;
import com.zalvario.module.core.data.db.entity.EnrolledProgram;
import com.zalvario.module.core.data.db.entity.User;

import i3.D_2;
import i3.f_2;
import i3.k_2;
import i3.w_2;

import app.json.EnrollmentJsonCodec;

import k3.a_2;
import k3.b_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores and reads the User row; each method wraps its database work in a Callable and passes it
 * to f_2 along with the caller's continuation.
 */
public final class UserDaoImpl implements UserDataSource {
  private final w_2 __db;

  private final k_2<User> __insertionAdapterOfUser;

  private final D_2 __deleteAdapterOfUser;

  /**
   * The name and enrolledProgram fields are kept as strings; this codec converts them both ways,
   * so getRequiredConverters can stay empty.
   */
  private final EnrollmentJsonCodec converter = new EnrollmentJsonCodec();

  public UserDaoImpl(final w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new k_2<User>(__db) {
      @Override
      public String e() {
        // OR REPLACE means a row clashing on a unique key is overwritten, not rejected. The
        // fourteen placeholders are bound by position, so this column order and the indexes 1–14
        // in i() must change together.
        return "INSERT OR REPLACE INTO `User` (`studentId`,`userId`,`email`,`userType`,`userImage`,`designation`,`subject`,`name`,`role`,`signUpVerify`,`secondsLeft`,`enrolledTerm`,`enrolledDate`,`enrolledProgram`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final n3.k_2 statement, final User entity) {
        if (entity.getStudentId() == null) {
          statement.j1(1);
        } else {
          statement.M0(1, entity.getStudentId());
        }
        if (entity.getUserId() == null) {
          statement.j1(2);
        } else {
          statement.M0(2, entity.getUserId());
        }
        if (entity.getEmail() == null) {
          statement.j1(3);
        } else {
          statement.M0(3, entity.getEmail());
        }
        if (entity.getUserType() == null) {
          statement.j1(4);
        } else {
          statement.M0(4, entity.getUserType());
        }
        if (entity.getUserImage() == null) {
          statement.j1(5);
        } else {
          statement.M0(5, entity.getUserImage());
        }
        if (entity.getDesignation() == null) {
          statement.j1(6);
        } else {
          statement.M0(6, entity.getDesignation());
        }
        if (entity.getSubject() == null) {
          statement.j1(7);
        } else {
          statement.M0(7, entity.getSubject());
        }
        // Serialized first, so only the codec's result, not the raw name, decides the null branch
        // for column 8.
        final String _tmp = converter.serializeName(entity.getName());
        if (_tmp == null) {
          statement.j1(8);
        } else {
          statement.M0(8, _tmp);
        }
        if (entity.getRole() == null) {
          statement.j1(9);
        } else {
          statement.M0(9, entity.getRole());
        }
        // The Boolean is stored as an integer: true becomes 1, false 0, and null stays null, so
        // all three states survive a round trip.
        final Integer _tmp_1;
        if (entity.getSignUpVerify() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getSignUpVerify() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.j1(10);
        } else {
          statement.U0(10, _tmp_1);
        }
        if (entity.getSecondsLeft() == null) {
          statement.j1(11);
        } else {
          statement.M0(11, entity.getSecondsLeft());
        }
        if (entity.getEnrolledTerm() == null) {
          statement.j1(12);
        } else {
          statement.M0(12, entity.getEnrolledTerm());
        }
        if (entity.getEnrolledDate() == null) {
          statement.j1(13);
        } else {
          statement.M0(13, entity.getEnrolledDate());
        }
        final String _tmp_2 = converter.serializeProgram(entity.getEnrolledProgram());
        if (_tmp_2 == null) {
          statement.j1(14);
        } else {
          statement.M0(14, _tmp_2);
        }
      }
    };
    this.__deleteAdapterOfUser = new D_2(__db) {
      @Override
      public String e() {
        // SQLite table names ignore case, so this targets `User`; with no WHERE, every row is
        // removed.
        return "DELETE FROM user";
      }
    };
  }

  @Override
  public Object refresh(final d_2<? super A_2> $completion) {
    return f_2.c(__db, true, new Callable<A_2>() {
      @Override
      public A_2 call() {
        // The statement is borrowed from the adapter and handed back through h() in finally, even
        // when execution throws.
        final n3.k_2 _stmt = __deleteAdapterOfUser.b();
        // The order is e() before try, E() only after the work succeeds, and j() in finally. An
        // exception skips E() but still reaches j().
        __db.e();
        try {
          _stmt.N();
          __db.E();
          return A_2.a;
        } finally {
          __db.j();
          __deleteAdapterOfUser.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveUser(final User user, final d_2<? super A_2> $completion) {
    return f_2.c(__db, true, new Callable<A_2>() {
      @Override
      public A_2 call() {
        __db.e();
        try {
          // Uses the INSERT OR REPLACE above, so saving a user whose key already exists overwrites
          // that row.
          __insertionAdapterOfUser.k(user);
          __db.E();
          return A_2.a;
        } finally {
          __db.j();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUserById(final String studentId,
      final d_2<? super User> $completion) {
    // A null studentId takes the j1 branch. In SQL "= NULL" never matches, so that lookup finds no
    // row and returns null.
    final String _sql = "SELECT * FROM User where studentId = ?";
    final i3.A_2 _statement = i3.A_2.c(_sql, 1);
    int _argIndex = 1;
    if (studentId == null) {
      _statement.j1(_argIndex);
    } else {
      _statement.M0(_argIndex, studentId);
    }
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.b(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStudentId = a_2.e(_cursor, "studentId");
          final int _cursorIndexOfUserId = a_2.e(_cursor, "userId");
          final int _cursorIndexOfEmail = a_2.e(_cursor, "email");
          final int _cursorIndexOfUserType = a_2.e(_cursor, "userType");
          final int _cursorIndexOfUserImage = a_2.e(_cursor, "userImage");
          final int _cursorIndexOfDesignation = a_2.e(_cursor, "designation");
          final int _cursorIndexOfSubject = a_2.e(_cursor, "subject");
          final int _cursorIndexOfName = a_2.e(_cursor, "name");
          final int _cursorIndexOfRole = a_2.e(_cursor, "role");
          final int _cursorIndexOfSignUpVerify = a_2.e(_cursor, "signUpVerify");
          final int _cursorIndexOfSecondsLeft = a_2.e(_cursor, "secondsLeft");
          final int _cursorIndexOfEnrolledTerm = a_2.e(_cursor, "enrolledTerm");
          final int _cursorIndexOfEnrolledDate = a_2.e(_cursor, "enrolledDate");
          final int _cursorIndexOfEnrolledProgram = a_2.e(_cursor, "enrolledProgram");
          final User _result;
          // Only the first matching row is read; no match gives null rather than an exception.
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
            // The raw string, possibly null, goes straight to the codec; whatever it returns
            // becomes the name.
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
              // Any nonzero value reads back as true, e.g. 1 or 2; only 0 gives false.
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
            _result = new User(_tmpStudentId,_tmpUserId,_tmpEmail,_tmpUserType,_tmpUserImage,_tmpDesignation,_tmpSubject,_tmpName_1,_tmpRole,_tmpSignUpVerify,_tmpSecondsLeft,_tmpEnrolledTerm,_tmpEnrolledDate,_tmpEnrolledProgram_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.l();
        }
      }
    }, $completion);
  }

  /**
   * Empty because the codec is created directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
