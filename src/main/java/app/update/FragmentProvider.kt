/*
 * Returns the same wrapped fragment on every call, so it can serve as a lazy supplier.
 */
package app.update

import androidx.fragment.app.Fragment

class FragmentProvider(private val f: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = f
}
