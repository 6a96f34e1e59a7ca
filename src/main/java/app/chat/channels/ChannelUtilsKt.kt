/*
 * Helpers over chat channels and messages: selecting other members, detecting mentions of the
 * current student, finding the last regular message, and turning extraData keys into titles and
 * values. Most getters return a key's toString, so a missing key reads "null". formatMessageText
 * turns a message into Markdown-style text with bold mentions.
 */
package app.chat.channels

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.R
import app.preferences.AppPreferences
import app.ui.isFalse
import app.ui.isTrue
import app.ui.util.courseDetailVersionSuffix
import app.ui.util.stripMarkup
import com.zalvario.module.core.data.model.courses.course.CourseDetail
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.ChatClient as b_2

/**
 * Users of all members except the current user.
 */
fun List<Member>.toOtherUsers(currentUser: User?): List<User> {
    return this.filter { it.userId != currentUser?.id }
        .map { it.user }
}

/**
 * Tells if the message mentions the current student or this channel.
 */
fun Message?.isCurrentUserMentioned(context: Context): Boolean {
    val p = AppPreferences(context)
    val studentId = p.studentId
    // A message without mentioned_data gets an empty list, so the loop is skipped and the result
    // is false.
    val mentionList = this?.extraData?.get("mentioned_data") as ArrayList<Map<String, Any?>?>? ?: ArrayList()

    if (mentionList.size > 0) {
        mentionList.forEach { mention ->
            val type = mention?.get("type") as String?
            when (type) {
                // individual students
                "individual" -> {
                    // Uses equals on the raw value, so both its type and its value must match the
                    // stored student id.
                    if (mention?.get("id") == studentId) {
                        return true
                    }
                }
                "channel" -> {
                    // A channel mention matches when "team:" plus its id equals this message's
                    // cid, e.g. id "abc" against cid "team:abc".
                    if ("team:" + (mention?.get("id") ?: "") == this?.cid) {
                        return true
                    }
                }
                "subGroup" -> {
                    val subGrpMap = mention?.get("id") as Map<String, Any?>?
                }
                // schedule
                "schedule" -> {
                }
            }
        }
    }

    return false
}

/**
 * Converts only an ArrayList, calling toString on each element; null or any other type, such as
 * the emptyList fallback below, gives an empty list.
 */
fun toStringList(value: Any?): List<String> =
    if (value is ArrayList<*>) (value as ArrayList<Any>).map { it.toString() } else emptyList()

/**
 * Tells the last message sent in the channel that the message type is Regular.
 *
 * @return Last regular message.
 */
public fun Channel.getLastRegularMessage(): Message? {
    // Scans from the end of the list and skips deleted, shadowed and non-regular messages; returns
    // null when no message qualifies.
    return messages.lastOrNull { it.deletedAt == null && it.type == "regular" && !it.shadowed }
}

/**
 * Builds the header title from the course details in the channel's extra data.
 */
public fun Channel?.buildHeaderTitle(): String {
    // Absent keys print as "null" in the title, while a missing rotation_count falls back to an
    // empty string.
    val courseNumber = this?.extraData?.get("course_number")
    val courseName = this?.extraData?.get("course_name")
    val term = this?.extraData?.get("term")
    val rotation = this?.extraData?.get("rotation")
    val rotationCount = this?.extraData?.get("rotation_count") ?: ""
    val versioned = this?.extraData?.get("versioned") as Boolean? ?: false
    val versionName = this?.extraData?.get("versionName").toString()
    val versionedCourseIds = this?.extraData?.get("versionedCourseIds") ?: emptyList<String>()

    val courseDetail = CourseDetail(
        versioned,
        versionName,
        toStringList(versionedCourseIds)
    )
    val ver = courseDetailVersionSuffix(courseDetail)

    // For course_number "BIO101", course_name "Anatomy", suffix "V2" and term "Fall" this gives
    // "BIO101 - Anatomy V2 / Fall".
    var name = "${courseNumber} - ${courseName} $ver / ${term}"
    // if rotation
    if ("yes" == rotation ) {
        // A Double count 2.0 gives " / R2"; any other type fails the cast and prints as is, so the
        // empty fallback gives " / R".
        val count = try {
            " / R${(rotationCount as Double).toInt()}"
        } catch (e: Exception){
            " / R${rotationCount}"
        }
        name += count
    }

    Log.e("uiTvChatViewHeader", "name:$name")

    return name
}

/**
 * Returns display name used for channel.
 * If channel has set name , that name will be returned.
 * If not, first 3 member names will be used.
 *
 * @return Display name used for channel.
 */

fun Channel.getDisplayName(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    // With no set name, lists up to three other members; others A, B, C and D give "A, B, C...".
    var name: String = name
    if (name.length <= 0) {
        val members = members.toOtherUsers(currentUser)
        name = members.take(3).map { it.name }.joinToString(", ")
        if (members.size > 3) name += "..."
    }

    return name
}

fun Channel.getChannelType(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    // Returns toString of the raw value, so a missing key yields "null"; the other single-key
    // getters work the same way.
    val channelType = extraData.get("channelType")
    return channelType.toString()
}

fun Channel.getCourseId(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    val id = extraData.get("_course_id")
    return id.toString()
}

fun Channel.getLevel(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    val level = extraData.get("level")
    return level.toString()
}

fun Channel.getCourseTitle(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {

    val courseName = extraData["course_name"]
    // Uses the same versioning keys as buildHeaderTitle; suffix "V2" gives "Anatomy V2".
    val versioned = extraData["versioned"] as Boolean? ?: false
    val versionName = extraData["versionName"].toString()
    val versionedCourseIds = extraData["versionedCourseIds"] ?: emptyList<String>()

    val courseDetail = CourseDetail(
        versioned,
        versionName,
        toStringList(versionedCourseIds)
    )
    val ver = courseDetailVersionSuffix(courseDetail)
    return "$courseName $ver"
}

fun Channel.getProgramId(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    val pid = extraData.get("_program_id")
    return pid.toString()
}

fun Channel.getProgramName(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    val name = extraData.get("program_name")
    return name.toString()
}

fun Channel.getRotation(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    val rotation = extraData.get("rotation")
    return rotation.toString()
}

fun Channel.getRotationCount(
    currentUser: User? = b_2.instance().getCurrentUser()
): Int? {
    // Converts a Double such as 3.0 to 3; a missing key gives 0, so null is never returned.
    val count = extraData.get("rotation_count") as Double?
    return count?.toInt() ?: 0
}

fun Channel.getTerm(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    val term = extraData.get("term")
    return term.toString()
}

fun Channel.getYear(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    val year = extraData.get("year")
    return year.toString()
}

/**
 * Trims outer line breaks and strips markup, adds the sender-name prefix, then shows a placeholder
 * for deleted messages or bolds mentions.
 */
public fun formatMessageText(message: Message?, context: Context): String {
    // Remove leading and trailing line breaks
    val trimmedText = message?.text?.replace(Regex("^[\r\n]+|[\r\n]+$"), "") ?: ""
    // Remove markup
    val plainText = trimmedText.stripMarkup()
    // Add user name prefix if present
    val userNamePrefix = message?.user?.name ?: ""

    val prefixedText = if (TextUtils.isEmpty(userNamePrefix).isFalse()) "$userNamePrefix: " else ""

    // Handle deleted message
    val finalText = prefixedText + if (message?.deletedAt != null) {
        "_${context.getString(R.string.message_deleted_placeholder)}_"
    } else if (!message?.mentionedUsers?.isEmpty().isTrue()) {
        // Handle mentioned users
        var mutableText = plainText
        (message?.mentionedUsers ?: arrayListOf()).forEach { user ->
            val name = user.getExtraValue("name", "")

            // Looks up the name without the @, so when it sits past index 1 the character two
            // places before it is the one ahead of the @.
            val startIndex = mutableText.indexOf(name)
            var prefix = "**@"
            if (startIndex > 1) {
                // keep a space between preceding text and the mention
                if (mutableText[startIndex - 2] != ' ') {
                    // "hi@Ann" becomes "hi **@Ann**" with an added space, while "hi @Ann" gives
                    // the same result without one.
                    prefix = " **@"
                }
            }
            // Replaces every "@name" occurrence, using the prefix chosen from the first
            // occurrence.
            mutableText = mutableText.replace("@$name", "$prefix$name**", ignoreCase = false)
        }
        mutableText
    } else {
        plainText
    }
    val newLineRegex = Regex("\n")
    // Each newline becomes two spaces plus a newline, the Markdown hard line break, so line breaks
    // survive rendering.
    return newLineRegex.replace(finalText, "  \n")
}

fun Channel.getInstitutionCalendarId(
    currentUser: User? = b_2.instance().getCurrentUser()
): String {
    val calendarId = extraData.get("_institution_calendar_id")
    return calendarId.toString()
}
