/*
 * Wraps one fragment as a no-argument function that returns that same instance on every call.
 */
package app.lecture.session

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragmentProvider: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragmentProvider
    }
}
