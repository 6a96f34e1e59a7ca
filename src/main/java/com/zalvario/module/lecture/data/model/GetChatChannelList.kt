/*
 * Describes one chat channel as Gson parses it from JSON. Each property is filled from the key
 * named in its c_2 annotation, so some names differ from their keys: "msg" fills lastMsg, and
 * "academic_no" and "academicNo" fill two separate fields, academicNo and academicId. Values such
 * as level, term and year are kept as strings, and programId and lastMsgSender are parsed as
 * nested objects.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class GetChatChannelList(
    @c_2("_id")
    val id: String?,
    @c_2("channelName")
    val channelName: String?,
    @c_2("channelType")
    val channelType: String?,
    @c_2("course_name")
    val courseName: String?,
    @c_2("course_no")
    val courseNo: String?,
    @c_2("level") val level: String?,
    @c_2("term")
    val term: String?,
    @c_2("year")
    val year: String?,
    @c_2("programId")
    val programId: ProgramDetails?,
    @c_2("rotationCount")
    val rotationCount: String?,

    @c_2("admin")
    val admin: ArrayList<String>,
    @c_2("unreadCount")
    val unreadCount: Int?,
    @c_2("lastMsgTime")
    val lastMsgTime: String?,
    @c_2("lastMsgSender")
    val lastMsgSender: MsgAuthorName?,
    @c_2("to") val to: String?,
    @c_2("msg") val lastMsg: String?,
    @c_2("fileName")
    val fileName: String?,
    @c_2("attachment")
    val attachment: String?,

    @c_2("academic_no")
    val academicNo: String?,
    @c_2("members")
    val members: ArrayList<Members>,
    @c_2("academicNo") val academicId: String?,
    @c_2("currentUser")
    val currentUser: Boolean?,
    @c_2("isBlocked")
    val isBlocked: Boolean?
)
