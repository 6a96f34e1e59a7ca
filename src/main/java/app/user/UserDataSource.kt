/*
 * Declares suspending operations to refresh users, fetch one by id and save one.
 */
package app.user

import com.zalvario.module.core.data.db.entity.User

interface UserDataSource {
    suspend fun refresh()

    suspend fun getUserById(id: String): User
    suspend fun saveUser(user: User)
}
