/*
 * Shows a list of schedule items in two row kinds, class or event rows and quiz rows, choosing the
 * kind from each item's type. Binding goes from onBindViewHolder to M for event rows or K for quiz
 * rows, and K passes started quizzes to O, which runs a countdown. Countdowns are stored in
 * runningTimers, keyed by a row view, so later binds, recycling and detaching can cancel them.
 * Both row kinds send their action-button taps to the same callback. setItems replaces the list
 * and rebinds every row.
 */
package app.chat.channels3

import app.ui.util.buildDeliveryLabel
import app.ui.util.findProgramListLabel
import app.ui.util.formatElapsedClock
import app.ui.util.formatSessionDate
import app.ui.util.formatTimeAmPm
import app.ui.util.formatTimeAmPmCapitalized
import app.ui.util.getMillisBetween
import app.ui.util.getMillisSince
import app.ui.util.getRemainingMillisWithOffset
import app.ui.util.scheduleVersionSuffix
import app.ui.util.toCapitalized

import app.data.model.ActivityState
import app.data.model.ContentStatus
import app.data.model.LocationMode
import app.data.model.SessionType
import app.data.model.TaskStatus

import app.res.LayoutIds
import app.res.ViewIds

import app.ids2.ColorRes
import app.ids2.ResourceIds

import app.ui.capitalize
import app.ui.disable
import app.ui.enable
import app.ui.setGone
import app.ui.show
import app.ui.updateEnabledState

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.google.android.material.button.MaterialButton

import java.util.StringTokenizer

/**
 * eventList may be null, which counts as an empty list. onClickEventAction receives the bound
 * item, which may be null, when a row's action button is tapped. onSessionTimerEnded runs after a
 * pending event's countdown finishes.
 */
class ScheduleListAdapter(
    eventList: List<ScheduleItem>?,
    private val context: Context,
    private val onClickEventAction: (ScheduleItem?) -> Unit,
    private val onSessionTimerEnded: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ScheduleItem>? = eventList
    /**
     * Event rows store their timer under holder.itemView and quiz rows under actProgressView.
     * onViewRecycled uses the same key for each row kind, so a timer is found again only if it was
     * stored under that key.
     */
    private val runningTimers = HashMap<View, CountDownTimer>()

    inner class EventViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        val eventTimeView: AppCompatTextView = parentView.findViewById(ViewIds.uiTvEventTime)
        val infraTypeView: AppCompatTextView = parentView.findViewById(ViewIds.uiTvEventInfraType)
        val courseNameView: AppCompatTextView = parentView.findViewById(ViewIds.uiTvCourseName)
        val courseTypeView: AppCompatTextView = parentView.findViewById(ViewIds.uiTvCourseType)
        val actionButton: MaterialButton = parentView.findViewById(ViewIds.uiBtnEventAction)
        val mergedTagView: AppCompatImageView = parentView.findViewById(ViewIds.uiIvMergedTag)
        // The timer from the last bind of this holder, cancelled at the start of each event bind
        // so a rebind does not leave an earlier countdown running.
        var countDownTimer: CountDownTimer? = null
    }

    inner class QuizViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val quizActionButton: MaterialButton = view.findViewById(ViewIds.uiTvQuizAction)
        val quizNameView: AppCompatTextView = view.findViewById(ViewIds.uiTvQuizName)
        val quizDescriptionView: AppCompatTextView = view.findViewById(ViewIds.uiTvQuizDescription)
        val scheduleDateView: AppCompatTextView = view.findViewById(ViewIds.uiTvScheduleDate)
        val actProgressView: AppCompatTextView = view.findViewById(ViewIds.uiTvActProgress)
    }

    /**
     * Binds an event row: the time range, a countdown for pending items, the button tint, the
     * title and subtitle, the mode label and the click handler. The subtitle is set twice. The
     * second value replaces the first only if the try block reaches its last line.
     */
    private fun M(
        schedule: ScheduleItem?,
        holder: EventViewHolder,
        position: Int
    ) {
        // Cancelling does not remove the timer from runningTimers. That entry is replaced only
        // when a new timer is stored for the same itemView.
        holder.countDownTimer?.cancel()
        // Set time text
        val startTime = schedule?.scheduleStartDateAndTime
        val startTimeText = startTime.formatTimeAmPmCapitalized()
        val endTimeText = schedule?.scheduleEndDateAndTime.formatTimeAmPmCapitalized()

        val timeText = context.getString(ResourceIds.timeRange, startTimeText, endTimeText)
        holder.eventTimeView.text = timeText

        // Set status/timer
        val scheduleStatus = schedule?.status
        when (scheduleStatus) {
            TaskStatus.PENDING.value -> {
                // The sign of the difference is dropped, so -90000 and 90000 both give a 90-second
                // countdown.
                var timeDiff = startTime.getMillisSince()
                if (timeDiff < 0) {
                    timeDiff = -1 * timeDiff
                }
                // A difference of exactly zero starts no timer.
                if (timeDiff > 0) {
                    // Ticks do nothing. When the timer finishes it rebinds the row at the position
                    // captured during this bind, then notifies the owner.
                    holder.countDownTimer = object : CountDownTimer(timeDiff, 1000) {
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() {
                            notifyItemChanged(position)
                            onSessionTimerEnded()
                        }
                    }.apply { start(); runningTimers[holder.itemView] = this }
                }
            }
        }

        // Set button color based on status
        holder.actionButton.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (scheduleStatus == TaskStatus.ONGOING.value) ColorRes.colorOngoing else ColorRes.colorDefault
            )
        )

        // Merged items use buildDeliveryLabel. Other items join deliverySymbol and deliveryNo, add
        // a space only if that prefix is not empty, then add the topic or "-". For example, "D", 3
        // and "Intro" give "D3 Intro". Missing symbol and number with topic "Intro" give "Intro".
        // If all three are missing, the label is "-".
        var courseTypeValue = if (schedule?.mergeStatus == true) {
                schedule.buildDeliveryLabel()
            } else {
                val display = buildString {
                    append(schedule?.session?.deliverySymbol ?: "")
                    append(schedule?.session?.deliveryNo ?: "")
                }.let { base ->
                    buildString {
                        append(base)
                        append(if (base.isEmpty()) "" else " ")
                        append(schedule?.session?.sessionTopic ?: "-")
                    }
                }
                display
            }

        // A null mergeStatus counts as not merged, so the tag is hidden.
        if (schedule?.mergeStatus == true) {
            holder.mergedTagView.show()
        } else {

            holder.mergedTagView.setGone()
        }


        // Support and event items drop the delivery label and show their title, or "-" without a
        // title.
        if (schedule?.type== SessionType.SUPPORT.value ||schedule?.type==SessionType.EVENT.value){
            courseTypeValue = schedule?.title ?: "-"
        }

        // Set course name text
        holder.courseNameView.text = courseTypeValue
        // This subtitle stays on screen only when the try block below throws before it sets its
        // own subtitle.
        val programName = context.getString(ResourceIds.programLevelCourse,
            schedule?.programName ?: "",
            schedule?.levelNo ?: "",
            buildString{

                append(schedule?.courseName ?: "")
                append(" ")
                append(schedule.scheduleVersionSuffix())
            }
        )
        holder.courseTypeView.text = programName

        // Any exception here is printed and the rest of the block is skipped. The row then keeps
        // the subtitle set above and whatever mode text was already in infraTypeView.
        try {
            var levelNo = ""
            var programName = ""
            // No program label lookup is done without a programId. In that case the level falls
            // back to the raw levelNo.
            val programListLabel =
                schedule?.programId?.let { context.findProgramListLabel(it) }

            // The level is split on spaces and the second token is kept, so "Level 2" gives "2". A
            // value with one token gives an empty level.
            val isLevelNoEmpty = schedule?.levelNo == null || (schedule.levelNo.length <= 0)
            if (!isLevelNoEmpty) {
                val stringTokenizer = StringTokenizer(schedule?.levelNo, " ")
                // A levelNo made only of spaces has no tokens, so this call throws and control
                // jumps to the catch.
                stringTokenizer.nextToken()
                levelNo = if (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken() else ""
            }
            // Cleared first so a recycled row does not keep the previous item's mode when this
            // item has none.
            holder.infraTypeView.text = ""
            if (!TextUtils.isEmpty(schedule?.mode)) {
                // For onsite mode, the program label's onsite text is used if a label was found.
                // Every other mode shows its own value capitalized.
                val modeLabel =
                    if (LocationMode.ONSITE.value == schedule?.mode)
                        (programListLabel?.onsite?.toCapitalized() ?: schedule?.mode.toCapitalized())
                    else schedule?.mode.toCapitalized()

                holder.infraTypeView.text = modeLabel
            }

            programName = schedule?.programName ?: ""
            // With a label, the label's level text is joined to the parsed token. For example,
            // "Grade" and "Level 2" give "Grade 2".
            val levelName = when {
                programListLabel == null -> schedule?.levelNo ?: ""
                else -> "${programListLabel.level} $levelNo"
            }

            val subjectName = if (schedule?.subjects?.isNotEmpty() == true) {
                schedule?.subjects?.firstOrNull()?.subjectName
            } else {
                ""
            }

            holder.courseTypeView.text = context.getString(ResourceIds.lbl_converse_instruction_questionXX, programName, levelName, subjectName.toString())

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Set click listener
        holder.actionButton.setOnClickListener {
            onClickEventAction(schedule)
        }
    }

    /**
     * Binds a quiz row: name, question-count description, schedule date, then button, date and
     * progress visibility by status. For started quizzes it also starts the countdown.
     */
    private fun K(activity: ScheduleItem?,holder: QuizViewHolder) {
        // Cancels and drops any countdown from an earlier bind of this row. The progress view
        // stays hidden unless the status is STARTED.
        runningTimers.remove(holder.actProgressView)?.cancel()
        holder.actProgressView.setGone()

        holder.quizNameView.also {
            it.text = activity?.name ?: ""
        }

        val quizType = activity?.quizType
        val questionsCount = activity?.questionsCount ?: 0
        // A count above 1 uses one string and 0 or 1 uses the other. A null count is treated as 0.
        val content = if ((questionsCount) > 1 ){
            context.getString(ResourceIds.lbl_conversational_q, quizType, "$questionsCount")
        }else{
            context.getString(ResourceIds.lbl_conversational_Q, quizType, "$questionsCount")
        }
        holder.quizDescriptionView.text = content


        // Writes the quiz's scheduled length into the item itself. O later reads it as the offset
        // for the remaining time, so this must run before O.
        if (activity?.schedule!= null){
            // Quiz is set for specific duration
            activity.setQuizTime = activity.schedule?.startDateAndTime.getMillisBetween(activity.schedule?.endDateAndTime)
        }
        // Cleared so a row without a start time does not show the previous item's date.
        holder.scheduleDateView.text = ""
        if (!TextUtils.isEmpty(activity?.schedule?.startDateAndTime)){
            val startDate = activity?.schedule?.startDateAndTime.formatTimeAmPm()
            val endDate = activity?.schedule?.endDateAndTime.formatTimeAmPm()

            // Puts the formatted start date directly before the start and end time range.
            holder.scheduleDateView.text = buildString {
                append(activity?.schedule?.startDateAndTime.formatSessionDate())
                append(context.getString(ResourceIds.timeRange, startDate, endDate))
            }
        }


        holder.quizActionButton.setOnClickListener {
            onClickEventAction(activity)
        }

        // A status matching none of these branches leaves the button and date visibility as the
        // previous bind set them.
        when (activity?.status) {
            ContentStatus.DRAFT.value -> {
                holder.quizActionButton.setGone()
                holder.scheduleDateView.setGone()
            }
            ContentStatus.NOT_STARTED.value -> {
                // Unlike the other branches, this one styles the button with the default tint.
                holder.quizActionButton.updateEnabledState { true }
                holder.quizActionButton.show()
                holder.scheduleDateView.show()

                holder.quizActionButton.text =
                    context.getString(ResourceIds.quizNotStartedAction)
                holder.quizActionButton.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.colorDefault))
            }
            ContentStatus.STARTED.value -> {
                holder.quizActionButton.enable()
                holder.scheduleDateView.setGone()
                holder.quizActionButton.show()

                // A quiz that already has answers disables the button with the answered text,
                // unless staffStartWithExam is "ONE_BY_ONE". A null answeredCount counts as 0.
                if ((activity?.answeredCount ?: 0) > 0 && activity?.staffStartWithExam != "ONE_BY_ONE") {
                    holder.quizActionButton.text = context.getString(
                        ResourceIds.quizAnsweredAction,
                        capitalize(context, quizType.toString())
                    )
                    holder.quizActionButton.disable()
                } else {
                    holder.quizActionButton.text = context.getString(
                        ResourceIds.quizStartAction,
                        capitalize(context, quizType.toString())
                    )
                    holder.quizActionButton.enable()
                }

                holder.quizActionButton.show()

                holder.actProgressView.show()
                // Placeholder text that the first countdown tick replaces. If no timer starts, the
                // placeholder stays.
                holder.actProgressView.text = context.getString(ResourceIds.quizProgress)
                O(activity, holder.quizActionButton, holder.actProgressView)
            }
            ContentStatus.COMPLETED.value -> {
                // Quiz is completed
                holder.quizActionButton.enable()
                holder.scheduleDateView.setGone()
                holder.quizActionButton.show()
                holder.quizActionButton.text =
                    context.getString(ResourceIds.quizCompleted)
            }
        }
    }

    /**
     * Gets the remaining time from the schedule start and the setQuizTime offset. If that is above
     * zero, a one-second countdown updates the progress text. When it finishes, the button shows
     * the completed text and the progress view is hidden.
     */
    private fun O(
        activityItem: ScheduleItem?,
        uiTvQuizAction: MaterialButton,
        uiTvActProgress: AppCompatTextView
    ) {
        val millSecond =
            activityItem?.schedule?.startDateAndTime
                .getRemainingMillisWithOffset(activityItem?.setQuizTime ?: 0L)
        if (millSecond > 0) {
            // Stored under the progress view so K's next bind of this row, recycling and detaching
            // can each cancel it.
            runningTimers[uiTvActProgress] = object : CountDownTimer(millSecond, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Errors while updating the text are logged, so one failed tick does not stop
                    // later ticks.
                    try {
                        val timeLeftFormatted =
                            formatElapsedClock(millisUntilFinished)
                        uiTvActProgress.text =
                            context.getString(ResourceIds.timeLeft, timeLeftFormatted)
                    } catch (e: Exception) {
                        Log.e("TAG", "startSessionTimer: ", e)
                    }
                }

                override fun onFinish() {
                    try {
                        uiTvQuizAction.text =
                            context.getString(ResourceIds.quizCompleted)
                        uiTvActProgress.setGone()
                        // Marks the model item completed, so the next bind of this item takes the
                        // COMPLETED branch.
                        activityItem?.status = ContentStatus.COMPLETED.value
                    } catch (e: Exception) {
                        Log.e("TAG", "startSessionTimer: ", e)
                    }
                }
            }.start()
        }
    }


    /**
     * Replaces the whole list and rebinds every visible row. Each rebind cancels that row's
     * earlier timer.
     */
    fun setItems(itemList: List<ScheduleItem>?) {
        this.items = itemList
        notifyDataSetChanged()
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Quiz rows store their timer under actProgressView and every other holder under itemView,
        // so the matching key is removed and its timer cancelled.
        runningTimers.remove(if (holder is QuizViewHolder) holder.actProgressView else holder.itemView)?.cancel()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancels every stored countdown and empties the map once the adapter leaves its
        // RecyclerView.
        runningTimers.values.forEach { it.cancel() }
        runningTimers.clear()
    }

    override fun getItemViewType(position: Int): Int {
        // Returns 12 for items of the activity type and 11 for everything else, including null
        // items. onCreateViewHolder and onBindViewHolder switch on the same two codes.
        return if (items?.get(position)?.type==ActivityState.ACTIVITY.value) 12 else 11
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items?.get(position)
        // Runtime exceptions from either bind are caught and ignored, so a row that fails stays as
        // far as it got.
        try {
            when (holder.itemViewType) {
                11 -> {
                    M(item,holder as EventViewHolder, position)
                }
                12 -> {
                    K(item,holder as QuizViewHolder)
                }
            }
        } catch (e: RuntimeException) {
        }
    }

    /**
     * Any unknown view type falls back to the event row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            11 ->EventViewHolder(
                inflater.inflate(
                    LayoutIds.row_class_schedule_item,
                    parent,
                    false
                )
            )

            12 -> QuizViewHolder(
                inflater.inflate(
                    LayoutIds.row_quiz_item,
                    parent,
                    false
                )
            )

            else -> EventViewHolder(
                inflater.inflate(
                    LayoutIds.row_class_schedule_item,
                    parent,
                    false
                )
            )
        }
    }
}
