/*
 * Stateless singleton navigation command; every use refers to one instance.
 */
package app.navigation

object BackNavigation : NavigationCommand()
