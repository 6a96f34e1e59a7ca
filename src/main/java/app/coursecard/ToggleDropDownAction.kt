package app.coursecard

import com.zalvario.module.core.data.model.courses.course.CourseItem

private class ToggleDropDownAction(
    private val item: CourseItem?,
    private val onToggled: () -> Unit,
    private val onOpened: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Flips before notifying so onToggled sees the new state; a null item skips the flip but
        // still notifies.
        item?.isDropDown = !(item?.isDropDown ?: false)
        onToggled()
        // Only load the course list the first time the item is expanded.
        if (item?.isDropDown == true && item.myCourseListResponse == null) {
            onOpened()
        }
    }
}
