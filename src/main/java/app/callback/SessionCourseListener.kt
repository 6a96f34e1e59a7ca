package app.callback

import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem

/**
 * Both arguments are non-null, and since this is not a fun interface, implement it with object
 * instead of a lambda.
 */
interface SessionCourseListener {
    fun onSessionSelected(sessionItem: SessionItem, courseItem: CourseItem)
}
