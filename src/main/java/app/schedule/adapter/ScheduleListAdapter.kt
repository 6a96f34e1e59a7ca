/*
 * Binds each schedule entry into a session card in a RecyclerView, showing the date, staff,
 * groups, topic, mode and an attendance state for the signed-in student. onBindViewHolder resolves
 * that student's attendance status from the item's student list. A when-chain on the session
 * status then hands the card to one of the setup* helpers or to bindCompletedStatus, and each
 * helper shows one status view and hides the others. Remote sessions also get a drop-down with the
 * student's own duration, the meeting's total and participated durations, and an attendance
 * percentage. The more-info panel's open flag lives on the item, and updateSchedules carries it
 * across list replacements.
 */
package app.schedule.adapter

import app.events.BuzzListenerHolder
import app.data.model.AttendanceStatus
import app.data.model.DeviceType
import app.data.model.LivenessSessionState
import app.data.model.MeetingProvider
import app.data.model.SelectionMode
import app.data.model.SessionType
import app.data.model.TaskStatus
import app.data.model.ConnectivityState
import app.data.model.LocationMode
import app.preferences.AppPreferences
import app.ui.util.CenteredToast
import app.ui.util.durationBetween
import app.ui.util.emptyText
import app.ui.util.formatDuration
import app.ui.util.formatGroupName
import app.ui.util.hideViews
import app.ui.util.isNumeric
import app.ui.util.mergeGroupedItems
import app.ui.util.parseServerTime
import app.ui.util.programLabelFor
import app.ui.util.sessionDuration
import app.ui.util.showViews
import app.ui.util.toCapitalized
import app.ui.util.toDisplayDate
import app.ui.util.toDisplayTime
import app.ui.util.toElapsedTime
import app.ui.isStudentPresent
import app.ui.isTrue
import app.ui.show
import app.ui.setGone
import app.ui.setTextColorRes
import app.ui.updateEnabledState
import app.ui.roundToTwoDecimals
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStaffItem
import com.zalvario.module.lecture.R as LectureR
import com.google.android.material.button.MaterialButton
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * mergeStatus == true collapses the list to its first entry (see getItemCount) and builds the
 * topic from that entry's merged sessions. The three course-restriction values must all be set
 * (true, non-empty, true) before a row shows the restriction warning instead of its normal
 * controls.
 */
class ScheduleListAdapter(private val mergeStatus: Boolean?,
                          private var schedules: ArrayList<ScheduleItem>?,
                          private val context: Context,
                          private val preferenceManager: AppPreferences,
                          private var isSessionOnGoing: Boolean,
                          private val onMarkAttendance: (ScheduleItem?) -> Unit,
                          private val onAbsentInfoClick: (ScheduleItem?) -> Unit,
                          private val isCourseRestrict: Boolean,
                          private val isCourseRestrictionFeature: Boolean,
                          private val warningData: String,
                          private val lateLabel: String) :
    RecyclerView.Adapter<ScheduleListAdapter.ScheduleViewHolder>() {
    /**
     * Built on first use, so the toast exists only once a warning icon has been tapped. It is
     * shared by every row and always shows the same warningData text.
     */
    private val warningMessage by lazy { CenteredToast(context, context.getString(R.string.warning_data, warningData)) }


    /**
     * A numeric stopTM is read as epoch milliseconds and rewritten in the ISO form the start time
     * uses. For example, "0" becomes "1970-01-01T00:00:00.000Z". Any other value is passed through
     * unchanged.
     */
    private fun bindSessionTime(data: ScheduleItem, position: Int, holder: ScheduleViewHolder, startTM: String, stopTM: String) {
        val time = if (stopTM.isNumeric()) DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(stopTM.toLong())) else stopTM
        bindDurationText(startTM, time, holder, position, data)
    }

    /**
     * Shows the student's own time in the session, end minus start, on mySessionDuration. Here
     * position is the index of the student inside scheduleItem.students, not the adapter position.
     * The text is set only when that student's time is non-empty. A ParseException is printed and
     * leaves the view as it was.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun bindDurationText(
        startTime: String,
        endTime: String,
        holder: ScheduleViewHolder,
        position: Int,
        scheduleItem: ScheduleItem?
    ) {

        // Both strings are parsed with this same pattern and zone, so the zone has no effect on
        // the difference.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        try {
            val date1 = dateFormat.parse(startTime)
            val date2 = dateFormat.parse(endTime)
            val differenceInMillis = date2!!.time - date1!!.time

            // Splits the difference into clock parts. For 3,725,000 ms: seconds = 3725 % 60 = 5,
            // minutes = 62 % 60 = 2, hours = 1 % 24 = 1, and finalMins = 3725 / 60 ≈ 62.083. Hours
            // wrap at 24, so a 25-hour span shows 1 h.
            val seconds = differenceInMillis / 1000 % 60
            val minutes = differenceInMillis / (60 * 1000) % 60
            val hours = differenceInMillis / (60 * 60 * 1000) % 24
            val finalMins = TimeUnit.MILLISECONDS.toSeconds(differenceInMillis) / 60f

            val time = scheduleItem?.students?.get(position)?.time
            if (!time.isNullOrEmpty()) {
                show(holder.mySessionDuration)
                // The branches are checked in order. Any non-zero hour gives "h m s". Otherwise
                // non-zero seconds give "m s", then non-zero minutes give "m" alone. Only a zero
                // difference falls through to the bare total in brackets.
                if (hours.toInt() != 0) {
                    holder.mySessionDuration.text =
                        context.resources.getString(R.string.module_app_s_time) + " - " + hours + " h " + minutes + " m " + seconds + " s (" + finalMins.roundToTwoDecimals() + ")"
                } else if (seconds.toInt() != 0) {
                    holder.mySessionDuration.text =
                        context.resources.getString(R.string.module_app_s_time) + " - " + minutes + " m " + seconds + " s (" + finalMins.roundToTwoDecimals() + ")"
                } else if (minutes.toInt() != 0) {
                    holder.mySessionDuration.text =
                        context.resources.getString(R.string.module_app_s_time) + " - " + minutes + " m (" + finalMins.roundToTwoDecimals() + ")"
                } else {
                    holder.mySessionDuration.text =
                        context.resources.getString(R.string.module_app_s_time) + " - (" + finalMins.roundToTwoDecimals() + ")"
                }
            }


        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens or closes the extra-details panel with a circular reveal and flips the item's
     * isMoreInfoOpen. A null schedule takes the closing branch, because null == false is false.
     */
    private fun toggleMoreInfo(
        schedule: ScheduleItem?,
        holder: ScheduleViewHolder
    ) {
        if (schedule?.isMoreInfoOpen == false) {
            // The opening reveal grows from the centre of the more-details button. Its radius is
            // the larger of the distances from that centre to the panel's top and bottom edges.
            val centerX = (holder.moreDetailsButton.left + holder.moreDetailsButton.right) / 2
            val centerY = (holder.moreDetailsButton.top + holder.moreDetailsButton.bottom) / 2
            val radius = centerY.coerceAtLeast(holder.sessionMoreInfo.height - centerY)

            val animator = ViewAnimationUtils.createCircularReveal(
                holder.sessionMoreInfo,
                centerX,
                centerY,
                0f,
                radius.toFloat()
            )
            // The panel must be visible before the animator starts, or the reveal has nothing to
            // draw.
            show(holder.sessionMoreInfo)
            animator.start()
            // The flag flips as soon as the animation starts, not when it ends. A rebind during
            // the animation therefore already sees the new state.
            schedule.isMoreInfoOpen = true
        } else {
            // The closing reveal shrinks toward the panel's right and top coordinates. The start
            // radius is the larger of its width and height.
            val centerX = holder.sessionMoreInfo.right
            val centerY = holder.sessionMoreInfo.top
            val radius = holder.sessionMoreInfo.width.coerceAtLeast(holder.sessionMoreInfo.height)

            val animator = ViewAnimationUtils.createCircularReveal(
                holder.sessionMoreInfo,
                centerX,
                centerY,
                radius.toFloat(),
                0f
            )

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // The panel is hidden only once the shrink has finished, so the collapse stays
                // visible while it runs.
                override fun onAnimationEnd(animation: Animator) {
                    setGone(holder.sessionMoreInfo)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })

            animator.start()
            schedule?.isMoreInfoOpen = false
        }
    }


    /**
     * Toggles the remote-timings block. The arrow rotation 540 is 180 degrees past 360, so it
     * points the other way while the block is open.
     */
    private fun onExpandClick(holder: ScheduleViewHolder) {
        if (holder.remoteSessionTimings.visibility == View.VISIBLE) {
            holder.dropDown.rotation = 360f
            setGone(holder.remoteSessionTimings)
        } else {
            holder.dropDown.rotation = 540f
            show(holder.remoteSessionTimings)
        }
    }


    /**
     * Writes "groups ( N students )" into sessionGroupName. Each group's name is shortened and
     * followed by its session groups in brackets.
     */
    @SuppressLint("SetTextI18n")
    private fun bindStudentCount(
        holder: ScheduleViewHolder,
        scheduleItem: ScheduleItem?
    ) {
        var groupName = emptyText()
        // When the program has its own labels, group names are reformatted with them before being
        // shortened.
        val programLabels = scheduleItem?.programId?.let {
            context.programLabelFor(it)
        }
        val studentGroups = scheduleItem?.studentGroups
        if (!studentGroups.isNullOrEmpty()) {
            studentGroups.forEachIndexed { index, studentGroupItem ->
                val formattedName = if (programLabels != null)
                    formatGroupName(studentGroupItem?.groupName, programLabels)
                else studentGroupItem?.groupName

                // Keeps the last two dash-separated parts of the name, in their original order
                val firstLabel = formattedName?.split("-")?.reversed()?.take(2)?.foldIndexed("") { i, acc, label ->
                    if (i == 0) label else "$label-$acc"
                }.orEmpty()

                // Session group names are cut to their last two dash parts in the same way. For
                // example, "X-Y-Z" becomes "Y-Z". Each name is followed by ", ", and the final two
                // characters are dropped when the list is closed in brackets below.
                var martingText = ""
                studentGroupItem?.sessionGroups?.forEach {
                    val formattedSessionName = it?.groupName?.split("-")?.reversed()?.take(2)?.foldIndexed("") { i, acc, label ->
                        if (i == 0) label else "$label-$acc"
                    }.orEmpty()

                    martingText =
                        martingText.plus(formattedSessionName).plus(", ")
                }

                groupName = groupName.plus(
                    when (index) {
                        // The last group gets no trailing separator, and every earlier group ends
                        // in ", ". For example, groups A (sessions s1, s2) and B give "A(s1, s2),
                        // B".
                        studentGroups.size - 1 -> {
                            if (TextUtils.isEmpty(martingText).not())
                                firstLabel + "(${
                                    martingText.substring(
                                        0,
                                        martingText.length - 2
                                    )
                                })"
                            else firstLabel
                        }
                        else -> {
                            if (TextUtils.isEmpty(martingText).not())
                                firstLabel + "(${
                                    martingText.substring(
                                        0,
                                        martingText.length - 2
                                    )
                                }), "
                            else "$firstLabel, "
                        }
                    }
                )

            }
        }

        // All brackets are removed before the count is added, so "A(s1, s2), B" becomes "As1, s2,
        // B". Exactly one student uses the singular label, and every other size uses the plural
        // one.
        if (scheduleItem?.students?.size == 1) {
            holder.sessionGroupName.text =
                groupName.replace(
                    "(",
                    ""
                ).replace(")", "") + " ( " + scheduleItem?.students?.size + " " + context.resources.getString(
                    R.string.module_app_student_small
                ) + " )"
        } else {
            holder.sessionGroupName.text =
                groupName.replace(
                    "(",
                    ""
                ).replace(")", "") + " ( " + scheduleItem?.students?.size + " " + context.resources.getString(
                    R.string.module_app_sstudents
                ) + " )"
        }

    }


    /**
     * Used for the absent outcome. The base views are hidden first, and then the absent text,
     * divider and absent-info icon are shown.
     */
    private fun setupCompletedViews(holder: ScheduleViewHolder) {
        setupBaseViews(holder)
        showViews(holder.scheduleAbsent, holder.dividerTwo, holder.absentInfoImage)
        hideViews(
            holder.continueButton,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.scheduleCancelled,
            holder.remoteSession,
            holder.courseRestrictView
        )
    }

    /**
     * Shows only the cancelled label. Unlike the other helpers, it does not call setupBaseViews.
     */
    private fun setupCancelledViews(holder: ScheduleViewHolder) {
        showViews(holder.scheduleCancelled, holder.dividerTwo)
        hideViews(
            holder.continueButton,
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.remoteSession,
            holder.courseRestrictView
        )
    }

    /**
     * Shows the missed label. The caller may set its text and colour beforehand, and this helper
     * keeps them.
     */
    private fun setupMissedViews(holder: ScheduleViewHolder) {
        setupBaseViews(holder)
        showViews(holder.scheduleMissed, holder.dividerTwo)
        hideViews(
            holder.continueButton,
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.remoteSession,
            holder.scheduleCancelled
        )
    }

    /**
     * Hides the restriction warning views and the late label. Many paths call it so that a
     * recycled row does not keep them.
     */
    private fun setupBaseViews(holder: ScheduleViewHolder) {
        hideViews(holder.warningAlert, holder.cantJoinSession, holder.restrictText, holder.lateLabelView)
    }

    /**
     * Reuses the remoteSession text view to show the excluded status, capitalised, in the excluded
     * colour.
     */
    private fun setupExcludedViews(holder: ScheduleViewHolder, status: String?) {
        holder.remoteSession.text =
            if (status.isNullOrEmpty().not()) status.toCapitalized() else ""
        holder.remoteSession.setTextColorRes(R.color.module_app_excluded)
        showViews(holder.remoteSession, holder.dividerTwo)
        hideViews(
            holder.continueButton,
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.scheduleCancelled,
            holder.absentInfoImage
        )
    }

    /**
     * Leave, on-duty and permission share the remoteSession view and differ only in text and
     * colour.
     */
    private fun setupLeaveViews(holder: ScheduleViewHolder) {
        holder.remoteSession.text = context.getString(R.string.module_app_snackbar_attendance_status_leave)
        holder.remoteSession.setTextColorRes(R.color.module_app_leave)
        showViews(holder.remoteSession, holder.dividerTwo)
        hideViews(
            holder.continueButton,
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.scheduleCancelled,
            holder.absentInfoImage
        )
    }

    private fun setupOnDutyViews(holder: ScheduleViewHolder) {
        holder.remoteSession.text = context.getString(R.string.module_app_onduty)
        holder.remoteSession.setTextColorRes(R.color.module_app_onduty_text)
        showViews(holder.remoteSession, holder.dividerTwo)
        hideViews(
            holder.continueButton,
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.scheduleCancelled,
            holder.absentInfoImage
        )
    }

    /**
     * Shows the continue button for sessions where attendance can be marked. When the face-auth
     * preference equals DeviceType.BOTH and isRemote is false, the button, scanning text and
     * progress bar are hidden instead.
     */
    private fun setupRemoteViews(holder: ScheduleViewHolder, isRemote: Boolean = false) {
        showViews(holder.continueButton, holder.dividerTwo)
        hideViews(
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.scheduleCancelled,
            holder.courseRestrictView
        )
        if (preferenceManager.faceAuth == DeviceType.BOTH.value && !isRemote) {
            setGone(holder.continueButton)
            setGone(holder.scanningText)
            setGone(holder.bleProgress)
        }
    }

    /**
     * Resets the row to its neutral state with every status view and the divider hidden. Callers
     * run it first and then turn on the one status they need.
     */
    private fun setupScheduledViews(holder: ScheduleViewHolder) {
        setupBaseViews(holder)
        hideViews(
            holder.continueButton,
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.dividerTwo,
            holder.scheduleCancelled,
            holder.absentInfoImage,
            holder.courseRestrictView
        )
    }


    private fun setupPermissionViews(holder: ScheduleViewHolder) {
        holder.remoteSession.text = context.getString(R.string.module_app_permission)
        holder.remoteSession.setTextColorRes(R.color.module_app_onduty_text)
        showViews(holder.remoteSession, holder.dividerTwo)
        hideViews(
            holder.continueButton,
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.scheduleCancelled,
            holder.absentInfoImage,
            holder.courseRestrictView
        )
    }

    /**
     * lateLabel is fixed for the whole adapter, so either every present row shows it or this
     * method leaves the view untouched.
     */
    private fun setupPresentViews(holder: ScheduleViewHolder) {
        if (lateLabel.isNotEmpty()) {
            show(holder.lateLabelView)
            holder.lateLabelView.text =
                context.getString(R.string.module_app_attendance_label, lateLabel)
        }
        showViews(holder.schedulePresent, holder.dividerTwo)
        hideViews(
            holder.continueButton,
            holder.scheduleAbsent,
            holder.scheduleMissed,
            holder.scheduleCancelled,
            holder.absentInfoImage
        )
    }

    /**
     * Called only for completed remote sessions. The mode row is reused as a student-groups row,
     * and the continue button is shown before the status branches below may hide it again.
     */
    private fun bindCompletedStatus(
        holder: ScheduleViewHolder,
        scheduleItem: ScheduleItem?,
        status: String?,
        isCompleted: Boolean,
        groupName: String,
        position: Int
    ) {
        showViews(
            holder.modeLabel,
            holder.modeValue,
            holder.continueButton,
            holder.dividerTwo
        )
        hideViews(
            holder.remoteSession,
            holder.scheduleAbsent,
            holder.schedulePresent,
            holder.scheduleMissed,
            holder.scheduleCancelled,
            holder.courseRestrictView
        )
        holder.modeLabel.text = context.getString(R.string.module_app_student_groups)
        holder.modeValue.text =
            if (TextUtils.isEmpty(groupName)) {
                "-"
            } else {
                groupName
            }

        when {
            // This when-chain checks the item's own status before falling back to isCompleted. The
            // restriction warning replaces the controls only when all three restriction inputs
            // allow it.
            TaskStatus.PENDING.value == scheduleItem?.status -> {
                if (isCourseRestrict && warningData.isNotEmpty() && isCourseRestrictionFeature) {
                    showViews(holder.warningAlert, holder.cantJoinSession, holder.restrictText)
                    setGone(holder.continueButton)
                    holder.warningAlert.setOnClickListener {
                        warningMessage.showAboveView(holder.warningAlert)
                    }

                } else {
                    setupScheduledViews(holder)
                }
            }

            TaskStatus.MISSED.value == scheduleItem?.status -> setupMissedViews(holder)
            // For an ongoing session with no permission, on-duty or leave status, the continue
            // button is shown but disabled.
            TaskStatus.ONGOING.value == scheduleItem?.status -> {
                if (status == AttendanceStatus.PERMISSION.value)
                    setupPermissionViews(holder)
                else if (status == AttendanceStatus.ON_DUTY.value)
                    setupOnDutyViews(holder)
                else if (status == AttendanceStatus.LEAVE.value)
                    setupLeaveViews(holder)
                else {
                    if (isCourseRestrict && warningData.isNotEmpty() && isCourseRestrictionFeature) {
                        showViews(holder.warningAlert, holder.cantJoinSession, holder.restrictText)
                        setGone(holder.continueButton)
                        holder.warningAlert.setOnClickListener {
                            warningMessage.showAboveView(holder.warningAlert)
                        }
                    } else {
                        val handler = Handler(Looper.getMainLooper())
                        lateinit var runnable: Runnable

                        setupRemoteViews(holder, true)
                        holder.continueButton.updateEnabledState { false }
                        setGone(holder.scanningText)
                        setGone(holder.bleProgress)
                        // The live timer runs only when the globally selected session is ongoing
                        // and the student counts as present for it.
                        val isPresent = context.isStudentPresent(LivenessSessionState.selectedItem)
                        if (TaskStatus.ONGOING.value == LivenessSessionState.selectedItem?.status && isPresent) {
                            holder.continueButton.isClickable = false
                            // Refreshes the elapsed time on the button every second
                            runnable = Runnable {
                                val sessionDetails = scheduleItem?.sessionDetail
                                val startTimeSTD =
                                    sessionDetails?.startTime.parseServerTime().toElapsedTime()
                                holder.continueButton.text =
                                    context.resources.getString(
                                        R.string.attendance,
                                        startTimeSTD
                                    )
                                handler.postDelayed(runnable, 1000L)
                            }
                            // The first post runs on the main looper straight away. After that,
                            // updates follow at one-second intervals.
                            handler.post(runnable)
                        }

                    }
                }
            }

            // setupScheduledViews clears the row before exactly one outcome helper re-shows what
            // it needs. For example, a PRESENT status ends with only the present label and the
            // divider visible.
            isCompleted -> {
                setupScheduledViews(holder)
                when {
                    status == AttendanceStatus.PRESENT.value -> setupPresentViews(holder)
                    status == AttendanceStatus.ABSENT.value || status == AttendanceStatus.PENDING.value -> {
                        holder.scheduleAbsent.text = context.getString(R.string.module_app_absent)
                        setupCompletedViews(holder)
                        // A restricted absentee sees the course-restriction note in place of the
                        // absent-info icon.
                        val isRestricted =
                            scheduleItem?.students?.find {
                                it?.id == preferenceManager.studentId
                            }?.isRestricted == true

                        if (isRestricted) {
                            holder.absentInfoImage.visibility = View.GONE
                            show(holder.courseRestrictView)
                        }
                        // This repeats the base hide after setupCompletedViews, so the warning and
                        // late views stay hidden for absent rows.
                        setupBaseViews(holder)
                    }

                    status == AttendanceStatus.PERMISSION.value -> setupPermissionViews(
                        holder
                    )
                    status == AttendanceStatus.ON_DUTY.value -> setupOnDutyViews(holder)
                    status == AttendanceStatus.LEAVE.value -> setupLeaveViews(holder)
                }
                // The rating block is bound for every completed outcome, including a status that
                // matches no branch.
                bindFeedback(scheduleItem, holder)
            }
        }
    }

    /**
     * Finds the signed-in student's feedback in the item. A missing student, feedback or rating
     * counts as 0.0.
     */
    private fun bindFeedback(
        scheduleItem: ScheduleItem?,
        holder: ScheduleViewHolder
    ) {
        val studentRating = scheduleItem?.students?.find {
            it?.id == preferenceManager.studentId
        }?.feedBack
        val averageRating = studentRating?.rating ?: 0.0F
        holder.ratingValue.text =
            context.getString(R.string.module_app_rating_value, averageRating.toString())
        holder.ratingBar.rating =
            averageRating

        // The rating views are shown only for a rating above zero. With no rating, the text and
        // bar are still set to 0.0 but stay hidden.
        if ((studentRating?.rating
                ?: 0.0F) > 0.0F
        )
            showViews(holder.yourRating, holder.ratingValue, holder.ratingBar)
        else
            hideViews(holder.yourRating, holder.ratingValue, holder.ratingBar)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        // This can be null only if schedules is null, but getItemCount returns 0 in that case.
        val data = schedules?.get(position)
        show(holder.sessionDetails)
        val moreInfoSection = holder.sessionMoreInfo
        // The panel's visibility comes from the item's flag, not the view, so a recycled holder
        // shows the right state for the new item.
        if (data?.isMoreInfoOpen == true) {
            show(moreInfoSection)
        } else {
            setGone(moreInfoSection)
        }
        // The listeners are reset on every bind and capture this bind's item, so a tap toggles the
        // row that is currently shown.
        holder.moreDetailsButton.setOnClickListener {
            toggleMoreInfo(
                data,
                holder
            )
        }
        holder.closeButton.setOnClickListener {
            toggleMoreInfo(
                data,
                holder
            )
        }
        // A completed session shows the rating area and hides the ongoing controls. Every other
        // status does the opposite.
        val isCompleted =
            TaskStatus.COMPLETED.value == data?.status
        val ongoingLayout = holder.ongoingLayout
        if (isCompleted.not())
            show(ongoingLayout)
        else
            setGone(ongoingLayout)

        val ratingLayout = holder.ratingLayout
        if (isCompleted)
            show(ratingLayout)
        else
            setGone(ratingLayout)

        val scheduleStartTime =
            data?.scheduleStartDateAndTime.toDisplayTime()
        val scheduleEndTime = data?.scheduleEndDateAndTime.toDisplayTime()
        // The same date-plus-time string goes to both the date view and the time view.
        val scheduleDateStr =
            "${data?.scheduleDate.toDisplayDate()}${context.getString(R.string.module_app__time, scheduleStartTime, scheduleEndTime)}"
        holder.sessionDate.text = scheduleDateStr
        holder.sessionTime.text = scheduleDateStr
        val programLabels = data?.programId?.let {
            context.programLabelFor(
                it
            )
        }
        var groupName = emptyText()
        val studentGroups = data?.studentGroups
        if (!studentGroups.isNullOrEmpty()) {
            // This builds the group text like bindStudentCount, but with line breaks. In a REGULAR
            // session, a non-last group with session groups ends in ",\n"; in other types it ends
            // in ",". A group with no session groups ends in "\n".
            studentGroups.forEachIndexed { index, studentGroupItem ->
                val formattedName = if (programLabels != null)
                    formatGroupName(studentGroupItem?.groupName, programLabels)
                else studentGroupItem?.groupName

                // Keeps the last two dash-separated parts of the name, in their original order
                val firstLabel = formattedName?.split("-")?.reversed()?.take(2)?.foldIndexed("") { i, acc, label ->
                    if (i == 0) label else "$label-$acc"
                }.orEmpty()

                var martingText = ""
                studentGroupItem?.sessionGroups?.forEach {
                    val formattedSessionName = it?.groupName?.split("-")?.reversed()?.take(2)?.foldIndexed("") { i, acc, label ->
                        if (i == 0) label else "$label-$acc"
                    }.orEmpty()

                    martingText =
                        martingText.plus(formattedSessionName).plus(", ")
                }

                groupName = groupName.plus(
                    when (index) {
                        studentGroups.size - 1 -> {
                            if (TextUtils.isEmpty(martingText).not())
                                firstLabel + "(${
                                    martingText.substring(
                                        0,
                                        martingText.length - 2
                                    )
                                })"
                            else firstLabel
                        }
                        else -> {
                            if (TextUtils.isEmpty(martingText).not())
                                firstLabel + "(${
                                    martingText.substring(
                                        0,
                                        martingText.length - 2
                                    )
                                })${if (data?.type == SessionType.REGULAR.value) ",\n" else ","}"
                            else firstLabel + "\n"
                        }
                    }
                )

            }
        }

        // The merged group text is only used for non-REGULAR sessions, because REGULAR replaces it
        // with the raw groupName below.
        val formattedGroup = mergeGroupedItems(groupName)

        // Each closing bracket followed by a comma starts a new line. For example, "A(x), B(y)"
        // splits into "A(x" and "B(y)", which rejoin as "A(x),\nB(y)".
        var labels = formattedGroup.split("),").map { it.trim() }.joinToString("),\n")

        if (data?.type == SessionType.REGULAR.value)
            labels = groupName

        // Joins the staff names one per line. The first name is capitalised, and the parts are
        // joined with single spaces even when they are empty. For example, a first name "ann" with
        // only a last name "Lee" gives the capitalised first name, two spaces, "Lee", and a
        // trailing space.
        val staffListResult =
            (data?.staffs ?: listOf<ScheduleStaffItem?>()).foldIndexed(
                emptyText()
            ) { index, accumulator, staffItem ->

                val staffName = staffItem?.staffName
                val staffNameComponents =
                    listOf(
                        if (TextUtils.isEmpty(staffName?.firstName)) ""
                        else staffName?.firstName.toCapitalized(),
                        staffName?.middleName ?: "",
                        staffName?.lastName ?: "", staffName?.family ?: ""
                    )

                val formattedStaffName = staffNameComponents.joinToString(" ")

                accumulator.plus(
                    when (index) {
                        0 -> formattedStaffName
                        else -> "\n$formattedStaffName"
                    }
                )
            }


        // Only a staff count of exactly 1 uses the singular heading. A null list, an empty list or
        // several staff use the plural heading.
        val staffCount = data?.staffs?.size
        val staffHeading = if (staffCount == 1)
            context.getString(R.string.module_app_staff)
        else
            context.getString(R.string.multi_staff)

        // Each attendance-taking staff member adds "first middle last family \n", with empty parts
        // kept. The trim check below therefore treats a list of all-blank names as empty.
        val manualStaffNamesNew =
            data?.attendanceTakingStaff?.fold("") { acc, staffItem ->
                val fName =
                    if (TextUtils.isEmpty(staffItem?.manualStaffName?.firstName)) ""
                    else staffItem?.manualStaffName?.firstName.toCapitalized()
                val mName = staffItem?.manualStaffName?.middleName ?: ""
                val lName = staffItem?.manualStaffName?.lastName ?: ""
                val family = staffItem?.manualStaffName?.family ?: ""

                acc + "$fName $mName $lName $family" + " \n"
            } ?: ""

        if (manualStaffNamesNew.trim().isNotEmpty()) {
            show(holder.manualStaff)
            show(holder.manualStaffDetails)
            show(holder.manualStaffHeader)
            show(holder.manualSessionStaff)
            holder.manualStaffDetails.text = manualStaffNamesNew
            holder.manualSessionStaff.text = manualStaffNamesNew
        } else {
            setGone(holder.manualStaff)
            setGone(holder.manualStaffDetails)
            setGone(holder.manualSessionStaff)
            setGone(holder.manualStaffHeader)
        }

        // The staff views are hidden only when the staff list is present and empty. A null list
        // leaves their visibility as it is.
        if (data?.staffs?.isEmpty() == true) {
            setGone(holder.staffText)
            setGone(holder.sessionStaffHeader)
            setGone(holder.staffOnEnd)
            setGone(holder.staffDetails)
            setGone(holder.sessionStaff)
            setGone(holder.staffDetailsOnEnd)
        }

        holder.run {
            staffText.text = staffHeading
            sessionStaffHeader.text = staffHeading
            staffOnEnd.text = staffHeading
            staffDetails.text = staffListResult
            sessionStaff.text = staffListResult
            staffDetailsOnEnd.text = staffListResult
        }

        // This is an exact match on the mode value, whereas the remote-timings block further down
        // compares with "remote" ignoring case.
        val isRemoteSession = LocationMode.REMOTE.value == data?.mode

        val externalStaffs = data?.externalStaffs?.joinToString("\n") {
            it.name.orEmpty()
        } ?: ""

        // Class leaders and external staff each fill both the main view and the more-info copy of
        // their section, and both are hidden together when the text is blank.
        val classLeader = data?.classLeaders?.joinToString("\n") { it.person } ?: ""


        if (classLeader.trim().isNotEmpty()) {
            show(holder.classLeader)
            show(holder.classLeaderHeader)
            holder.classLeader.text = classLeader
            show(holder.moreClassLeader)
            show(holder.moreClassLeaderHeader)
            holder.moreClassLeader.text = classLeader
        } else {
            setGone(holder.classLeaderHeader)
            setGone(holder.classLeader)
            setGone(holder.moreClassLeaderHeader)
            setGone(holder.moreClassLeader)
        }
        if (externalStaffs.trim().isNotEmpty()) {
            show(holder.externalStaff)
            show(holder.externalStaffHeader)
            holder.externalStaff.text = externalStaffs
            show(holder.moreExternalStaff)
            show(holder.moreExternalStaffHeader)
            holder.moreExternalStaff.text = externalStaffs
        } else {
            setGone(holder.externalStaff)
            setGone(holder.externalStaffHeader)
            setGone(holder.moreExternalStaff)
            setGone(holder.moreExternalStaffHeader)
        }

        // A non-remote mode shows the program's onsite label when the program defines one, and the
        // onsite string resource otherwise.
        val mode = if (isRemoteSession) {
            context.getString(R.string.module_app_remote)
        } else {
            programLabels?.onsite?.toCapitalized() ?: context.getString(R.string.onsite)
        }

        holder.modeValue.text = mode

        // Only the first character is title-cased, using Locale.ROOT so the result does not depend
        // on the device locale.
        holder.infraText.text =
            context.getString(
                R.string.module_app_mode,
                mode.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
            )
        holder.infraDetails.text =
            data?.infra ?: "_"
        // Without merging, the topic falls back to the title and then to "-". With merging, the
        // text comes from the first list entry and its merged sessions, whichever row is being
        // bound.
        holder.topicNameDetails.text = if (mergeStatus != true) {
            if (TextUtils.isEmpty(data?.topic).not()) {
                data?.topic
            } else if (TextUtils.isEmpty(data?.title)) {
                "-"
            } else {
                data?.title
            }
        } else {
            var fullTopic: String
            if (schedules?.isNotEmpty() == true) {
                val activeSession = schedules?.get(0)
                // The first session becomes "<symbol><number>-<topic>", or just "<symbol><number>"
                // when the topic is empty. For example, S, 3 and "Intro" give "S3-Intro".
                fullTopic = activeSession?.session?.let { session ->
                    val deliverySymbol = session.deliverySymbol ?: ""
                    val deliveryNo = session.deliveryNo ?: ""
                    val topic = activeSession.topic ?: ""
                    if (TextUtils.isEmpty(topic)) "$deliverySymbol$deliveryNo"
                    else "$deliverySymbol$deliveryNo-$topic"
                } ?: ""

                val mergeSessions = activeSession?.mergeWith
                val sessionCount = mergeSessions?.size ?: 0

                // A merged session is added only when both its symbol-and-number part and its
                // topic are non-empty. Each entry adds "S4-Next,", with a newline before it unless
                // it is the first text.
                repeat(sessionCount) { index ->
                    val session = mergeSessions?.get(index)?.session
                    if (session != null) {
                        val partialTopic = "${session.deliverySymbol ?: ""}${session.deliveryNo ?: ""}"
                        val subTopic = session.topic ?: ""

                        if (!TextUtils.isEmpty(subTopic) && !TextUtils.isEmpty(partialTopic)) {
                            val isFirst = fullTopic.isEmpty()
                            fullTopic +=
                                (if (isFirst) "$partialTopic-$subTopic," else "\n$partialTopic-$subTopic,")
                        }
                    }
                }
            } else {
                fullTopic = ""
            }
            // The trailing comma from the last merged entry is removed, and empty text is shown as
            // "-".
            if (!TextUtils.isEmpty(fullTopic)) {
                if (fullTopic.endsWith(","))
                    fullTopic = fullTopic.substring(0, fullTopic.length - 1)
            } else {
                fullTopic = "-"
            }
            fullTopic
        }

        holder.studentGroupsDetails.text =
            if (TextUtils.isEmpty(groupName)) "-" else labels

        // The duration comes from startDate and endDate when both are present, and otherwise from
        // sessionDuration applied to the whole item.
        holder.sessionDurationDetails.text = if (TextUtils.isEmpty(data?.startDate).not() && TextUtils.isEmpty(data?.endDate).not()) {
            formatDuration(durationBetween(data?.startDate, data?.endDate))
        } else {
            sessionDuration(data)
        }

        // Non-empty subject names are joined with ", ", and the last separator is cut off. No
        // names gives "-".
        var subjectNames = ""
        data?.subjects?.forEach { item ->
            val subjectName = item?.subjectName ?: ""
            if (TextUtils.isEmpty(subjectName).not()) {
                subjectNames = subjectNames.plus(subjectName).plus(", ")
            }
        }

        if (TextUtils.isEmpty(subjectNames))
            subjectNames = "-"
        else subjectNames = subjectNames.substring(0, subjectNames.length - 2)

        holder.sessionSubject.text = subjectNames
        holder.sessionDetailOnEnd.text =
            context.getString(
                R.string.module_app_student_names_group,
                subjectNames,
                mode.toCapitalized(),
                data?.infra ?: "-"
            )
        // Only an onsite session that is offline gets the merged "mode + offline icon" text.
        holder.sessionMode.text = if (data?.mode == LocationMode.ONSITE.value && data?.classModeType == ConnectivityState.OFFLINE.value) {
            context.getString(
                R.string.module_app_mode_merge_offlinr,
                data?.mode.toCapitalized(),
                context.getString(R.string.module_app_offline_icon)
            )
        } else {
            mode.toCapitalized()
        }
        holder.infraDetailView.text =
            data?.infra ?: "-"

        // Program labels replace the standard and selective course types with case-sensitive
        // matches. Any other type is just capitalised.
        val courseType = if (programLabels == null) {
            data?.courseType?.toCapitalized()
        } else {
            when {
                data?.courseType.equals(SelectionMode.STANDARD.value, ignoreCase = false) -> programLabels.standard?.toCapitalized()
                data?.courseType.equals(SelectionMode.SELECTIVE.value, ignoreCase = false) -> programLabels.selective?.toCapitalized()
                else -> data?.courseType.toCapitalized()
            }
        }

        var displayText = courseType

        // The round count is appended when rotation is set to anything other than "No" in any
        // letter case.
        if (TextUtils.isEmpty(data?.rotation).not()
            && !data?.rotation.equals("No", ignoreCase = true))
            displayText = courseType + " " +
                    context.getString(R.string.module_app_round_count, data?.rotationCount ?: "", "")


        holder.rotationDetails.text = displayText

        if (TextUtils.isEmpty(displayText).not())
            show(holder.rotationDetails)
        else
            setGone(holder.rotationDetails)

        // This is the signed-in student's attendance status for this item. It is null when the
        // student is not in the list, and then the status branches below fall to their default
        // cases.
        val status =
            data?.students?.find {
                it?.id == preferenceManager.studentId
            }?.status

        // For an ongoing onsite session that is not the current key in LivenessSessionState, the
        // shared listener is told it is disconnected. This happens on every bind that meets the
        // condition.
        if (data?.mode == LocationMode.ONSITE.value && LivenessSessionState.currentKey != data?.scheduleId && data?.status == TaskStatus.ONGOING.value) {
            BuzzListenerHolder.notifyDisconnected()
        }

        when {
            // The order matters: an inactive item is shown as cancelled whatever its status, and
            // completed remote items are handled before the status checks.
            data?.isActive == false -> setupCancelledViews(holder)
            isCompleted.isTrue() && isRemoteSession -> bindCompletedStatus(
                holder,
                data,
                status,
                isCompleted,
                groupName, position
            )
            TaskStatus.PENDING.value == data?.status ->  {
                // This negates the shared restriction test, so one false input is enough to show
                // the normal scheduled state.
                if (!isCourseRestrict || !(warningData.isNotEmpty()) || !isCourseRestrictionFeature) {
                    setupScheduledViews(holder)

                    // A pending offline session shows the offline notice in the missed label and a
                    // green mark-attendance button.
                    if (data?.classModeType == ConnectivityState.OFFLINE.value) {
                        showViews(holder.scheduleMissed, holder.dividerTwo, holder.continueButton)
                        holder.scheduleMissed.text =
                            context.getString(R.string.module_app_offline_message)
                        holder.scheduleMissed.setTextColorRes(R.color.module_app_orange1)

                        holder.continueButton.text = context.getString(R.string.module_app_markAttendance)
                        holder.continueButton.setTextColor(ContextCompat.getColor(context, R.color.module_app_white))
                        holder.continueButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.module_app_green1)
                    } else {
                        // For an online pending session, the button is styled but then hidden.
                        holder.continueButton.setTextColor(ContextCompat.getColor(context, R.color.module_app_clr_snackBarActionText))
                        holder.continueButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.module_app_orange1)
                        setGone(holder.continueButton)
                        holder.scheduleMissed.setTextColorRes(R.color.module_app_clr_on_live_attendance_live_indicator)
                    }
                } else {
                    showViews(holder.warningAlert, holder.cantJoinSession, holder.restrictText)
                    setGone(holder.continueButton)

                    holder.warningAlert.setOnClickListener {
                        warningMessage.showAboveView(holder.warningAlert)
                    }
                }

            }

            TaskStatus.MISSED.value == data?.status ->  {
                // A missed onsite offline session gets the missed text with the offline icon.
                // setupMissedViews keeps that text when it shows the label.
                if (data?.classModeType == ConnectivityState.OFFLINE.value && data?.mode == LocationMode.ONSITE.value) {
                    holder.scheduleMissed.text =
                        context.getString(R.string.module_app_mode_merge_offlinr, context.getString(R.string.module_app_missed), context.getString(R.string.module_app_offline_icon))

                    holder.scheduleMissed.setTextColorRes(R.color.module_app_clr_on_live_attendance_live_indicator)
                }

                setupMissedViews(holder)
            }

            TaskStatus.ONGOING.value == data?.status ->
                when {
                    status == AttendanceStatus.PRESENT.value -> setupPresentViews(holder)
                    // This branch is for an ongoing session with an absent status. It uses the
                    // extended absent text unless the restriction warning takes its place.
                    status == AttendanceStatus.ABSENT.value -> {
                        if (isCourseRestrict && warningData.isNotEmpty() && isCourseRestrictionFeature) {
                            showViews(holder.warningAlert, holder.cantJoinSession, holder.restrictText)
                            setGone(holder.continueButton)
                            holder.warningAlert.setOnClickListener {
                                warningMessage.showAboveView(holder.warningAlert)
                            }
                        } else {
                            holder.scheduleAbsent.text = context.getString(R.string.module_app_absent_extand)
                            setupCompletedViews(holder)
                        }
                    }

                    status == AttendanceStatus.PENDING.value -> {
                        if (isCourseRestrict && warningData.isNotEmpty() && isCourseRestrictionFeature) {
                            showViews(holder.warningAlert, holder.cantJoinSession, holder.restrictText)
                            setGone(holder.continueButton)
                            holder.warningAlert.setOnClickListener {
                                warningMessage.showAboveView(holder.warningAlert)
                            }
                        } else {
                            // A pending student in an ongoing session gets the remote layout
                            // without its button, scanning views or divider.
                            setupRemoteViews(holder)
                            hideViews(
                                holder.continueButton,
                                holder.scanningText,
                                holder.bleProgress,
                                holder.dividerTwo
                            )
                        }

                    }

                    status == AttendanceStatus.PERMISSION.value ->
                        setupPermissionViews(
                            holder
                        )
                    status == AttendanceStatus.ON_DUTY.value ->
                        setupOnDutyViews(holder)
                    status == AttendanceStatus.LEAVE.value ->
                        setupLeaveViews(holder)
                    else ->
                        setupScheduledViews(holder)
                }

            // For an ended session, only an ABSENT status changes the row. It sets the absent text
            // and hides the base views without changing which status label is shown.
            TaskStatus.END.value == data?.status ->
                if (status == AttendanceStatus.ABSENT.value) {
                    holder.scheduleAbsent.text = context.getString(R.string.module_app_absent)
                    setupBaseViews(holder)
                }

            // Completed onsite sessions (remote ones were taken earlier) follow the same outcome
            // mapping as bindCompletedStatus, plus EXCLUDE.
            isCompleted -> {
                setupScheduledViews(holder)
                when {
                    status == AttendanceStatus.PRESENT.value -> setupPresentViews(holder)
                    status == AttendanceStatus.ABSENT.value || status == AttendanceStatus.PENDING.value -> {
                        holder.scheduleAbsent.text = context.getString(R.string.module_app_absent)
                        setupCompletedViews(holder)
                        val isRestricted =
                            data?.students?.find {
                                it?.id == preferenceManager.studentId
                            }?.isRestricted == true

                        if (isRestricted) {
                            holder.absentInfoImage.visibility = View.GONE
                            show(holder.courseRestrictView)
                        }

                    }

                    status == AttendanceStatus.PERMISSION.value ->
                        setupPermissionViews(
                            holder
                        )
                    status == AttendanceStatus.ON_DUTY.value ->
                        setupOnDutyViews(holder)
                    status == AttendanceStatus.LEAVE.value ->
                        setupLeaveViews(holder)

                    status == AttendanceStatus.EXCLUDE.value ->
                        setupExcludedViews(
                            holder,
                            status
                        )
                }
                bindFeedback(data, holder)
            }
        }

        // The sub-type row is shown for SUPPORT and EVENT sessions, with "-" when the value is
        // empty. All other types hide it.
        if (data?.type == SessionType.SUPPORT.value) {
            show(holder.studentSubType)
            show(holder.studentSubTypes)
            if (TextUtils.isEmpty(data?.subType)) {
                holder.studentSubType.text = "-"
            } else {
                holder.studentSubType.text = capitalizeSubType(data?.subType)
            }
        } else if (data?.type != SessionType.EVENT.value) {
            setGone(holder.studentSubType)
            setGone(holder.studentSubTypes)
        } else {
            show(holder.studentSubType)
            show(holder.studentSubTypes)
            if (TextUtils.isEmpty(data?.subType)) {
                holder.studentSubType.text = "-"
            } else {
                holder.studentSubType.text = capitalizeSubType(data?.subType)
            }
        }

        holder.dropDown.setOnClickListener {
            onExpandClick(holder)
        }

        // The timing details are filled only from the entry whose id equals the signed-in
        // student's id. The index is passed on so bindSessionTime reads that same student.
        if (data?.mode.equals("remote", ignoreCase = true)) {

            if (data != null) {
                data.students?.forEachIndexed { index: Int, item ->
                    if (preferenceManager.studentId.equals(item?.id)) {
                        val studentSessionStartTime = item?.time.orEmpty()
                        val studentSessionEndTime = data.sessionDetail?.stop_time

                        // The arrow is reset to its closed angle on each bind, while
                        // remoteSessionTimings keeps whatever visibility the recycled view had.
                        holder.dropDown.rotation = 360f
                        show(holder.dropDown)
                        bindSessionTime(
                            data,
                            index,
                            holder,
                            studentSessionStartTime,
                            studentSessionEndTime.toString()
                        )

                        // For non-Teams meetings, the total comes from the Zoom seconds. For
                        // example, 3725 gives 1 h 2 m 5 s, 120 gives "2 m", and 90 gives "1 m 30
                        // s", each with the total minutes in brackets.
                        val isTeamsMeeting = data.remotePlatform == MeetingProvider.TEAMS.value
                        if (!isTeamsMeeting) {
                            if (data.zoomDetail?.zoomTotalDuration != null) {
                                val totalSeconds = data.zoomDetail?.zoomTotalDuration ?: 0
                                val hours = totalSeconds / 3600
                                val minutes = totalSeconds % 3600 / 60
                                val seconds = totalSeconds % 60
                                val totalMinutes = totalSeconds.toFloat() / 60
                                show(holder.totalZoomDuration)
                                if (hours == 0) {
                                    if (seconds == 0 && minutes != 0) {
                                        holder.totalZoomDuration.text = if (minutes == 0) {
                                            context.resources.getString(R.string.module_app_zoom_duration) + " - (" + totalMinutes.roundToTwoDecimals() + ")"
                                        } else {
                                            context.resources.getString(R.string.module_app_zoom_duration) + " - " + minutes + " m (" + totalMinutes.roundToTwoDecimals() + ")"
                                        }
                                    } else {
                                        holder.totalZoomDuration.text =
                                            context.resources.getString(R.string.module_app_zoom_duration) + " - " + minutes + " m " + seconds + " s (" + totalMinutes.roundToTwoDecimals() + ")"
                                    }
                                } else {
                                    // In the hour branch, the total minutes are printed without
                                    // rounding.
                                    holder.totalZoomDuration.text =
                                        context.resources.getString(R.string.module_app_zoom_duration) + " - " + hours + " h " + minutes + " m " + seconds + " s (" + totalMinutes + ")"
                                }
                            }
                        } else {
                            // The Teams total is a string parsed as a double and then truncated.
                            // For example, "125.7" gives 125 s, shown as 2 m 5 s.
                            if (data.teamsDetail?.teamsTotalDuration?.isNotEmpty() == true) {
                                val totalSeconds = data.teamsDetail?.teamsTotalDuration!!.toDouble().toInt()
                                val hours = totalSeconds / 3600
                                val minutes = totalSeconds % 3600 / 60
                                val seconds = totalSeconds % 60
                                val totalMinutes = totalSeconds.toFloat() / 60
                                show(holder.totalZoomDuration)
                                if (hours != 0) {
                                    holder.totalZoomDuration.text =
                                        context.resources.getString(R.string.module_app_teams_duration) + " - " + hours + " h " + minutes + " m " + seconds + " s (" + totalMinutes + ")"
                                } else if (seconds != 0 || minutes == 0) {
                                    holder.totalZoomDuration.text =
                                        context.resources.getString(R.string.module_app_teams_duration) + " - " + minutes + " m " + seconds + " s (" + totalMinutes.roundToTwoDecimals() + ")"
                                } else if (minutes != 0) {
                                    holder.totalZoomDuration.text =
                                        context.resources.getString(R.string.module_app_teams_duration) + " - " + minutes + " m (" + totalMinutes.roundToTwoDecimals() + ")"
                                } else {
                                    holder.totalZoomDuration.text =
                                        context.resources.getString(R.string.module_app_teams_duration) + " - (" + totalMinutes.roundToTwoDecimals() + ")"
                                }
                            }
                        }

                        // The participated duration is the student's duration string parsed as
                        // whole seconds. Its label depends on the meeting platform.
                        if (item?.duration?.isNotEmpty() == true) {
                            val durationSeconds = data.students?.get(index)?.duration?.toInt() ?: 0
                            val hours = durationSeconds / 3600
                            val minutes = durationSeconds % 3600 / 60
                            val seconds = durationSeconds % 60
                            val totalMinutes = durationSeconds.toFloat() / 60
                            val durationLabel = if (isTeamsMeeting)
                                R.string.module_app_teams_participated
                            else
                                R.string.module_app_zoom_participated
                            show(holder.participatedZoomDuration)
                            // With hours present, the bracket shows whole minutes: 3725 s gives "1
                            // h 2 m 5 s (62)". Under an hour, it shows the rounded total minutes.
                            if (hours != 0) {
                                holder.participatedZoomDuration.text =
                                    context.resources.getString(durationLabel) + " - " + hours + " h " + minutes + " m " + seconds + " s (" + (hours * 60 + minutes) + ")"
                            } else if (seconds == 0) {
                                if (minutes != 0) {
                                    holder.participatedZoomDuration.text =
                                        context.resources.getString(durationLabel) + " - " + minutes + " m (" + totalMinutes.roundToTwoDecimals() + ")"
                                } else {
                                    holder.participatedZoomDuration.text =
                                        context.resources.getString(durationLabel) + " - (" + totalMinutes.roundToTwoDecimals() + ")"
                                }
                            } else {
                                holder.participatedZoomDuration.text =
                                    context.resources.getString(durationLabel) + " - " + minutes + " m " + seconds + " s (" + totalMinutes.roundToTwoDecimals() + ")"
                            }
                        }

                        // The percentage string is parsed as a double. Multiplying by 10.0 and
                        // dividing by 10 keeps the value, and Math.round then gives a whole
                        // percent, so 87.6 shows 88%.
                        if (item?.percentage?.isNotEmpty() == true) {
                            val percentage = data.students?.get(index)?.percentage?.toDouble()
                            val roundedPercentage = percentage!! * 10.0 / 10
                            val percentageText =
                                context.resources.getString(R.string.module_app_attendance_percentage) + " - " + Math.round(roundedPercentage) + "%"
                            show(holder.sessionAttendance)
                            holder.sessionAttendance.text = percentageText
                        }
                    }
                }
            }

        } else {
            // Non-remote rows hide both the arrow and the timings block, so a recycled remote row
            // does not keep them.
            hideViews(holder.dropDown, holder.remoteSessionTimings)
        }
        // Runs last, so the group name and count reflect the same item whose status was just
        // bound.
        bindStudentCount(holder, data)

    }


    /**
     * Upper-cases the first character and lower-cases the rest in the default locale, so "LAB
     * WORK" becomes "Lab work". The callers pass only non-empty values, because substring(0, 1)
     * needs at least one character.
     */
    private fun capitalizeSubType(subType: String?): String {
        val firstLetter = subType?.substring(0, 1)?.uppercase(Locale.getDefault()) ?: ""
        val restOfSubType = subType?.substring(1)?.lowercase(Locale.getDefault()) ?: ""
        return firstLetter + restOfSubType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val sessionView =
            LayoutInflater.from(parent.context).inflate(LectureR.layout.session_item, parent, false)
        return ScheduleViewHolder(sessionView)
    }

    /**
     * In merge mode, a list of two or more entries is shown as a single row, built from the first
     * entry. Otherwise each entry gets its own row, and a null list gives 0.
     */
    override fun getItemCount(): Int {
        return if (mergeStatus == true && (schedules?.size ?: 0) > 1)
            1
        else
            schedules?.size ?: 0
    }


    /**
     * Holds the row's views, looked up once per inflated layout. onBindViewHolder shows, hides and
     * fills them for each bound item.
     */
    inner class ScheduleViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val sessionDetails: ConstraintLayout = view.findViewById(LectureR.id.uiClSessionDetails)
        val sessionMoreInfo: ConstraintLayout = view.findViewById(LectureR.id.uiClSessionMoreInfo)
        val moreDetailsButton: MaterialButton = view.findViewById(LectureR.id.uiBtnMoreDetails)
        val dividerTwo: View = view.findViewById(LectureR.id.uiViewDividerTwo)
        val continueButton: AppCompatButton = view.findViewById(LectureR.id.uiBtnContinue)
        val scanningText: AppCompatTextView = view.findViewById(LectureR.id.uiTvScanning)
        val bleProgress: ProgressBar = view.findViewById(LectureR.id.uiBleProgress)
        val sessionDate: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionDate)
        val modeLabel: AppCompatTextView = view.findViewById(LectureR.id.uiTvMode)
        val modeValue: AppCompatTextView = view.findViewById(LectureR.id.uiTvModeValue)
        val staffDetails: AppCompatTextView = view.findViewById(LectureR.id.uiTvStaffDetails)
        val staffText: AppCompatTextView = view.findViewById(LectureR.id.uiTvStaff)
        val sessionStaffHeader: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionStaffHeader)
        val manualStaff: AppCompatTextView = view.findViewById(LectureR.id.uiTvManualStaff)
        val manualStaffDetails: AppCompatTextView = view.findViewById(LectureR.id.uiTvManualStaffDetails)
        val manualStaffHeader: AppCompatTextView = view.findViewById(LectureR.id.uiTvManualStaffHeader)
        val manualSessionStaff: AppCompatTextView = view.findViewById(LectureR.id.uiTvManualSessionStaff)
        val infraText: AppCompatTextView = view.findViewById(LectureR.id.uiTvInfra)
        val infraDetails: AppCompatTextView = view.findViewById(LectureR.id.uiTvInfraDetails)
        val schedulePresent: AppCompatTextView = view.findViewById(LectureR.id.uiTvSchedulePresent)
        val lateLabelView: AppCompatTextView = view.findViewById(LectureR.id.uiTvLateLabel)
        val scheduleAbsent: AppCompatTextView = view.findViewById(LectureR.id.uiTvScheduleAbsent)
        val courseRestrictView: AppCompatTextView = view.findViewById(LectureR.id.uiTvCourseRestrict)
        val absentInfoImage: AppCompatImageView = view.findViewById(LectureR.id.uiIvAbsentInfo)
        val scheduleMissed: AppCompatTextView = view.findViewById(LectureR.id.uiTvScheduleMissed)
        val remoteSession: AppCompatTextView = view.findViewById(LectureR.id.uiTvRemoteSession)
        val scheduleCancelled: AppCompatTextView = view.findViewById(LectureR.id.uiTvScheduleCancelled)
        val studentGroupsDetails: AppCompatTextView = view.findViewById(LectureR.id.uiTvStudentGroupsDetails)
        val closeButton: MaterialButton = view.findViewById(LectureR.id.uiBtnClose)
        val rotationDetails: AppCompatTextView = view.findViewById(LectureR.id.uiTvRotationDetails)
        val topicNameDetails: AppCompatTextView = view.findViewById(LectureR.id.uiTvTopicNameDetails)
        val sessionDurationDetails: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionDurationDetails)
        val sessionSubject: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionSubject)
        val sessionMode: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionMode)
        val sessionStaff: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionStaff)
        val infraDetailView: AppCompatTextView = view.findViewById(LectureR.id.uiTvInfraDetailView)
        val studentSubType: AppCompatTextView = view.findViewById(LectureR.id.uiTvStudentSubType)
        val studentSubTypes: AppCompatTextView = view.findViewById(LectureR.id.uiTvStudentSubTypes)
        val yourRating: AppCompatTextView = view.findViewById(LectureR.id.uiTvYourRating)
        val ratingValue: AppCompatTextView = view.findViewById(LectureR.id.uiTvRatingValue)
        val sessionTime: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionTime)
        val sessionDetailOnEnd: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionDetailOnEnd)
        val staffOnEnd: AppCompatTextView = view.findViewById(LectureR.id.uiTvStaffOnEnd)
        val staffDetailsOnEnd: AppCompatTextView = view.findViewById(LectureR.id.uiTvStaffDetailsOnEnd)
        val ratingBar: AppCompatRatingBar = view.findViewById(LectureR.id.uiSessionRating)
        val ongoingLayout: ConstraintLayout = view.findViewById(LectureR.id.uiClOngoing)
        val ratingLayout: ConstraintLayout = view.findViewById(LectureR.id.uiClRating)
        val sessionGroupName: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionGroupName)
        val remoteSessionTimings: ConstraintLayout = view.findViewById(LectureR.id.uiLayoutRemoteSessionTimings)
        val dropDown: AppCompatImageView = view.findViewById(LectureR.id.uiIvDropDown)
        val mySessionDuration: AppCompatTextView = view.findViewById(LectureR.id.uiTvMySessionDuration)
        val totalZoomDuration: AppCompatTextView = view.findViewById(LectureR.id.uiTvTotalZoomDuration)
        val participatedZoomDuration: AppCompatTextView = view.findViewById(LectureR.id.uiTvParticipatedZoomDuration)
        val sessionAttendance: AppCompatTextView = view.findViewById(LectureR.id.uiTvSessionAttendance)
        val cantJoinSession: AppCompatTextView = view.findViewById(LectureR.id.uiTvCantJoinSession)
        val restrictText: AppCompatTextView = view.findViewById(LectureR.id.uiTvRestrictText)
        val warningAlert: AppCompatImageView = view.findViewById(LectureR.id.uiIvWarningAlert)
        val classLeaderHeader: AppCompatTextView = view.findViewById(LectureR.id.uiTvClassLeaderHeader)
        val classLeader: AppCompatTextView = view.findViewById(LectureR.id.uiTvClassLeader)
        val externalStaffHeader: AppCompatTextView = view.findViewById(LectureR.id.uiTvExternalStaffHeader)
        val externalStaff: AppCompatTextView = view.findViewById(LectureR.id.uiTvExternalStaff)
        val moreClassLeaderHeader: AppCompatTextView = view.findViewById(LectureR.id.uiTvMoreClassLeaderHeader)
        val moreClassLeader: AppCompatTextView = view.findViewById(LectureR.id.uiTvMoreClassLeader)
        val moreExternalStaffHeader: AppCompatTextView = view.findViewById(LectureR.id.uiTvMoreExternalStaffHeader)
        val moreExternalStaff: AppCompatTextView = view.findViewById(LectureR.id.uiTvMoreExternalStaff)

        /**
         * The listeners are set once per holder and read the list at the holder's current binding
         * position when tapped. After updateSchedules, they therefore pass the entry from the new
         * list.
         */
        init {
            continueButton.setOnClickListener {
                onMarkAttendance(schedules?.get(bindingAdapterPosition))
            }
            absentInfoImage.setOnClickListener {
                onAbsentInfoClick(schedules?.get(bindingAdapterPosition))
            }
        }
    }


    /**
     * Copies each new item's more-info flag from the existing item with the same scheduleId, so
     * open panels stay open. The list is then replaced and fully rebound. Items with no match keep
     * their own flag, and any exception is printed while the list stays as it was.
     */
    fun updateSchedules(selectedList: ArrayList<ScheduleItem>?, isSessionOnGoing: Boolean) {
        try {
            val count = selectedList?.size ?: 0

            for (i in 0 until count) {
                val schedule = selectedList?.get(i)
                val presentSchedule = schedules?.find {
                    it.scheduleId == schedule?.scheduleId
                }
                if (presentSchedule != null && schedule != null) {
                    schedule.isMoreInfoOpen = presentSchedule.isMoreInfoOpen
                }
            }
            schedules = selectedList
            this.isSessionOnGoing = isSessionOnGoing
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
