/*
 * A view model that adds nothing to what BaseViewModel does.
 */
package app.legacy

import app.ui.base.BaseViewModel

class ModuleRoot : BaseViewModel()
