/*
 * Shared no-op lambda for places that need a callback that does nothing.
 */
package pelvito.compose

val emptyAction: () -> Unit = { }
