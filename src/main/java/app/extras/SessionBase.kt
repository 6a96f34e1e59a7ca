/*
 * An empty view model subclass of BaseViewModel with no added state or behavior.
 */
package app.extras

import app.ui.base.BaseViewModel

class SessionBase : BaseViewModel() {

}
