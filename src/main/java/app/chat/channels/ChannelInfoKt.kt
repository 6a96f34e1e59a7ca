package app.chat.channels

import io.getstream.chat.android.client.models.Channel

/**
 * The details the group info screen shows for a course channel, read from the channel's extra data. A key
 * that is missing gives null.
 */

/** The channel's label: its program name, year and level, joined by " / ", skipping the missing ones. */
fun getChannelLabel(channel: Channel): String? =
    listOf("program_name", "year", "level")
        .mapNotNull { key -> channel.extraData[key]?.toString()?.takeIf { it.isNotBlank() } }
        .joinToString(" / ")
        .takeIf { it.isNotEmpty() }

/** The course (subject) name. */
fun getSubjectName(channel: Channel): String? = channel.extraData["course_name"]?.toString()

/** The student group (section) of the channel. */
fun getSection(channel: Channel): String? = channel.extraData["studentGroupName"]?.toString()

/** The channel's description. */
fun getDescription(channel: Channel): String? = channel.extraData["description"]?.toString()

/** The campus the course is taught at. */
fun getCampus(channel: Channel): String? = channel.extraData["campus"]?.toString()
