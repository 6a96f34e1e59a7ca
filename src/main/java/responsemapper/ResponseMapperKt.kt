/*
 * Turns the ApiResult wrapper from a network call into the plain response model a screen reads, so
 * callers handle one type whether the call succeeded or failed. Every function switches over the
 * three ApiResult cases. Success hands back its data, while ApiError and MessageError build a new
 * model with code 500, status false and a message, taken from the error or resolved from a string
 * resource through the Context. The session-list mapper also walks the first course's sessions to
 * build tab labels and counts per session type before returning.
 */
package responsemapper

import android.content.Context
import com.zalvario.module.core.data.model.StudentAttendanceReportResponseModel
import com.zalvario.module.core.data.model.comprehensiveWarning.ComprehensiveAttendanceResponse
import com.zalvario.module.core.data.model.comprehensiveWarning.ComprehensiveWarningResponseModel
import com.zalvario.module.core.data.model.courses.course.CourseListResponseModel
import com.zalvario.module.core.data.model.courses.course.MyCourseListResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionListResponse
import com.zalvario.module.core.data.model.courses.sessionlist.SessionTabListResponse
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarResponse
import com.zalvario.module.core.data.model.surveycourses.SurveyCourseResponse
import com.zalvario.module.lecture.data.model.ChatAttachmentAccessResponse
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSessionResponse
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSesResponse
import com.zalvario.module.lecture.ui.dormeVia.rating.data.YetToRateResponse
import java.util.ArrayList
import kotlin.text.equals
import resources.R
import api.result.ApiResult
import app.data.model.SessionType

/**
 * Context is only used in the MessageError branch, where messageId is a string resource id. In
 * both failure branches the fourth constructor argument, the payload, is null, so callers must
 * check status before reading it.
 */
fun ApiResult<ChatAttachmentAccessResponse>.toChatAttachmentAccessResponse(context: Context) = when (
    this
) {
        is ApiResult.ApiError -> ChatAttachmentAccessResponse(500, status = false, message = this.error.message, null)
        is ApiResult.MessageError -> ChatAttachmentAccessResponse(
            500,
            status = false,
            message = context.getString(this.messageId),
            null,
        )
        is ApiResult.Success -> this.data
    }

/**
 * messageId is read without this. because the when subject is smart-cast to MessageError inside
 * that branch.
 */
fun ApiResult<MentionSessionResponse>.toMentionSessionResponse(context: Context) = when (this) {
    is ApiResult.ApiError -> MentionSessionResponse(500, status = false, message = this.error.message, null)
    is ApiResult.MessageError -> MentionSessionResponse(500, status = false, message = context.getString(messageId), null)
    is ApiResult.Success -> this.data
}

fun ApiResult<CloResponse>.toCloResponse(context: Context) = when (
    this
) {
    is ApiResult.ApiError -> CloResponse(500, status = false, message = this.error.message, null)
    is ApiResult.MessageError -> CloResponse(
        500,
        status = false,
        message = context.getString(this.messageId),
        null,
    )

    is ApiResult.Success -> this.data
}

/**
 * This when is an expression with no else branch, so it compiles only because ApiError,
 * MessageError and Success cover every ApiResult subtype; adding a subtype means updating each
 * mapper here.
 */
fun ApiResult<ComprehensiveAttendanceResponse>.toComprehensiveAttendanceResponse(context: Context) = when (
    this
) {
    is ApiResult.ApiError -> ComprehensiveAttendanceResponse(
        500,
        status = false,
        message = this.error.message,
        null,
    )

    is ApiResult.MessageError -> ComprehensiveAttendanceResponse(
        500,
        status = false,
        message = context.getString(this.messageId),
        null,
    )

    is ApiResult.Success -> this.data
}
/**
 * On either failure the payload is null and status is false, which tells it apart from a Success
 * whose data is passed through as received.
 */
fun ApiResult<ComprehensiveWarningResponseModel>.toComprehensiveWarningResponseModel(context: Context) =
    when (this) {
        is ApiResult.ApiError ->
            ComprehensiveWarningResponseModel(
                500,
                status = false,
                message = this.error.message,
                null,
            )

        is ApiResult.MessageError ->
            ComprehensiveWarningResponseModel(
                500,
                status = false,
                message = context.getString(this.messageId),
                null,
            )

        is ApiResult.Success -> this.data
    }

fun ApiResult<MyCourseListResponseModel>.toMyCourseListResponseModel(context: Context) = when (
    this
) {
        is ApiResult.ApiError ->
            MyCourseListResponseModel(
                500,
                status = false,
                message = this.error.message,
                null,
            )

        is ApiResult.MessageError -> MyCourseListResponseModel(
            500,
            status = false,
            message = context.getString(this.messageId),
            null,
        )

        is ApiResult.Success -> this.data
    }

fun ApiResult<CourseListResponseModel>.toCourseListResponseModel(context: Context) = when (
    this
) {
    is ApiResult.ApiError ->
        CourseListResponseModel(
            500,
            status = false,
            message = this.error.message,
            null,
        )

    is ApiResult.MessageError -> CourseListResponseModel(
        500,
        status = false,
        message = context.getString(this.messageId),
        null,
    )

    is ApiResult.Success -> this.data
}

fun ApiResult<StudentAttendanceReportResponseModel>.toStudentAttendanceReportResponseModel(context: Context) =
    when (this) {
        is ApiResult.ApiError ->
            StudentAttendanceReportResponseModel(
                500,
                status = false,
                message = this.error.message,
                null,
            )

        is ApiResult.MessageError ->
            StudentAttendanceReportResponseModel(
                500,
                status = false,
                message = context.getString(this.messageId),
                null,
            )

        is ApiResult.Success -> this.data
    }

fun ApiResult<InstitutionCalendarResponse>.toInstitutionCalendarResponse(context: Context) =
    when (this) {
        is ApiResult.ApiError ->
            InstitutionCalendarResponse(
                500,
                status = false,
                message = this.error.message,
                null,
            )

        is ApiResult.MessageError ->
            InstitutionCalendarResponse(
                500,
                status = false,
                message = context.getString(this.messageId),
                null,
            )

        is ApiResult.Success -> this.data
    }

fun ApiResult<DormeViaSesResponse>.toDormeViaSesResponse(context: Context) = when (
    this
) {
    is ApiResult.ApiError ->
        DormeViaSesResponse(
            500,
            status = false,
            message = this.error.message,
            null,
        )

    is ApiResult.MessageError -> DormeViaSesResponse(
        500,
        status = false,
        message = context.getString(this.messageId),
        null,
    )

    is ApiResult.Success -> this.data
}

/**
 * PLO results map the same way as the CLO ones above: a null payload on failure and untouched data
 * on success.
 */
fun ApiResult<PloResponse>.toPloResponse(context: Context) = when (this) {
    is ApiResult.ApiError -> PloResponse(500, status = false, message = this.error.message, null)
    is ApiResult.MessageError -> PloResponse(500, status = false, message = context.getString(messageId), null)
    is ApiResult.Success -> this.data
}

/**
 * Schedule list results are not post-processed; tab data built from sessions comes only from the
 * session list mapper below.
 */
fun ApiResult<ScheduleListResponse>.toScheduleListResponse(context: Context) = when (
        this
    ) {
        is ApiResult.ApiError ->
            ScheduleListResponse(
                500,
                status = false,
                message = this.error.message,
                null,
            )

        is ApiResult.MessageError -> ScheduleListResponse(
            500,
            status = false,
            message = context.getString(this.messageId),
            null,
        )

        is ApiResult.Success -> this.data
    }

/**
 * Unlike the other mappers, the Success branch here mutates the returned model. It sets
 * scheduleType on support and event sessions and fills tabData, so the object the caller receives
 * carries the derived tabs.
 */
fun ApiResult<SessionListResponse>.toSessionListResponse(context: Context) =
    when (this) {
        is ApiResult.ApiError -> SessionListResponse(500, false, "", null)
        is ApiResult.MessageError ->
            SessionListResponse(
                500,
                status = false,
                message = context.getString(this.messageId),
                null,
            )

        is ApiResult.Success -> {
            // apply returns data itself, so the result is the received object. The safe calls
            // inside cope with null data, in which case nothing is computed and null is returned.
            this.data.apply {
                val courseList = this?.courseList
                // Tab data is only built from the first course's sessions
                if (!courseList.isNullOrEmpty()) {
                    val courseItem = courseList[0]
                    // If courseList is null or empty, or its first entry is null, tabData keeps
                    // whatever value the response already held.
                    if (courseItem != null) {
                        val list = courseItem.sessions
                        // Each pair is (number of sessions of that type, tab label), in the order
                        // the labels were first seen.
                        val sessionTypes = mutableListOf<Pair<Int, String?>>()

                        // Collect unique session types
                        val stringList = ArrayList<String?>()
                        // In the first pass, support and event types are matched ignoring case and
                        // replaced by their localized labels, so "Support" and "SUPPORT" fall into
                        // one tab. Any other type keeps its raw text, and a null item or null type
                        // gives a null label.
                        list.forEach {
                            var sType = it?.sessionType
                            if (SessionType.SUPPORT.value.equals(sType, true)) {
                                sType = context.getString(R.string.support_session_type)
                                // Only the local sType is relabelled, not the item's sessionType.
                                // scheduleType is set here so that the counting pass below can
                                // recognise the item under its localized label.
                                it?.scheduleType = SessionType.SUPPORT
                            } else if (SessionType.EVENT.value.equals(sType, true)) {
                                sType = context.getString(R.string.event_session_type)
                                it?.scheduleType = SessionType.EVENT
                            }
                            // contains compares with equals, so each label is kept once, in
                            // first-seen order. For types ["lecture", "SUPPORT", "support",
                            // "lecture"], the list ends as ["lecture", support label].
                            if (!stringList.contains(sType)) {
                                stringList.add(sType)
                            }
                        }

                        // Create pairs for each session type with its count
                        stringList.forEach { sessionType ->
                            val sessionList = arrayListOf<SessionItem?>()

                            var index = 0
                            // The second pass scans every session for each label, so the work
                            // grows with labels times sessions. An item counts when its
                            // scheduleType matches the support or event label, or when its raw
                            // sessionType equals the label exactly, including case.
                            while (index < list.size) {
                                val item = list[index]
                                val matches =
                                    (item?.scheduleType == SessionType.SUPPORT && sessionType == context.getString(R.string.support_session_type)) ||
                                        (item?.scheduleType == SessionType.EVENT && sessionType == context.getString(R.string.event_session_type)) ||
                                        sessionType == item?.sessionType

                                if (matches) {
                                    sessionList.add(item)
                                }
                                index++
                            }
                            // Continuing the example, this yields (2, "lecture") and (2, support
                            // label), because both the uppercase and lowercase support items carry
                            // scheduleType SUPPORT.
                            sessionTypes.add(Pair(sessionList.size, sessionType))
                        }

                        // tabData is replaced only when a non-null first course was found.
                        this?.tabData = sessionTypes
                    }
                }
            }
        }
    }

/**
 * On failure the payload is null. Success is passed through with no tab derivation, unlike the
 * session list mapper above.
 */
fun ApiResult<SessionTabListResponse>.toSessionTabListResponse(context: Context) = when (this) {
    is ApiResult.ApiError ->
        SessionTabListResponse(
            500,
            status = false,
            message = this.error.message,
            null,
        )

    is ApiResult.MessageError -> SessionTabListResponse(
        500,
        status = false,
        message = context.getString(this.messageId),
        null,
    )

    is ApiResult.Success -> this.data
}

/**
 * The SLO failure model gets an empty list rather than null, so code reading sloListItem after a
 * failure can iterate it without a null check.
 */
fun ApiResult<SloResponse>.toSloResponse(context: Context) = when (
        this
    ) {
        is ApiResult.ApiError ->
            SloResponse(
                500,
                status = false,
                message = this.error.message,
                sloListItem = arrayListOf(),
            )

        is ApiResult.MessageError -> SloResponse(
            500,
            status = false,
            message = context.getString(this.messageId),
            sloListItem = arrayListOf(),
        )

        is ApiResult.Success -> this.data
    }

/**
 * The MessageError branch names its fourth argument courseList, so the payload here is the course
 * list; both failure branches leave it null.
 */
fun ApiResult<SurveyCourseResponse>.toSurveyCourseResponse(context: Context) = when (
    this
) {
    is ApiResult.ApiError ->
        SurveyCourseResponse(
            500,
            status = false,
            message = this.error.message,
            null,
        )

    is ApiResult.MessageError -> SurveyCourseResponse(
        500,
        status = false,
        message = context.getString(this.messageId),
        courseList = null,
    )

    is ApiResult.Success -> this.data
}

/**
 * The payload parameter here is named data, and it is null on both failure paths.
 */
fun ApiResult<YetToRateResponse>.toYetToRateResponse(context: Context) = when (this) {
    is ApiResult.ApiError ->
        YetToRateResponse(
            500,
            status = false,
            message = this.error.message,
            data = null,
        )

    is ApiResult.MessageError -> YetToRateResponse(
        500,
        status = false,
        message = context.getString(this.messageId),
        data = null,
    )

    is ApiResult.Success -> this.data
}
