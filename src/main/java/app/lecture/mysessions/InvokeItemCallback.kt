package app.lecture.mysessions

import app.sessions.CourseItemUiModel

/**
 * Invokes the item click callback with the given course item.
 *
 * @param item the course item passed to the callback.
 */
class InvokeItemCallback(
    private val callback: (CourseItemUiModel) -> Unit,
    private val item: CourseItemUiModel
) : () -> Unit {
    override fun invoke() {
        // The item is bound at construction, so every call passes that item.
        callback(item)
    }
}
