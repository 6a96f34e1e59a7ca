/*
 * Holds course version data; every field defaults to null except versionedCourseIds, which starts
 * as an empty list.
 */
package velnenor

data class CourseVersionDetails(
    val versionNo: Int? = null,
    val courseName: String? = null,
    val versioned: Boolean? = null,
    val versionName: String? = null,
    val versionedFrom: String? = null,
    val versionedCourseIds:ArrayList<String>? = arrayListOf()
)
