/*
 * Renders one quiz question's answer options as radio-style rows, one row per QuizOptionsItem.
 * Tapping a row writes that option's id into the shared QuizQuestionItem and redraws the list.
 * Each row's check state and text colour are then recomputed from the question, not kept in the
 * row. A row can also hold a nested attachment list, built from the download progress the parent
 * adapter passes in. The full questions list is only read to decide whether selection is still
 * allowed.
 */
package lecture.quiz.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ArrayRes
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.setGone
import app.ui.setTextColorRes
import app.ui.show
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.core.data.model.activities.quizlist.QuizOptionsItem
import com.zalvario.module.core.data.model.activities.quizlist.QuizQuestionItem
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import quiz.attachments.QuizAttachmentAdapter

/**
 * total, downloaded and downloadingItem are handed unchanged to each option's attachment adapter,
 * and questions is the whole quiz list, checked to lock selection once any question is answered.
 */
class QuizOptionsAdapter(private val activity: RunQuizActivity, private var options: ArrayList<QuizOptionsItem>?,
                         private var question: QuizQuestionItem?, private var downloadingItem: QuizAttachmentItem?,
                         private var total: Int, private var downloaded: Int,
                         private val attachmentClick: (item: QuizAttachmentItem?) -> Unit,
                         private val onDownloadAudio: (item: QuizAttachmentItem?) -> Unit, private var pos: Int,
                         private val questions: ArrayList<QuizQuestionItem>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Writes into the question object owned by the caller's list, so the choice survives rebinds
     * of the parent row; a null item changes nothing, and the full redraw clears the old check
     * because every row compares its own optionId again.
     */
    private fun selectOption(item: QuizOptionsItem?, adapter: QuizOptionsAdapter, view: View) {
        item?.let {
            adapter.question?.studentAnsweredOptionId = it.optionId
            adapter.question?.studentAnswered = true
            adapter.notifyDataSetChanged()
        }
    }
    /**
     * Caches the views of one option row so binding does no repeated lookups.
     */
    inner class OptionViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        val radioButton: AppCompatRadioButton = parentView.findViewById(ViewIds.uiMrbOptionSelection)
        val answerName: AppCompatTextView = parentView.findViewById(ViewIds.uiTvAnsName)
        val optionLayout: ConstraintLayout = parentView.findViewById(ViewIds.uiClQuizOption)
        val attachmentsList: RecyclerView = parentView.findViewById(ViewIds.uiRAnsAtt)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.quizOptionListItem, parent, false)
        return OptionViewHolder(view)
    }


    override fun getItemCount(): Int {
        // A null options list gives an empty list rather than an error.
        return options?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as OptionViewHolder).apply{
            val item = options?.get(position)
            // Once any question is answered, options can no longer be changed
            val anyAnswered = questions?.any { it.questionAnswered == true } == true
            if (anyAnswered) {
                radioButton.isEnabled = false
            } else {
                // The listener sits on the whole row layout, so a tap anywhere on the row selects
                // the option; passing this adapter makes selectOption update this adapter's
                // question.
                optionLayout.setOnClickListener { selectOption(item, this@QuizOptionsAdapter, it) }
            }

                item?.let {
                    // Only the row whose optionId equals the question's studentAnsweredOptionId is
                    // checked and gets the selected colour; for example, with answer id 7, the row
                    // with optionId 7 is highlighted and the others are not.
                    val selected = question?.studentAnsweredOptionId == it.optionId
                    radioButton.isChecked = selected
                    answerName.setTextColorRes(
                        if (selected) ColorRes.selectedOption else ColorRes.unselectedOption
                    )
                }

            val attachments = item?.attachments
            // Null or empty attachments hide the nested list, so a recycled row does not keep
            // another option's attachments.
            if (!attachments.isNullOrEmpty()) {
                attachmentsList.show()
                val attachmentsAdapter = QuizAttachmentAdapter(attachments, activity,
                    downloadingItem, total, downloaded, attachmentClick, onDownloadAudio)
                attachmentsList.adapter = attachmentsAdapter
            } else {
                attachmentsList.setGone()
            }
            // The letter is taken by row position from the alpha string array: position 0 gets the
            // first entry, and any position past the array's end gets an empty letter instead of
            // an index error.
            val optionLetter = activity.resources.getStringArray(ArrayRes.alpha)
            val letter = if (position >= optionLetter.size) {""} else { optionLetter[position]}
            // A null option text is shown as an empty string after the letter.
            answerName.text = activity.getString(ResourceIds.optionText, letter, item?.text ?: "")
        }
    }
}
