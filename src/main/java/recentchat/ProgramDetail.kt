/*
 * Pairs a private id with a public name; both count in equality.
 */
package recentchat

data class ProgramDetail(private val id: String?, val name: String?)
