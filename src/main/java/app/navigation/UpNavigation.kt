/*
 * Another data-free singleton command, compared by identity like any object.
 */
package app.navigation

object UpNavigation : NavigationCommand()
