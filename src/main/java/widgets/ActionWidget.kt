/*
 * ActionWidget adds no members of its own to what BaseViewModel provides.
 */
package widgets

import app.ui.base.BaseViewModel

internal class ActionWidget : BaseViewModel()
