/*
 * Shows the fragment's uiTvBleChange text view on true and sets it gone on false.
 */
package lecture.schedules

import androidx.lifecycle.Observer
import app.ui.setGone
import app.ui.show

class BleChangeVisibilityObserver(
    private val fragment: SchedulesFragment
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        // A null emission leaves the view unchanged.
        if (value != null) {
            val textView = fragment.binding.uiTvBleChange
            if (value) {
                textView.show()
            } else {
                textView.setGone()
            }
        }
    }
}
