/*
 * Hands back the same wrapped fragment on every invocation.
 */
package lecture.schedules

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
