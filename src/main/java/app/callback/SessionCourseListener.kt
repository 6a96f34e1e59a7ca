package app.callback

import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem

/**
 * Either argument may be null (the session screen passes only the session). Since this is not a fun
 * interface, implement it with object instead of a lambda.
 */
interface SessionCourseListener {
    fun onSessionSelected(sessionItem: SessionItem?, courseItem: CourseItem?)
}
