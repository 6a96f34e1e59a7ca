/*
 * Binds a list of activity items (quizzes, polls, surveys) into rows that show a title, question
 * count, schedule, creator, a status badge and an action button. The adapter owns the item list
 * and a callback each for row clicks and for when a countdown ends; setActivities swaps the list
 * and redraws everything. Each bind first stops any timer or repeating update left on the recycled
 * holder, then picks one of three layouts by the item's status. Started items either run a
 * CountDownTimer until the scheduled end or repost a Runnable every second to show elapsed time.
 * The attach and detach callbacks pause and resume that Runnable as rows scroll.
 */
package app.activitylist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ids2.DrawableRes
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.data.model.ActivityKind
import app.data.model.ContentStatus
import app.data.model.ResultStatus
import app.data.model.TriggerMode
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import app.ui.util.formatSessionDate
import app.ui.capitalize
import app.ui.disable
import app.ui.enable
import app.ui.setGone
import app.ui.show
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.course.CourseItem

/**
 * The list may be null, in which case the adapter reports zero rows; hasMorePages is stored but
 * not read by any of the methods here.
 */
class ActivityListAdapter(
    private var context: Context,
    private var activities: ArrayList<ActivityListItem>?,
    private var hasMorePages: Boolean,
    private var itemClick: (activity: ActivityListItem?) -> Unit,
    private var onTimerEnded: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Caches the row's child views once per inflation and carries the per-row timing state, a
     * main-looper Handler plus the repeating Runnable or CountDownTimer, so a later bind or window
     * event can stop them.
     */
    open class ActivityViewHolder(
        private var parentView: View,
    ) : RecyclerView.ViewHolder(parentView) {
        val titleView: AppCompatTextView = parentView.findViewById(IdRes.uiTvActivityTitle)
        val quizTypeView: AppCompatTextView = parentView.findViewById(IdRes.uiTvQuizType)
        val endDateView: AppCompatTextView = parentView.findViewById(IdRes.uiTvActEndDate)
        val typeIcon: AppCompatImageView = parentView.findViewById(IdRes.uiIvActType)
        val assignedToView: AppCompatTextView = parentView.findViewById(IdRes.uiTvAssignedTo)
        val scheduleLayout: ConstraintLayout = parentView.findViewById(IdRes.uiCsSchedule)
        val statusView: AppCompatTextView = parentView.findViewById(IdRes.uiTvQuizStartedStatus)
        val actionView: AppCompatTextView = parentView.findViewById(IdRes.uiTvQuizAction)
        val createdByView: AppCompatTextView = parentView.findViewById(IdRes.uiTvQuizCreateBy)
        /**
         * Both the elapsed-time Runnable and its self-reposting go through this Handler, so
         * removeCallbacks on it halts the loop.
         */
        val handler: Handler = Handler(Looper.getMainLooper())
        /**
         * Non-null only while the elapsed-time loop for a started survey is set up; bindItem
         * clears it before rebinding.
         */
        var runnable: Runnable? = null
        /**
         * Holds the countdown for scheduled started items so the next bind can cancel it before
         * the row shows another state.
         */
        var countDownTimer: CountDownTimer? = null

    }

    /**
     * Fills every view of one row from the item and starts at most one of the two timing
     * mechanisms for it.
     */
    private fun bindItem(holder: ActivityViewHolder, documentModel: ActivityListItem?) {
        holder.titleView.text = documentModel?.name ?: ""

        // A reused holder may still have a running countdown from its last bind; without
        // cancelling, its ticks and onFinish would keep writing into this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer?.cancel()
        }

        // Stops the elapsed-time loop from the last bind, for the same reason as the timer above.
        if (holder.runnable != null) {
            holder.handler.removeCallbacks(holder.runnable!!)
            holder.runnable = null
        }

        // Course name plus a space plus the version suffix, so a course "Math" with no suffix
        // gives "Math " with a trailing space.
        var courseId = (documentModel?.courseId?.courseName ?: "") +
                " ${getVersionSuffix(documentModel?.courseId)}"
        // Known kinds map to localized labels; any other value is used as-is and may be null,
        // which toString later turns into the text "null".
        var quizTypeText = when (documentModel?.quizType) {
            ActivityKind.QUIZ.value -> "${context.getString(ResourceIds.labelQuiz)}"
            ActivityKind.POLL.value -> "${context.getString(ResourceIds.labelPoll)}"
            ActivityKind.SURVEY.value -> "${context.getString(ResourceIds.labelSurvey)}"
            else ->{
                documentModel?.quizType
            }
        }
        // A count above 1 selects the plural string, and a null, 0 or 1 selects the singular.
        val questionCountText = if( (documentModel?.totalQuestionCount ?: 0) > 1 ){
            context.getString(ResourceIds.questionCountPlural, context.capitalize(quizTypeText.toString()), documentModel?.totalQuestionCount ?: "", courseId)
        }
        else{
            context.getString(ResourceIds.questionCountSingular, context.capitalize(quizTypeText.toString()), documentModel?.totalQuestionCount?.toString() ?: "", courseId)
        }

        holder.quizTypeView.text = questionCountText

        // From here the item is dereferenced with !!, so a null item throws; "schedule" selects
        // date mode, which changes the assignment text, end-date visibility and the quiz-time
        // calculation.
        val isDateMode = "schedule" == documentModel!!.type
        var schedule = documentModel.schedule
        // With a start time, shows the formatted session date followed by the start-to-end time
        // range; otherwise the field is cleared so a recycled row shows nothing stale.
        if (!TextUtils.isEmpty(schedule?.startDateAndTime) ) {
            val startTime = DateUtils2.formatTimeAmPm(schedule?.startDateAndTime)
            val endTime = DateUtils2.formatTimeAmPm(schedule?.endDateAndTime)
            val target = formatSessionDate(schedule?.startDateAndTime) +
                    context.getString(
                        ResourceIds.timeRange, startTime,
                        endTime
                    )
            holder.endDateView.text = target
        } else {
            holder.endDateView.text = ""
        }

        // The assignment label depends only on whether the item is in schedule mode.
        var assignedTo =  context.getString( if(isDateMode) ResourceIds.scheduledAssignment else ResourceIds.directAssignment)
        holder.assignedToView.text = assignedTo


        val createdBy = documentModel.createdBy

        val creatorName = createdBy?.name


        // Missing name parts become empty strings, so a first name "Ana", no middle name and last
        // name "Ruiz" give "Ana  Ruiz" with two spaces.
        var firstName = creatorName?.first ?: ""
        var middleNames = creatorName?.middle ?: ""
        var lastName = creatorName?.last ?: ""
        var fullName = StringBuilder()
        // Course admins get a localized prefix and a space before the name.
        if( documentModel.courseAdmin == true){
            fullName.append(context.getString(ResourceIds.courseAdminPrefix)).append(" ")
        }
        fullName.append(firstName).append(" ").append(middleNames).append(" ").append(lastName)
        val target =
           context.getString(  ResourceIds.createdBy, fullName.toString())
        holder.createdByView.text = target
        // Writes the scheduled duration back onto the item itself, so setQuizTime persists across
        // rebinds and drives the timer choice in the started branch below.
        if (schedule != null && isDateMode && !TextUtils.isEmpty(
                schedule.startDateAndTime
            ) && !TextUtils.isEmpty(
                schedule.endDateAndTime
            )
        ) {
            documentModel.setQuizTime = DateUtils2.getMillisBetween(
                schedule.startDateAndTime,
                schedule.endDateAndTime
            )
        }

        // Not started: only the schedule block and assignment show; the status and action text are
        // filled but their views are hidden, and the end date shows only in schedule mode.
        if (documentModel.status == ContentStatus.NOT_STARTED.value) {
            holder.actionView.setGone()
            holder.statusView.setGone()
            holder.scheduleLayout.show()
            val startText = context.getString(
                ResourceIds.notStartedFormat,
                context.capitalize(
                    quizTypeText.toString()
                )
            )
            holder.statusView.text = startText
            holder.actionView.text = startText
            holder.statusView.background = ContextCompat.getDrawable(
                context,
                DrawableRes.statusBackgroundNeutral
            )
            holder.statusView.setTextColor(Color.parseColor("#4B4B4B"))
            holder.assignedToView.show()
            if (isDateMode) {
                holder.endDateView.show()
            } else {
                holder.endDateView.setGone()
            }
        } else if (documentModel.status == ContentStatus.STARTED.value) {
            holder.scheduleLayout.setGone()
            holder.statusView.show()
            // By default any answered question counts as answered.
            var isAnsweredOne =
                ( documentModel.answeredCount ?: 0) > 0
            // In ONE_BY_ONE mode every question must be answered: 3 of 5 stays unanswered, 5 of 5
            // counts, and 0 of 0 does not.
            if( documentModel.staffStartWithExam == "ONE_BY_ONE"){
                ( documentModel.answeredCount ?: 0)?.let {
                    isAnsweredOne =  it > 0 && it == documentModel.totalQuestionCount
                }

            }
            if ( isAnsweredOne ) {
                holder.actionView.text =
                    context.getString(ResourceIds.completedLabel)
                holder.actionView.disable()
            } else {
                holder.actionView.text = context.getString(
                    ResourceIds.actionFormat,context.capitalize(
                        quizTypeText.toString()
                    )
                )
                holder.actionView.enable()
            }
            holder.actionView.show()


             // Fallback status text, shown only when no countdown starts: "answered/total" once
             // anything is answered, else the capitalized type plus the started suffix.
             var statusText =  if ((documentModel.answeredCount ?: 0) > 0) {
                 context.getString(
                    ResourceIds.answeredCountFormat,
                    (documentModel.answeredCount ?: 0).toString(), documentModel.totalQuestionCount.toString()
                )
            } else {
                context.capitalize(
                    quizTypeText.toString()
                ) + " " + context.getString(ResourceIds.startedSuffix)
            }


            var setScheduleTimer = false
            // Surveys (exact, case-sensitive match) not in schedule mode and with no positive quiz
            // time get the ticking elapsed-time display instead of a countdown.
            if ( documentModel.quizType.equals(ActivityKind.SURVEY.value ,false) && !isDateMode &&
                 (documentModel.setQuizTime ?: 0) <= 0
            ) {
                if( isAnsweredOne ){
                    holder.actionView.text = context.getString(ResourceIds.surveyAnsweredLabel )
                }
                holder.statusView.background = ContextCompat.getDrawable(
                    context,
                    DrawableRes.statusBackgroundGreen
                )
                holder.statusView.setTextColor(Color.parseColor("#2AC00F"))
                scheduleStatusUpdate(holder, holder.statusView, quizTypeText.toString() , documentModel.startTime, isAnsweredOne)
            } else {
                // Any other started item gets a countdown only when it has a positive quiz time
                // and the remaining time computed from its start time is still positive.
                setScheduleTimer = (documentModel.setQuizTime ?: 0) > 0

                val timerDuration = if( (documentModel.setQuizTime ?: 0) > 0) {
                    DateUtils2.getMillisUntilEnd(documentModel.startTime, documentModel.setQuizTime)
                } else 0L
                if (setScheduleTimer && timerDuration > 0) {
                    // Ticks once a second, rewriting the status with the remaining time; the text
                    // differs depending on whether the item is already answered.
                    holder.countDownTimer = object : CountDownTimer(timerDuration, 1000) {

                        override fun onTick(millisUntilFinished: Long) {
                            try {
                                val timerText = DateUtils2.formatElapsedClock(millisUntilFinished)
                                if (!isAnsweredOne) {
                                    holder.statusView.text = context.getString(
                                        ResourceIds.countdownFormat,
                                        context.capitalize(
                                            quizTypeText.toString()
                                        ),
                                        timerText
                                    )
                                } else {
                                    holder.statusView.text = context.getString(
                                        ResourceIds.answeredCountdownFormat,
                                        timerText
                                    )
                                }

                            } catch (e: Exception) {
                                Log.e("BaseActivity", "startSessionTimer: ", e)
                            }
                        }

                        // At the end, the owner is notified first through onTimerEnded, then the
                        // row switches to the completed label, the answered count, the neutral
                        // badge and an enabled action.
                        override fun onFinish() {
                            onTimerEnded()
                            holder.actionView.text =context.getString(ResourceIds.completedLabel)
                            holder.statusView.text = context.getString(
                                ResourceIds.answeredCountFormat,
                                (documentModel.answeredCount ?: 0).toString(), documentModel.totalQuestionCount.toString()
                            )
                            holder.statusView.background = ContextCompat.getDrawable(
                                context,
                                DrawableRes.statusBackgroundNeutral
                            )
                            holder.statusView.setTextColor(Color.parseColor("#4B4B4B"))
                            holder.actionView.enable()
                        }
                    }
                    holder.countDownTimer?.start()
                } else {
                    holder.statusView.text = statusText
                }

            }


            // Applied after both paths above, so this badge choice is the one the row keeps at
            // bind time: active while unanswered, neutral once answered.
            val backgroundApplied = if ( !isAnsweredOne ) {
                DrawableRes.statusBackgroundActive
            } else {
                DrawableRes.statusBackgroundNeutral
            }
            holder.statusView.background = ContextCompat.getDrawable(
                context,backgroundApplied
            )
            holder.statusView.setTextColor(Color.parseColor("#4B4B4B"))

        } else if (documentModel.status == ContentStatus.COMPLETED.value) {
            // Completed: a manually corrected item whose result is not yet published shows its raw
            // correction status with the action disabled; otherwise it shows "completed" with the
            // action enabled.
            holder.actionView.text =
                if ( TriggerMode.MANUAL.value == documentModel.correctionType && ResultStatus.PUBLISHED.value != documentModel.correctionStatus
                ) {
                    documentModel.correctionStatus
                } else {
                    context.getString(ResourceIds.completedLabel)
                }
            holder.statusView.text =
                context.getString( ResourceIds.answeredCountFormat, (documentModel.answeredCount ?: 0).toString(), documentModel.totalQuestionCount.toString())
            holder.statusView.background = ContextCompat.getDrawable(context, DrawableRes.statusBackgroundNeutral)
            holder.statusView.setTextColor(Color.parseColor("#4B4B4B"))

            holder.scheduleLayout.setGone()
            holder.actionView.show()
            if ( TriggerMode.MANUAL.value == documentModel.correctionType && ResultStatus.PUBLISHED.value != documentModel.correctionStatus) {
                holder.actionView.disable()
            } else {
                holder.actionView.enable()
            }
            holder.statusView.show()
        } else {
            holder.actionView.disable()
        }
        // The click passes the bound item itself, including the setQuizTime written above.
        holder.actionView.setOnClickListener {
            itemClick(documentModel)
        }

        // Only the three known kinds set an icon; other kinds leave whatever image the view
        // already had.
        bindIcon(documentModel, holder.typeIcon)
    }

    /**
     * Returns "" for a null course or when the condition below holds; otherwise " - " plus the
     * capitalized version name.
     */
    private fun getVersionSuffix(docData: CourseItem?): String {
        var versionSuffix = ""
        if (docData == null) {
            return versionSuffix
        }
        // && binds tighter than ||, so no suffix is added when the course is unversioned with no
        // versioned course IDs, or whenever the version name is empty; a versioned course named
        // "v2" gets a suffix.
        val hasVersionInfo = !docData.versioned &&
                (docData.versionedCourseIds?.size ?: 0) <= 0 ||
                docData.versionName.isEmpty()

        versionSuffix = if (hasVersionInfo) "" else " - " + TextFormatter.toCapitalized(
            docData.versionName
        )
        return versionSuffix
    }

    private fun bindIcon(
        documentModel: ActivityListItem?,
        ivIcon: AppCompatImageView
    ) {
        when (documentModel?.quizType) {
            ActivityKind.QUIZ.value -> ivIcon.setImageResource(DrawableRes.iconQuiz)
            ActivityKind.POLL.value -> ivIcon.setImageResource(DrawableRes.iconPoll)
            ActivityKind.SURVEY.value -> ivIcon.setImageResource(DrawableRes.iconSurvey)
        }
    }

    /**
     * Sets up the once-a-second elapsed-time display for a started survey and saves the Runnable
     * on the holder, where bindItem and the attach and detach callbacks can remove it.
     */
    private fun scheduleStatusUpdate(
        holder: ActivityViewHolder,
        uiTvQuizStartedStatus: AppCompatTextView,
        quizType: String,
        startTime: String?,
        showSurveyEdit: Boolean)
    {
        // Each run measures the time since startTime and formats it as a clock; the UI work goes
        // through a separate main-looper Handler, while the reposting below uses the holder's
        // Handler.
        holder.runnable = Runnable {
            Handler( Looper.getMainLooper()).post {
                val diffMillis = DateUtils2.getMillisSince(  startTime )
                val duration = DateUtils2.formatClockTime(diffMillis)

                // The status reads the quiz type and the elapsed clock, and turns green when the
                // survey is already answered.
                val statusText = context.getString( ResourceIds.startedElapsedFormat , quizType, duration)

                uiTvQuizStartedStatus.text = statusText
                uiTvQuizStartedStatus.background =
                    ContextCompat.getDrawable(context,
                        if( showSurveyEdit)
                         DrawableRes.statusBackgroundGreen
                        else
                            DrawableRes.statusBackgroundStarted
                        )
                uiTvQuizStartedStatus.setTextColor(
                    Color.parseColor( if( showSurveyEdit) "#2AC00F" else "#4B4B4B")
                )
            }
            // Reposts whatever holder.runnable holds when this line runs, which keeps the
            // one-second loop going.
            holder.handler.postDelayed(holder.runnable!!, 1000)
        }
        // The first update runs right away. After that, the runnable reposts itself every 1000 ms
        // until the next bind or a detach from the window removes it.
        holder.handler.post(holder.runnable!!)
    }

    /**
     * Replaces the list reference and redraws every row, since the new data is not diffed against
     * the old.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setActivities(activityItem: ArrayList<ActivityListItem>, hasMorePages: Boolean) {
        this.activities = activityItem
        this.hasMorePages = hasMorePages
        notifyDataSetChanged();
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * viewType is ignored: every row inflates the same layout and gets a fresh holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.activityListItem, parent, false)
        return  ActivityViewHolder( view)

    }

    /**
     * Reached only for positions below getItemCount, so a null list is never indexed here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val documentModel = activities?.get(position);
        bindItem(holder as ActivityViewHolder, documentModel)
    }

    /**
     * Resumes the elapsed-time loop when a row comes back on screen; removing it before posting
     * keeps only one copy of the loop queued.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val activityHolder = holder as? ActivityViewHolder ?: return
        activityHolder.runnable?.let {
            activityHolder.handler.removeCallbacks(it)
            activityHolder.handler.post(it)
        }
    }

    /**
     * Stops the loop while the row is off screen; countdown timers are left running.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val activityHolder = holder as? ActivityViewHolder ?: return
        activityHolder.runnable?.let { activityHolder.handler.removeCallbacks(it) }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int {
        return activities?.size ?: 0
    }

}
