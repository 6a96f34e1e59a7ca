/*
 * Shared zero-argument callback whose body is empty, so invoking it has no effect.
 */
package app.lms.overview

internal val NoopAction: () -> Unit = { }
