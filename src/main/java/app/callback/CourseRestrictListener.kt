/*
 * Callback for reporting a change to the boolean course-restrict flag.
 */
package app.callback

interface CourseRestrictListener {
    fun onCourseRestrictChanged(isCourseRestrict: Boolean)

}
