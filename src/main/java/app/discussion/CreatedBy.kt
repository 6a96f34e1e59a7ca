/*
 * Author details for discussion posts and replies; every field may be null.
 */
package app.discussion

data class CreatedBy(
    val id: String?,
    val name: NameModel?,
    val userId: String?,
    val isStudent: Boolean?
)
