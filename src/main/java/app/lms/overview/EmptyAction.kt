/*
 * Shared zero-argument callback with an empty body, used where a click should do nothing.
 */
package app.lms.overview

internal val EmptyAction: () -> Unit = { }
