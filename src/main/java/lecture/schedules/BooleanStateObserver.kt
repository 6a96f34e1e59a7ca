package lecture.schedules

import androidx.lifecycle.Observer

class BooleanStateObserver(
    private val fragment: SchedulesFragment
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        // Null values are ignored; applyGeofencing receives only true or false.
        if (value != null) {
            fragment.applyGeofencing(value)
        }
    }
}
