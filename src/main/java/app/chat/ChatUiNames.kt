/*
 * Holds a first and last name pair; either part may be null.
 */
package app.chat

data class ChatUiNames(val first: String?, val last: String?)
