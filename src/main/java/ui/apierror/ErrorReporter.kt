/*
 * Contract for errors that log themselves and supply display text.
 */
package ui.apierror

interface ErrorReporter {

    fun logError()

    fun getLocalizedMessage(): String
}
