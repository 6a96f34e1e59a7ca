/*
 * Yields a view's parent if it is a View, otherwise null.
 */
package app.savedstate

import android.view.View

internal object ParentViewFinder : (View) -> View? {

    override fun invoke(view: View): View? {
        val parent = view.parent
        return if (parent is View) parent else null
    }
}
