package channel

import io.getstream.chat.android.client.models.Channel

/**
 * Course fields that a course chat channel carries in its extra data. A missing key gives null.
 */
fun Channel.getCourseNumber(): String? = extraData["course_number"]?.toString()

fun Channel.getCourseName(): String? = extraData["course_name"]?.toString()

fun Channel.getCourseDescription(): String? = extraData["course_description"]?.toString()

fun Channel.getCourseCode(): String? = extraData["course_code"]?.toString()

fun Channel.getCourseSection(): String? = extraData["course_section"]?.toString()

fun Channel.getCourseStatus(): String? = extraData["course_status"]?.toString()

/**
 * Numbers in extra data arrive as Double, as with rotation_count.
 */
fun Channel.getCourseCapacity(): Int? = (extraData["course_capacity"] as? Number)?.toInt()
