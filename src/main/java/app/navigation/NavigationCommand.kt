/*
 * Sealed base, so its subclasses form a closed set known to the compiler.
 */
package app.navigation

sealed class NavigationCommand
