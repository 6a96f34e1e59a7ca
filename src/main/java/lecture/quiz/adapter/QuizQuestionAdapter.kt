/*
 * Binds a quiz's questions into a RecyclerView. Open-ended questions get a free-text answer box,
 * and other questions get a nested QuizOptionsAdapter list, with any attachments in a nested
 * QuizAttachmentAdapter. Answers go straight back into the QuizQuestionItem objects: typed text
 * through a per-holder AnswerTextWatcher, and option choices through the options adapter, which
 * gets the same item and question list. Download progress given to updateDownloadState is stored
 * here and passed to every nested attachment adapter on the next full rebind. setQuestions swaps
 * the whole list and redraws.
 */
package lecture.quiz.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.data.model.SurveyQuestionType
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ResourceIds
import app.ui.setGone
import app.ui.show
import app.ui.util.characterLimitLabel
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.core.data.model.activities.quizlist.QuizQuestionItem
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import quiz.attachments.QuizAttachmentAdapter

/**
 * attachmentClick and onDownloadAudio are not called here; they are passed unchanged to every
 * nested attachment and option adapter.
 */
class QuizQuestionAdapter(private val activity: RunQuizActivity, private var questions: ArrayList<QuizQuestionItem>?,
                          private val attachmentClick: (item:  QuizAttachmentItem?) -> Unit,
                          private val onDownloadAudio: (item:  QuizAttachmentItem?) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * total and downloaded stay at -1, and currentAttachment stays null, until updateDownloadState
     * is first called.
     */
    private var total = -1
    private var downloaded = -1
    private var currentAttachment: QuizAttachmentItem? = null


    /**
     * The watcher is attached once, in init, so each EditText has exactly one watcher for the
     * holder's life; rebinding only re-points it instead of adding more listeners.
     */
    inner class QuestionViewHolder(parentView: View, val textAnswerTextWatcher: AnswerTextWatcher)
        : RecyclerView.ViewHolder(parentView) {
        val questionText: AppCompatTextView = parentView.findViewById(ViewIds.uiTvQuestion)
        val topLayout: ConstraintLayout = parentView.findViewById(ViewIds.uiTopCl)
        val optionsList: RecyclerView = parentView.findViewById(ViewIds.uiRecAns)
        val attachmentsList: RecyclerView = parentView.findViewById(ViewIds.uiRvQuesAtt)
        val dropDownIcon: AppCompatImageView = parentView.findViewById(ViewIds.uiIvDropDown)
        val answerEditText: AppCompatEditText = parentView.findViewById(ViewIds.questionOpenEndedModelText)
        val openEndedLayout: ConstraintLayout = parentView.findViewById(ViewIds.openEndedTypeModelLayout)
        val questionCount: AppCompatTextView = parentView.findViewById(ViewIds.uiTvQuestionCount)

        init {
            answerEditText.addTextChangedListener(textAnswerTextWatcher)
        }
    }


    /**
     * Maps each edit back to the question at the holder's current adapter position and refreshes
     * the remaining-character label.
     */
    inner class AnswerTextWatcher : TextWatcher {
        private var holder:  QuestionViewHolder? = null
        /**
         * Set to true by onBindViewHolder while it fills in saved text, so that fill does not
         * overwrite textAnswer or mark the question answered; the character label still updates.
         */
        var binding = false

        fun setHolder(holder:  QuestionViewHolder) {
            this.holder = holder
        }
        override fun beforeTextChanged(charSequence:  CharSequence,
                                       start:  Int, before:  Int, count:  Int) {
            // unused
        }
        override fun onTextChanged(charSequence:  CharSequence,
                                   start:  Int, before:  Int, count:  Int) {
            val text =  charSequence.toString()
            val position = holder?.adapterPosition
            position?.let {
                if (!binding) {
                    questions?.get(it)?.textAnswer =  text
                    questions?.get(it)?.studentAnswered = true
                }

                // Example: with maxCharacterLimit 200 and 150 typed characters, remaining is 50,
                // and that value and the limit label are shown in questionCount.
                val limit = questions?.get(it)?.maxCharacterLimit?.toInt() ?: 0
                val remaining = limit -  text.length
                holder?.questionCount?.text = activity.getString(ResourceIds.x_remaining_characters,
                    remaining.toString(),  questions?.get(it)?.maxCharacterLimit?.toInt().characterLimitLabel())

                // The toast fires only when the length equals the limit exactly, and the
                // LengthFilter set during binding makes that the longest text that can be typed.
                if (remaining == 0) Toast.makeText(holder?.itemView?.context, holder?.itemView?.context?.getString(ResourceIds.character_limit_reached), Toast.LENGTH_SHORT).show()
            }
        }
        override fun afterTextChanged(editable: Editable) {}
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):  QuestionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.quizQuestionListItem, parent, false)
        // A fresh watcher per holder keeps two recycled rows from sharing one holder reference.
        val answerWatcher = AnswerTextWatcher()
        return  QuestionViewHolder(itemView, answerWatcher)
    }

    /**
     * Keeps the given list itself, so answers written later go into the caller's objects; the
     * redraw rebuilds every nested adapter.
     */
    fun setQuestions(selectedList:  ArrayList<QuizQuestionItem>?) {
        questions = selectedList
        this.notifyDataSetChanged()
    }

    /**
     * Nested adapters receive these values only when they are built, so the full redraw is what
     * carries the new progress to each attachment list.
     */
    fun updateDownloadState(total:  Int, downloaded:  Int, attachment: QuizAttachmentItem) {
        this.total = total
        this.downloaded = downloaded
        this.currentAttachment = attachment
        this.notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return questions?.size ?: 0
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {
            val holder =  viewHolder as QuestionViewHolder
            val item = questions?.get(position)
            holder.questionText.text = holder.questionText.context
                .getString(ResourceIds.questionNumber, (position + 1).toString(), item?.text ?: "")
            // The watcher must point at this holder before setText below, or the edit would be
            // resolved against the row the holder showed before.
            holder.textAnswerTextWatcher.setHolder(holder)
            if (item?.surveyQuestionType == SurveyQuestionType.OPENENDED.value) {
                holder.openEndedLayout.show()
                holder.answerEditText.show()
                holder.attachmentsList.setGone()
                holder.optionsList.setGone()
                // Once any question is answered, the text answer can no longer be edited
                val anyAnswered = questions?.any { it.questionAnswered == true } == true
                if (anyAnswered) {
                    holder.answerEditText.isEnabled = false
                } else {
                    // The filter caps typing at maxCharacterLimit; a missing limit becomes 0.
                    val filterLimit = InputFilter.LengthFilter(item?.maxCharacterLimit?.toInt() ?: 0)
                    holder.answerEditText.filters = arrayOf(filterLimit)
                }
                // The flag is raised before setText and lowered after it; without it, restoring
                // saved text would fire onTextChanged and mark an untouched question as answered.
                holder.textAnswerTextWatcher.binding = true
                holder.answerEditText.setText(item?.textAnswer)
                holder.textAnswerTextWatcher.binding = false
            } else {
                holder.attachmentsList.show()
                holder.optionsList.show()
                holder.openEndedLayout.setGone()
                holder.answerEditText.setGone()
            }

            // This runs after the type branch, so an open-ended question that has attachments
            // shows them again despite the setGone above.
            val attachments = item?.attachments
            if (!attachments.isNullOrEmpty()) {
                holder.attachmentsList.show()
                val attachmentsAdapter = QuizAttachmentAdapter(attachments, activity,
                    currentAttachment, total, downloaded, attachmentClick, onDownloadAudio)
                holder.attachmentsList.adapter = attachmentsAdapter
            } else {
                holder.attachmentsList.setGone()
            }

            // An options adapter is built for every question, including open-ended ones whose list
            // is hidden; it receives this item itself so a selection lands in this adapter's list.
            val optionsAdapter = QuizOptionsAdapter(activity, item?.options, item, currentAttachment, total, downloaded,
                attachmentClick, onDownloadAudio, position, questions)
            holder.optionsList.adapter = optionsAdapter

            // Toggles the answer box for open-ended questions and the options list otherwise; the
            // icon turns to 180 degrees when expanded and 360, which looks the same as 0, when
            // collapsed.
            holder.dropDownIcon.setOnClickListener {
                if (item?.surveyQuestionType == SurveyQuestionType.OPENENDED.value) {
                    if (holder.answerEditText.visibility == View.VISIBLE) {
                        holder.answerEditText.visibility = View.GONE
                        holder.dropDownIcon.rotation = 360F
                    } else {
                        holder.dropDownIcon.rotation = (180F)
                        holder.answerEditText.visibility = View.VISIBLE
                    }
                } else {
                    if (holder.optionsList.visibility == View.VISIBLE) {
                        holder.optionsList.visibility = View.GONE
                        holder.dropDownIcon.rotation = 360F
                    } else {
                        holder.dropDownIcon.rotation = (180F)
                        holder.optionsList.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
