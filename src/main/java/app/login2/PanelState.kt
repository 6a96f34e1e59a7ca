/*
 * Two-valued state marking whether a panel is opened or closed.
 */
package app.login2

enum class PanelState {
    Opened,
    Closed
}
