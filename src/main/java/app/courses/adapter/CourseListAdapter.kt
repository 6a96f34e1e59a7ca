/*
 * Binds each Course in a nullable list to a course card: a title with version and rotation
 * suffixes, self-evaluation, average SES, quiz and performance texts, an SLO yet-to-rate panel, a
 * detail line with program, year, level, term and dates, and two line charts of quiz marks and SLO
 * ratings. The list and the status flag live in mutable fields that updateList replaces before it
 * redraws every row. When findProgramListLabel returns a label for the course's program, its
 * wording replaces the default SLO and level text. Binding runs inside one try block, so any
 * exception leaves the card partly bound and only prints a stack trace.
 */
package app.courses.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ResourceIds
import app.ui.util.findProgramListLabel
import app.ui.util.formatDateRange
import app.ui.util.formatMonthDayYear
import app.ui.orDefault
import app.ui.util.setGone
import app.ui.util.show
import app.ui.util.toCapitalized
import app.ui.toScaledBigDecimal
import app.ui.util.yearOrdinal
import com.zalvario.module.core.data.model.programList.ProgramListLabel
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.core.ui.view.SmoothLineChartEquallySpacedForQuiz
import com.zalvario.module.core.ui.view.SmoothLineChartEquallySpacedForSurvey
import java.util.StringTokenizer
import kotlin.math.roundToLong

/**
 * RecyclerView adapter for displaying course cards.
 */
class CourseListAdapter(
    private var courses: ArrayList<Course>?,
    private val context: Context,
    private var status: Boolean,
    private val onViewClick: (Course?) -> Unit,
    private val onViewYetRateClick: (Course?) -> Unit
) : RecyclerView.Adapter<CourseListAdapter.CourseViewHolder>() {

    /**
     * Caches the card's child views once per inflated view. Each lookup is assigned to a non-null
     * Kotlin type, so construction throws if the courseListItem layout lacks one of these ids.
     */
    inner class CourseViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val courseNameView: AppCompatTextView = v.findViewById(ViewIds.uiTvCoursesName)
        val courseYearView: AppCompatTextView = v.findViewById(ViewIds.uiTvCourseYear)
        val selfEvaluationView: AppCompatTextView = v.findViewById(ViewIds.uiTvSelfEvaluation)
        val avgSesView: AppCompatTextView = v.findViewById(ViewIds.uiTvAvgSes)
        val sloYetView: AppCompatTextView = v.findViewById(ViewIds.uiTvSloYet)
        val quizView: AppCompatTextView = v.findViewById(ViewIds.uiTvQuiz)
        val performanceView: AppCompatTextView = v.findViewById(ViewIds.uiTvPerformance)
        val sloYetLayout: ConstraintLayout = v.findViewById(ViewIds.uiCsSloYet)
        val quizGraph: SmoothLineChartEquallySpacedForQuiz = v.findViewById(ViewIds.uiGraphViewQuiz)
        val sesGraph: SmoothLineChartEquallySpacedForSurvey = v.findViewById(ViewIds.uiGraphViewSes)
        val selfEvaluationLayout: ConstraintLayout = v.findViewById(ViewIds.uiCsSelfEvaluation)
    }

    /**
     * Builds the version suffix string for course card display.
     */
    private fun buildVersionSuffix(courseDetails: Course?): String {
        // The suffix needs both a version marker (the versioned flag or at least one versioned
        // course id) and a non-empty versionName. It is then " - " followed by the toCapitalized
        // version name. A null course or an unversioned course gives an empty string.
        return if (courseDetails != null) {
            val suffix =
                if ((courseDetails.versioned || courseDetails.versionedCourseIds.size > 0)
                    && courseDetails.versionName.isNotEmpty()
                ) {
                    " - " + courseDetails.versionName.toCapitalized()
                } else {
                    ""
                }
            suffix
        } else {
            ""
        }
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        try {

            // When courses is null, courseDetails is null and every later field falls back to its
            // default. A position outside the list throws here, and the catch below swallows it.
            val courseDetails = courses?.get(position)
            val programId: String? = courseDetails?.courseDetails?._programId

            val programListLabel: ProgramListLabel? = programId?.let {
                findProgramListLabel(context, it)
            }
            // Holders are recycled, so the panel is hidden on every bind first. Only the
            // yet-to-rate branch further down can show it again.
            holder.sloYetLayout.setGone()

            // The self-evaluation section is shown only when selfEvaluationSurveyStatus is set
            if (courses?.get(position)?.selfEvaluationSurveyStatus == true) {
                holder.selfEvaluationLayout.show()
            } else {
                holder.selfEvaluationLayout.setGone()
            }

            // Taps reach a callback only for non-admin courses whose selfEvaluationSurveyStatus is
            // true. The admin flag comes from the course captured at bind time, while the course
            // passed to the callback is read from the list again at click time.
            holder.itemView.setOnClickListener {
                if (courseDetails?.courseDetails?.courseAdmin != true && courses?.get(position)?.selfEvaluationSurveyStatus == true) {
                    onViewClick.invoke(courses?.get(position))
                }
            }
            // The yet-to-rate panel uses the same gate as the card but reports through
            // onViewYetRateClick.
            holder.sloYetLayout.setOnClickListener {
                if (courseDetails?.courseDetails?.courseAdmin != true && courses?.get(position)?.selfEvaluationSurveyStatus == true) {
                    onViewYetRateClick.invoke(courses?.get(position))
                }
            }

            // This is the course-level rotationCount and is used only in the title. The detail
            // line uses courseDetails.rotationCount instead.
            val rotationCount = courseDetails?.rotationCount ?: 0
            val rotationString = if (rotationCount > 0) {
                context.getString(ResourceIds.titleRotationFormat, rotationCount.toString())
            } else {
                ""
            }

            var rotationSpecs: String? = ""
            val versionString = buildVersionSuffix(courseDetails)

            if (rotationCount != 0) {
                // For example, with rotationCount 2 the second format argument is the course name,
                // a space, the version suffix, " - " and the formatted rotation text.
                holder.courseNameView.text = context.getString(
                    ResourceIds.courseTitleFormat,
                    courseDetails?.courseDetails?.courseNo,
                    "${courseDetails?.courseDetails?.courseName} " +
                            versionString + " - " + rotationString
                )
            } else {
                // Here the rotation string is empty, so the name is followed by the version suffix
                // and two spaces.
                holder.courseNameView.text = context.getString(
                    ResourceIds.courseTitleFormat,
                    courseDetails?.courseDetails?.courseNo,
                    "${courseDetails?.courseDetails?.courseName} " +
                            versionString + "  " + rotationString
                )
            }

            // These are typed Any so that either the survey value or the "0" fallback can be
            // passed to the format string. The fallback applies when surveyData or the field is
            // null.
            val sloRatedString: Any = courseDetails?.surveyData?.sloRated ?: "0"
            val sloTotalCountString: Any = courseDetails?.surveyData?.sloEnabledForRating ?: "0"

            holder.selfEvaluationView.text = context.getString(
                ResourceIds.selfEvaluationCountFormat,
                sloRatedString, sloTotalCountString
            )

            // The average is shown only when the student survey list is non-empty. Otherwise "0"
            // is shown even if surveyData carries a score.
            if (courseDetails?.studentSurveyData != null && courseDetails.studentSurveyData!!.isNotEmpty()) {
                val avgSESScoreForAllSLOs = courseDetails.surveyData?.avgSESscore.orDefault()
                // Rounds to one decimal place. For example, 3.46 becomes 34.6, roundToLong gives
                // 35, and dividing by 10.0 gives 3.5.
                val roundUpValue = (avgSESScoreForAllSLOs * 10.0).roundToLong() / 10.0
                holder.avgSesView.text =
                    context.getString(ResourceIds.avgSesFormat, roundUpValue.toString())
            } else {
                holder.avgSesView.text = context.getString(ResourceIds.avgSesFormat, "0")
            }


            val quizAttendedString: Any = courseDetails?.quizData?.quizAttended ?: "0"
            val quizAssignedString: Any = courseDetails?.quizData?.quizAssigned ?: "0"

            holder.quizView.text = context.getString(
                ResourceIds.quizCountFormat,
                quizAttendedString, quizAssignedString
            )

            // When a performance value exists it is formatted through toScaledBigDecimal(1) and
            // toString. When quizData or the value is null, the text is "0".
            val overallPerformanceString =
                courseDetails?.quizData?.overAllQuizPerformance?.let {
                    it.toScaledBigDecimal(1)
                        .run { context.getString(ResourceIds.performanceFormat, toString()) }
                }
                    ?: context.getString(ResourceIds.performanceFormat, "0")

            holder.performanceView.text = overallPerformanceString

            // A null yetToRate renders as "null" here and takes the hidden branch. Any other value
            // must render as an integer string, because toInt throws otherwise and the catch below
            // stops the bind.
            if (courseDetails?.yetToRate.toString() != "null") {
                if ((courseDetails?.yetToRate.toString().toInt() != 0)) {
                    var sloString = context.getString(ResourceIds.slo_name)
                    val yetToRateString: Any = courseDetails?.yetToRate ?: ""
                    // The program label's SLO wording replaces the default resource text when a
                    // label was found.
                    sloString = programListLabel?.slo ?: sloString

                    holder.sloYetView.text = context.getString(
                        ResourceIds.sloYetToRateFormat,
                        yetToRateString, sloString
                    )
                    // The panel is shown only for non-admin courses with the survey status set.
                    // The alpha and enabled state are set in both branches, so a recycled holder
                    // never keeps the dimmed look from another row. A false status dims the panel
                    // to 0.4 and disables it.
                    if (courses?.get(position)?.selfEvaluationSurveyStatus == true) {
                        if (courseDetails?.courseDetails?.courseAdmin != true) {
                            holder.sloYetLayout.show()

                            if (!status) {
                                holder.sloYetLayout.alpha = 0.4f

                                holder.sloYetLayout.isEnabled = false
                            } else {
                                holder.sloYetLayout.alpha = 1f
                                holder.sloYetLayout.isEnabled = true
                            }
                        } else {
                            holder.sloYetLayout.setGone()
                        }
                    } else {
                        holder.sloYetLayout.setGone()
                    }
                } else {
                    holder.sloYetLayout.setGone()
                }
            } else {
                holder.sloYetLayout.setGone()
            }

            // The detail line reads rotationCount from courseDetails, not the course-level count
            // used in the title.
            val rotationCount2 = courseDetails?.courseDetails?.rotationCount ?: 0
            val startDate = courseDetails?.courseDetails?.startDate
            val startDate2 = formatMonthDayYear(startDate)

            val endDate = courseDetails?.courseDetails?.endDate
            val endDate2 = formatMonthDayYear(endDate)

            // An exact result of "1" selects the singular date-range resource and any other
            // non-empty result selects the plural one. An empty result adds no date text.
            val formattedDate = formatDateRange(startDate, endDate)
            var formattedDateString = ""
            if (!TextUtils.isEmpty(formattedDate)) {
                formattedDateString = if (formattedDate == "1") {
                    context.getString(ResourceIds.dateRangeSingleFormat, formattedDate)
                } else {
                    context.getString(ResourceIds.dateRangePluralFormat, formattedDate)
                }
            }

            var level: String = ""

            val isLevelExist = courseDetails?.courseDetails?.level?.isNotEmpty() == true

            if (isLevelExist) {
                // The level must hold at least two space-separated words. The second is kept, so
                // "Level 3" gives "3". A single word leaves level empty.
                val levelListForTitle = StringTokenizer(courseDetails?.courseDetails?.level, " ")
                levelListForTitle.nextToken()
                if (levelListForTitle.hasMoreTokens()) {
                    level = levelListForTitle.nextToken()
                }
            }
            // rotationSpecs holds the program name, or an empty string when it is null, and
            // becomes the first argument of the detail format.
            if (courseDetails?.courseDetails?.programName == null) {
                rotationSpecs = ""
            } else {
                rotationSpecs = courseDetails.courseDetails?.programName
            }

            val yearSuffix = courseDetails?.courseDetails?.year?.yearOrdinal()
            val levelString = courseDetails?.courseDetails?.level
            val levelString2 = levelString.toCapitalized()
            // Used only when a program label exists. For example, a label level of "Grade" and a
            // course level of "Level 3" give "Grade 3". Without a label, the capitalized raw level
            // is used.
            val newLevelString = "${programListLabel?.level} $level"
            val newTermString = courseDetails?.courseDetails?.term.toCapitalized()

            // Both branches pass the same seven arguments to courseDetailFormat. They differ only
            // in whether the first date line starts with the rotation text.
            if (rotationCount2 > 0) {
                val rotationString =
                    context.getString(ResourceIds.detailRotationFormat, rotationCount2.toString())

                val firstLine = "$rotationString $startDate2"
                val secondLine = "$endDate2 $formattedDateString"

                holder.courseYearView.text = context.getString(
                    ResourceIds.courseDetailFormat,
                    rotationSpecs,
                    yearSuffix,
                    if (programListLabel == null) levelString2 else newLevelString,
                    newTermString, firstLine, secondLine
                )
            } else {
                val firstLine = startDate2
                val secondLine = "$endDate2 $formattedDateString"

                holder.courseYearView.text = context.getString(
                    ResourceIds.courseDetailFormat,
                    rotationSpecs,
                    yearSuffix,
                    if (programListLabel == null) levelString2 else newLevelString,
                    newTermString, firstLine, secondLine
                )
            }

            val quizListData = courseDetails?.studentQuiz
            val quizMarks = ArrayList<Float>()

            // Entries with a null mark are skipped, and the chart is set empty when the quiz list
            // is empty.
            if (!quizListData.isNullOrEmpty()) {
                for (quizMark in quizListData) {
                    val mark = quizMark.mark
                    mark?.let { quizMarks.add(it.toFloat()) }
                }
            }
            // setData runs on every bind, even with an empty array, so a recycled chart never
            // keeps the previous course's marks.
            holder.quizGraph.setData(quizMarks.toFloatArray())

            val sloRatingListData = courseDetails?.studentSurveyData
            val sloRatingList = ArrayList<Float>()

            // Entries with a null rating are skipped, and the chart is set empty when the survey
            // list is empty.
            if (!sloRatingListData.isNullOrEmpty()) {
                for (sloRating in sloRatingListData) {
                    val rating = sloRating.sloRating
                    rating?.let { sloRatingList.add(it.toFloat()) }
                }
            }
            // The survey chart follows the same rule, so it is cleared when a course has no
            // ratings.
            holder.sesGraph.setData(sloRatingList.toFloatArray())

        } catch (e: Exception) {
            // After an exception the remaining steps are skipped, and the views keep whatever
            // earlier steps or an earlier bind left in them.
            e.printStackTrace()
        }
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(LayoutIds.courseListItem, parent, false)
        return CourseViewHolder(v)
    }

    /**
     * Replaces the list reference and the status flag together and then rebinds every row. Status
     * decides whether visible yet-to-rate panels are enabled or dimmed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(selectedList: ArrayList<Course>, status: Boolean) {
        courses = selectedList
        this.status = status
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return courses?.size ?: 0
    }
}
