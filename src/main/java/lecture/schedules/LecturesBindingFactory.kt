/*
 * A singleton function that builds a FragmentLecturesBinding from an already inflated view through
 * its bind method.
 */
package lecture.schedules

import android.view.View
import com.zalvario.module.lecture.databinding.FragmentLecturesBinding

object LecturesBindingFactory :
    (@ParameterName(name = "p0") View) -> FragmentLecturesBinding {

    override fun invoke(p0: View): FragmentLecturesBinding =
        FragmentLecturesBinding.bind(p0)
}
