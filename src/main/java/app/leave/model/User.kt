/*
 * Pairs a nullable user id with a nullable NameModel name.
 */
package app.leave.model

import com.zalvario.module.core.data.NameModel

data class User(
    val id: String?,
    val name : NameModel?
)
