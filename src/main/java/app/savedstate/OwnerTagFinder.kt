/*
 * Reads a view's saved-state owner tag, giving null when it is absent or of another type.
 */
package app.savedstate

import android.view.View

internal object OwnerTagFinder : (View) -> SavedStateOwner? {

    override fun invoke(view: View): SavedStateOwner? {
        val tag = view.getTag(R.id.view_tree_saved_state_registry_owner)
        return if (tag is SavedStateOwner) tag else null
    }
}
