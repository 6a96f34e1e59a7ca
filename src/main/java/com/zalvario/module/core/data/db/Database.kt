package com.zalvario.module.core.data.db

import app.user.UserDataSource
import i3.w_2

/**
 * A concrete subclass must supply the UserDataSource through dao.
 */
abstract class Database : w_2() {

    abstract val dao: UserDataSource
}
