/*
 * Binds a RecyclerView list of activity items, each shown in one row layout in one of two ways.
 * Items whose documentType is "document" get a file-type icon, a name, upload info and an updated
 * date. All other items get a quiz, poll or survey icon, a question count with session labels,
 * their schedule state and the creator's name. Tapping a row's close icon removes that item from
 * the held list, rebinds every row and then calls itemClick with no arguments. An exception while
 * binding is caught and printed, so the row keeps whatever it showed before.
 */
package activitylist

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.data.model.ActivityKind
import app.files.ActivityFileUtils
import app.ids2.R
import app.ui.capitalize
import app.ui.dropLastTwoChars
import app.ui.setGone
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import app.ui.util.formatSessionDate
import app.ui.util.isYoutubeUrl
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import java.util.ArrayList

class ActivityListAdapter2(
    private val context: Context,
    modelDataList: ArrayList<ActivityListItem>?,
    private val itemClick: () -> Unit
) :
    RecyclerView.Adapter<ActivityListAdapter2.ActivityViewHolder>() {
    /**
     * This keeps a reference to the constructor's list, so a removal from the close icon changes
     * that same list object; a null list gives zero rows.
     */
    private var items: ArrayList<ActivityListItem>? = modelDataList

    /**
     * Views are looked up once per holder and then reused across binds, so each bind must reset
     * every field it might have set for an earlier item.
     */
    inner class ActivityViewHolder(view: View): RecyclerView.ViewHolder(view){
        val headerLayout: ConstraintLayout = view.findViewById(R.id.uiCsHeader)
        val activityTypeIcon: AppCompatImageView = view.findViewById(R.id.uiIvActType)
        val closeIcon: AppCompatImageView = view.findViewById(R.id.uiIvClose)
        val titleText: AppCompatTextView = view.findViewById(R.id.uiTvActivityTitle)
        val quizTypeText: AppCompatTextView = view.findViewById(R.id.uiTvQuizType)
        val createdByText: AppCompatTextView = view.findViewById(R.id.uiTvQuizCreateBy)
        val assignedToText : AppCompatTextView = view.findViewById(R.id.uiTvAssignedTo)
        val scheduleDateText: AppCompatTextView = view.findViewById(R.id.uiTvScheduleDate)
    }

    private fun setQuizIcon(
        documentModel: ActivityListItem?,
        ivIcon: AppCompatImageView
    ) {
        // A null or unmatched quizType returns before setting an image, so a recycled row keeps
        // the icon of the item it last showed.
        val iconRes = when (documentModel?.quizType) {
            ActivityKind.QUIZ.value -> R.drawable.quiz_icon
            ActivityKind.POLL.value -> R.drawable.poll_icon
            ActivityKind.SURVEY.value -> R.drawable.survey_icon
            else -> return
        }
        ivIcon.setImageResource(iconRes)
    }


    private fun setDocumentIcon(url: String?, uiIvDocumentIcon: AppCompatImageView) {
        try {
            val mime = ActivityFileUtils.getMimeTypeFromUrl(url)
            // The YouTube check runs first, so such links get the video icon whatever MIME type is
            // derived from them; anything not image, video or audio falls to the generic file
            // icon.
            val iconRes = when {
                url != null && url.isYoutubeUrl() -> R.drawable.video_icon
                ActivityFileUtils.isImageMimeType(mime) -> R.drawable.image_icon
                ActivityFileUtils.isVideoMimeType(mime) -> R.drawable.video_icon
                ActivityFileUtils.isAudioMimeType(mime) -> R.drawable.audio_icon
                else -> R.drawable.file_icon
            }
            uiIvDocumentIcon.setImageResource(iconRes)
        } catch (ex: Exception) {
            // On failure the icon is left unchanged and the error is only logged.
            Log.e("TAG", "onBindViewHolder: ", ex)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ActivityListAdapter2.ActivityViewHolder, position: Int) {
        try {
            val model = items?.get(position)


            // The listener captures the model from this bind and removes the first equal element
            // from the list.
            holder.closeIcon.setOnClickListener {
                model?.let {
                    items?.remove(it)
                }
                // A full refresh rebinds all rows so positions match the shortened list, which is
                // why the lint warning is suppressed above.
                notifyDataSetChanged()
                itemClick()

            }

            if (model?.documentType == "document") {
                setDocumentIcon(model.url, holder.activityTypeIcon)

                holder.titleText.text = model.name
                holder.quizTypeText.text =
                    context.getString(
                        R.string.document_session_upload_info,
                        model.sessionsName,
                        model.uploadBy
                    )

                holder.createdByText.text = model.updatedDate
                // These two views are reset because a recycled row may still hold scheduled-item
                // text.
                holder.assignedToText.text = ""
                holder.scheduleDateText.setGone()
            } else {
                setQuizIcon(model, holder.activityTypeIcon)

                val sessions = model?.sessionsInActivity
                val sessionCount = sessions?.size ?: 0
                var allSessionsName = TextFormatter.emptyText()

                // Each label gets a trailing ", ", removed later by dropLastTwoChars; for sessions
                // labelled A and B this builds "A, B, " and then shows "A, B".
                for (l in 0 until sessionCount) {
                    allSessionsName += "${TextFormatter.sessionLabel(model?.sessionsInActivity?.get(l))}, "
                }
                val quizType = model?.quizType
                // A count above 1 picks the plural string, and 0 or 1 picks the single one. A null
                // count is treated as 0.
                val quizText = if ((model!!.totalQuestionCount ?: 0) > 1) {
                    context.getString(
                        R.string.quiz_questions_count_plural,
                        context.capitalize(quizType.toString()),
                        model.totalQuestionCount ?: "",
                        allSessionsName.dropLastTwoChars()
                    )
                } else {
                    context.getString(
                        R.string.quiz_questions_count_single,
                        context.capitalize(quizType.toString()),
                        (model.totalQuestionCount ?: 0).toString(),
                        allSessionsName.dropLastTwoChars()
                    )
                }

                val isSchedule = "schedule" == model.type
                val schedule = model.schedule

                holder.titleText.text = model.name
                holder.assignedToText.text = context.getString(if (isSchedule) R.string.scheduled else R.string.unscheduled)

                // For an unscheduled item the date line is hidden.
                holder.scheduleDateText.visibility = if (isSchedule) View.VISIBLE else View.GONE

                // The date text is only replaced when a start time exists; the result is the
                // formatted date followed directly by the start–end time range.
                if (!TextUtils.isEmpty(schedule?.startDateAndTime)) {
                    val start = DateUtils2.formatTimeAmPm(schedule?.startDateAndTime)
                    val end = DateUtils2.formatTimeAmPm(schedule?.endDateAndTime)
                    val text = "${formatSessionDate(schedule?.startDateAndTime)}${
                        context.getString(
                            R.string.time_range,
                            start,
                            end
                        )
                    }"
                    holder.scheduleDateText.text = text
                }


                holder.quizTypeText.text = quizText

                val createdBy = model.createdBy?.name
                val fName = createdBy?.first ?: ""
                val midName = createdBy?.middle ?: ""
                val lastName = createdBy?.last ?: ""
                // Name parts are joined with single spaces, so a missing middle name leaves a
                // double space, for example "Ann  Lee".
                val name = if (model.courseAdmin == true) {
                    "${context.getString(R.string.course_admin)} $fName $midName $lastName"
                } else {
                    "$fName $midName $lastName"
                }
                holder.createdByText.text = context.getString(R.string.created_by, name)
             }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params apply.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.document_item,parent,false)
        return ActivityViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0

    }

}
