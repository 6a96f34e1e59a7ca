/*
 * Gson fills id, courseName and courseCode from the _id, course_name and course_code keys, while
 * versionNo is matched by its own field name.
 */
package app.course.model

import com.google.gson.annotations.SerializedName as c_2

data class CourseDetails2(
    @field:c_2("_id")
    val id: String? = null,
    val versionNo: Int? =null,
    @field:c_2("course_name")
    val courseName: String? = null,
    @field:c_2("course_code")
    val courseCode: String? = null
) {
    override fun toString(): String {
        return "CourseDetails(id=$id, versionNo=$versionNo, courseName=$courseName, courseCode=$courseCode)"
    }
}
