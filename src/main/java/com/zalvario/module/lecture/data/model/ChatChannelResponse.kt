package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/**
 * One course chat channel of the channel list, with the course it belongs to and its unread count.
 * Keys follow GetChatChannelList; every field is nullable.
 */
@Keep
data class ChatChannelResponse(
    @c_2("_id")
    val id: String? = null,
    @c_2("admin")
    val admin: ArrayList<String>? = null,
    @c_2("channelName")
    val channelName: String? = null,
    @c_2("channelType")
    val channelType: String? = null,
    @c_2("count")
    val count: Int? = null,
    @c_2("_course_id")
    val courseId: String? = null,
    @c_2("course_name")
    val courseName: String? = null,
    @c_2("course_no")
    val courseNo: String? = null,
    @c_2("lastMsgTime")
    val lastMsgTime: String? = null,
    @c_2("level")
    val level: String? = null,
    @c_2("programId")
    val programId: ProgramDetails? = null,
    @c_2("rotation")
    val rotation: String? = null,
    @c_2("rotationCount")
    val rotationCount: String? = null,
    @c_2("term")
    val term: String? = null,
    @c_2("year")
    val year: String? = null
)
