/*
 * Nullable first, last, middle and family parts of an author's name.
 */
package velritec

data class AuthorUiName(
    val first: String?,
    val last: String?,
    val middle: String?,
    val family: String?
)
