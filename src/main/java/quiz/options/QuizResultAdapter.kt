/*
 * Binds each ViewResultData question of a finished quiz to a result row showing the numbered
 * question text, the open-ended answer, feedback groups, an outcome, taxonomy and delivery
 * summary, a nested option list and a nested attachment list. onBindViewHolder works out whether
 * the student's chosen option is a correct one, and that result decides which feedback groups
 * appear. Download progress arrives through updateAttachmentProgress, which stores it in adapter
 * fields and refreshes every row. Each bind then passes those latest values to fresh
 * QuizAttachmentAdapter and QuizOptionAdapter instances. Attachment clicks and audio download
 * requests from the nested lists are sent on to the two constructor callbacks.
 */
package quiz.options

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.data.model.ActivityKind
import app.data.model.FeedbackType
import app.data.model.OutcomeLevel
import app.data.model.SurveyQuestionType
import app.ui.dropLastTwoChars
import app.ui.setGone
import app.ui.show
import app.ui.util.findProgramListLabel
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.core.data.model.activities.viewresult.ViewResultData
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import java.util.Locale
import quiz.attachments.QuizAttachmentAdapter

/**
 * attachmentClick and onDownloadAudio are wrapped on each bind so that null items from the nested
 * adapters are dropped before these callbacks run.
 */
class QuizResultAdapter(
    private val activity: RunQuizActivity,
    private var activityType: String?,
    private var programId: String?,
    private var questionList: ArrayList<ViewResultData>?,
    private val attachmentClick: (QuizAttachmentItem) -> Unit,
    private val onDownloadAudio: (QuizAttachmentItem) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Download progress shared by every row; both counts stay at -1 until updateAttachmentProgress
     * is first called, and each bind passes them on unchanged to the nested adapters.
     */
    private var selectedAttachment: QuizAttachmentItem? = null
    private var totalAttachments = -1
    private var downloadedAttachments = -1

    /**
     * Every row uses the same layout, which is why onBindViewHolder can cast its holder to
     * ResultViewHolder without a check.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.zalvario.module.lecture.R.layout.quiz_result_view_item, parent, false)
        return ResultViewHolder(view)
    }

    /**
     * Stores the progress and refreshes the whole list, because any row's nested adapters may show
     * the selected attachment and are rebuilt from these fields on rebind.
     */
    fun updateAttachmentProgress(total: Int, downloaded: Int, it: QuizAttachmentItem) {
        totalAttachments = total
        downloadedAttachments = downloaded
        selectedAttachment = it
        notifyDataSetChanged()
    }

    /**
     * A null question list shows an empty list rather than failing.
     */
    override fun getItemCount(): Int = questionList?.size ?: 0


    /**
     * Holders are recycled, so every view whose state depends on the question is set again here in
     * both branches.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ResultViewHolder
        val model = questionList?.get(position)
        val options = model?.options
        // The first option flagged as an answer, or null when no option is flagged or options is
        // null.
        val rightAnswer = options?.firstOrNull { it?.isAnswer == true }
        if (model?.surveyQuestionType == SurveyQuestionType.OPENENDED.value) {
            holder.openEndedModel.show()
            holder.showAnswer.show()
            holder.showAnswer.text = model?.textAnswer
        } else {
            holder.openEndedModel.setGone()
            holder.showAnswer.setGone()
        }

        // Number of options matching the option the student picked
        val studentAnswers =
            options?.count { it?.optionId == model?.studentAnsweredOptionId }

        // Correct only when the student picked a non-empty option id that belongs to an option
        // flagged as an answer; e.g. options A (answer) and B with pick B gives false.
        val isCorrect = if (options != null && !TextUtils.isEmpty(model?.studentAnsweredOptionId) && options.any {
                it?.isAnswer == true && it?.optionId == model?.studentAnsweredOptionId
            }
        )
            true
        else
            false

        if (isCorrect) {
            holder.correctAnswerTitle.setGone()
            holder.correctAnswer.setGone()
        } else {
            holder.correctAnswerTitle.setGone()
            holder.correctAnswer.setGone()
            holder.correctAnswer.text = rightAnswer?.text
        }

        // The row number is 1-based, so position 0 is shown as question 1.
        holder.questionText.text = holder.questionText.context.getString(
            com.zalvario.module.core.R.string.question_number_format,
            (position + 1).toString(),
            model?.text
        )


        // A new attachment adapter is built on each bind so it picks up the current download
        // progress fields.
        if (model?.attachments != null && model.attachments!!.isNotEmpty()) {
            holder.questionAttachments.show()
            val attachmentAdapter = QuizAttachmentAdapter(
                model.attachments!!,
                activity,
                selectedAttachment,
                totalAttachments,
                downloadedAttachments,
                { item -> item?.let(attachmentClick) },
                { item -> item?.let(onDownloadAudio) }
            )
            holder.questionAttachments.adapter = attachmentAdapter
        } else {
            holder.questionAttachments.setGone()

        }

        // All feedback groups and texts are cleared first so a recycled row never keeps the
        // previous question's feedback.
        var taxonomyString = ""
        var sloString = ""
        holder.groupGeneral.setGone()
        holder.groupCorrect.setGone()
        holder.groupWrong.setGone()
        holder.rightAnswer.text = ""
        holder.wrongAnswer.text = ""
        holder.generalText.text = ""
        if (model != null) {
            // Entries are handled in list order, and a later entry can hide a group an earlier one
            // showed, so the last matching entry decides the final visibility.
            model.questionFeedback?.forEach {
                if (it?.type == FeedbackType.CORRECT_ANSWER.value
                ) {
                    // Correct-answer feedback marked new is skipped when the question uses general
                    // feedback.
                    if (it?.isNew == true && model.feedbackType == FeedbackType.GENERAL) {
                        return@forEach
                    }

                    holder.groupGeneral.setGone()

                    // The correct group is hidden only when the answer was wrong and exactly one
                    // option matched the student's pick; otherwise it is shown.
                    if (!isCorrect && studentAnswers != null && studentAnswers == 1) {
                        holder.groupCorrect.setGone()
                    } else {
                        holder.groupCorrect.show()
                    }
                    holder.rightAnswer.text = it?.text ?: ""
                } else if (it?.type == FeedbackType.INCORRECT_ANSWER.value
                ) {
                    if (it?.isNew == true && model.feedbackType == FeedbackType.GENERAL) {
                        return@forEach
                    }

                    holder.groupGeneral.setGone()

                    if (isCorrect) {
                        holder.groupWrong.setGone()
                    } else {
                        holder.groupWrong.show()
                    }

                    holder.wrongAnswer.text = it?.text ?: ""
                } else {
                    // General feedback is skipped when isNew is true or null and the question does
                    // not use general feedback; otherwise it shows alone and hides both other
                    // groups.
                    if (it?.isNew != false && model.feedbackType != FeedbackType.GENERAL) {
                        return@forEach
                    }

                    holder.groupGeneral.show()
                    holder.groupCorrect.setGone()
                    holder.groupWrong.setGone()
                    holder.generalText.text = it?.text ?: ""
                }
            }
        }

        if ((model?.sloList?.size ?: 0) < 0)
            sloString = ""
        else {
            // The program labels are looked up once per bind; with no programId the list is null
            // and each outcome's raw type is used instead.
            val list = programId?.let { findProgramListLabel(activity, it) }
            model?.sloList?.forEach { slo ->
                val getSlo = when (slo?.type?.lowercase()) {
                    // Types are lowercased before matching, and any type other than SLO or CLO,
                    // including null, falls back to the plo label.
                    OutcomeLevel.SLO.value -> list?.slo
                    OutcomeLevel.CLO.value -> list?.clo
                    else -> list?.plo
                }

                // Without a program label the raw outcome type is shown
                val sloLabel = if (list == null) slo?.type else getSlo
                // Each outcome adds " LABEL no, "; with no program labels, outcomes slo 1 and clo
                // 2 build " SLO 1,  CLO 2, " before dropLastTwoChars is applied.
                sloString += " ${sloLabel?.uppercase(Locale.getDefault()) ?: ""} ${slo?.no ?: ""}, "
            }
            sloString = sloString.dropLastTwoChars()
        }

        // Names are joined with ", ", e.g. Recall and Apply give "Recall, Apply"; when the first
        // name is null a single space is stored, so later names still get the separator.
        if ((model?.taxonomyList?.size ?: 0) >= 1)
            for (i in 0 until (model?.taxonomyList?.size ?: 0)) {
                val currentElement = model?.taxonomyList?.get(i)
                val potentialSeparator =
                    if (!TextUtils.isEmpty(
                            taxonomyString
                        )
                    ) ", " + currentElement?.name else currentElement?.name
                        ?: " "
                taxonomyString += potentialSeparator
            }

        val sessionDeliveryNo = model?.sessionDetails?.deliveryNo
        val motakaDeliverySymbol = model?.sessionDetails?.deliverySymbol
        // Shows "-" unless both a delivery number and a non-empty symbol exist, in which case they
        // are concatenated, e.g. symbol "S" and number 3 give "S3".
        var deliverySymbolString = "-"
        if (sessionDeliveryNo != null && !TextUtils.isEmpty(motakaDeliverySymbol)) {
            deliverySymbolString = motakaDeliverySymbol + sessionDeliveryNo
        }


        // The combined delivery, outcome and taxonomy line is shown only for quiz activities,
        // although the strings are built for every type.
        if (activityType != ActivityKind.QUIZ.value) {
            holder.sloTaxonomy.setGone()
        } else {
            holder.sloTaxonomy.show()
            holder.sloTaxonomy.text = activity.getString(
                com.zalvario.module.core.R.string.session_slo_taxonomy_format,
                deliverySymbolString,
                sloString,
                taxonomyString
            )
        }
        // The option list gets the student's pick and the activity type along with the shared
        // download progress.
        holder.recAnswers.adapter =
            QuizOptionAdapter(
                activity,
                options,
                model?.studentAnsweredOptionId,
                activityType,
                selectedAttachment,
                totalAttachments,
                downloadedAttachments,
                { item -> item?.let(attachmentClick) },
                { item -> item?.let(onDownloadAudio) }
            )

        // Every bind resets the row to expanded (arrow at 180 degrees, options visible), because a
        // recycled holder may have been collapsed.
        holder.dropDown.rotation = 180F
        holder.recAnswers.visibility = View.VISIBLE
        // The toggle collapses or expands the typed answer for open-ended questions and the option
        // list for all others, with the arrow at 360 degrees when collapsed.
        holder.dropDown.setOnClickListener {
            if (model?.surveyQuestionType == SurveyQuestionType.OPENENDED.value) {
                if (holder.showAnswer.visibility == View.VISIBLE) {
                    holder.showAnswer.visibility = View.GONE
                    holder.dropDown.rotation = 360F
                } else {
                    holder.dropDown.rotation = 180F
                    holder.showAnswer.visibility = View.VISIBLE
                }
            } else {
                if (holder.recAnswers.visibility == View.VISIBLE) {
                    holder.recAnswers.visibility = View.GONE
                    holder.dropDown.rotation = 360F
                } else {
                    holder.dropDown.rotation = 180F
                    holder.recAnswers.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * The views are looked up once per holder and then reused on every bind.
     */
    inner class ResultViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        val questionText: AppCompatTextView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTvQuestion)
        val correctAnswerTitle: AppCompatTextView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTvCorrectAnswerTitle)
        val correctAnswer: AppCompatTextView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTvCorrectAnswer)
        private val topLayout: ConstraintLayout = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTopCl)
        val recAnswers: RecyclerView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiRecAns)
        val questionAttachments: RecyclerView =
            itemView.findViewById(com.zalvario.module.lecture.R.id.uiRvQuesAtt)
        val dropDown: AppCompatImageView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiIvDropDown)
        val wrongAnswer: AppCompatTextView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTvWrongAnswer)
        val rightAnswer: AppCompatTextView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTvRightAnswer)
        val generalText: AppCompatTextView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTvGeneral)
        val sloTaxonomy: AppCompatTextView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTvSloTaxonomy)
        val showAnswer: AppCompatTextView = itemView.findViewById(com.zalvario.module.lecture.R.id.uiTvShowAnswer)
        val openEndedModel: ConstraintLayout = itemView.findViewById(com.zalvario.module.lecture.R.id.uiOpenEndedTypeModel)
        val groupCorrect: Group = itemView.findViewById(com.zalvario.module.lecture.R.id.uiGroupCorrect)
        val groupWrong: Group = itemView.findViewById(com.zalvario.module.lecture.R.id.uiGroupWrong)
        val groupGeneral: Group = itemView.findViewById(com.zalvario.module.lecture.R.id.uiGroupGeneral)
    }

}
