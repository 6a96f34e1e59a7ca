/*
 * Passes each non-null observed value to the fragment for rendering and ignores null.
 */
package app.lecture.session

import androidx.lifecycle.Observer
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSesResponse

internal class ResponseObserver(private val fragment: SessionOutcomeFragment) : Observer<Any?> {
    override fun onChanged(ob: Any?) {
        if (ob != null) {
            // A non-null value of any other type throws ClassCastException.
            fragment.renderResponse(ob as DormeViaSesResponse)
        }
    }
}
