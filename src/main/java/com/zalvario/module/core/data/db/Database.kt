/*
 * Room database base class that exposes one abstract user data-source property.
 */
package com.zalvario.module.core.data.db

import app.user.UserDataSource
import androidx.room.RoomDatabase

abstract class Database : RoomDatabase() {

    abstract val dao: UserDataSource
}
