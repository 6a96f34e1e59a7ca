package app.savedstate

import android.view.View

/**
 * Recursively finds an [SavedStateOwner] from this [View] tree.
 *
 * @see setViewTreeOwner
 *
 * @return [SavedStateOwner] if is found or _null_, otherwise.
 */
fun View.findViewTreeOwner(): SavedStateOwner? {
    // Checks this view first, then each ancestor. The nearest tagged owner wins, and the result is
    // null if none is found up to the root.
    return generateSequence(this, ParentViewFinder)
        .mapNotNull(OwnerTagFinder)
        .firstOrNull()
}

/**
 * Sets the [SavedStateOwner] for the current [View] tree.
 *
 * @see findViewTreeOwner
 */
fun View.setViewTreeOwner(owner: SavedStateOwner?) {
    // Passing null clears the owner tag on this view.
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
