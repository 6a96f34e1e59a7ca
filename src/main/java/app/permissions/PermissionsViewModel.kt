/*
 * Holds the trigger that the camera permission fragment observes; triggerPermissionCheck emits on
 * it to start a check.
 */
package app.permissions

import androidx.lifecycle.MutableLiveData
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal

class PermissionsViewModel : BaseViewModel() {

    private val _trigger = MutableLiveData<DashboardEvent>()
    val trigger: MutableLiveData<DashboardEvent> = _trigger

    fun triggerPermissionCheck(){
        _trigger.emitSignal()
    }

}
