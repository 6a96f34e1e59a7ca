/*
 * Holds an author's identifiers and optional name, all of them nullable.
 */
package velritec

data class AuthorUiDetails(
    val id: String?,
    val userId: String?,
    val authorName: AuthorUiName?
)
