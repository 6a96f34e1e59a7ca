/*
 * Shows the result options of a quiz or poll as rows in a list. Each row gets a letter label with
 * the option text, a disabled radio button that is checked when it matches the student's answered
 * option, and colors that depend on the activity type and on whether that option is correct.
 * Options with attachments get a nested QuizAttachmentAdapter that passes on the download progress
 * and the two callbacks. All state comes from the constructor, and every bind resets the views it
 * styles because rows are recycled.
 */
package quiz.options

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.model.ActivityKind
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.CoreArrays
import app.ids2.CoreColors
import app.ids2.CoreDrawables
import app.ids2.ResourceIds
import app.ui.getColor
import app.ui.setGone
import app.ui.setTextColorRes
import app.ui.show
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.core.data.model.activities.viewresult.ResultOption
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import quiz.attachments.QuizAttachmentAdapter

class QuizOptionAdapter(
    private val activity: RunQuizActivity,
    private val options: ArrayList<ResultOption>?,
    private val studentAnsweredOptionId: String?,
    private val type: String?,
    private val downloadingItem: QuizAttachmentItem?,
    private val total: Int,
    private val downloaded: Int,
    private val attachmentClick: (QuizAttachmentItem) -> Unit,
    private val onDownloadAudio: (QuizAttachmentItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val optionRadio =
            view.findViewById<AppCompatRadioButton>(ViewIds.uiMrbOptionSelection)

        val correctAnswerView =
            view.findViewById<AppCompatTextView>(ViewIds.uiTvCorrectAnswer)

        val answerNameView =
            view.findViewById<AppCompatTextView>(ViewIds.uiTvAnsName)

        val backgroundLayout =
            view.findViewById<ConstraintLayout>(ViewIds.uiClBgLay)

        val answerAttachments =
            view.findViewById<RecyclerView>(ViewIds.uiRAnsAtt)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.option_view_item, parent, false)

        return OptionViewHolder(view)
    }

    /**
     * A null options list gives zero rows, so binding never runs for it.
     */
    override fun getItemCount() = options?.size ?: 0

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {

        val holder = viewHolder as OptionViewHolder
        val resultOption = options?.get(position)

        // The radio only shows a result here and cannot be changed by the user.
        holder.optionRadio.isEnabled = false

        val correctBg = ContextCompat.getDrawable(
            activity,
            CoreDrawables.correct_option_bg
        )

        val wrongBg = ContextCompat.getDrawable(
            activity,
            CoreDrawables.wrong_option_bg
        )

        val enabledTint = getColor(activity, CoreColors.quiz_green).let {
            ColorStateList.valueOf(it)
        }

        val disabledTint = getColor(activity, CoreColors.digi_red).let {
            ColorStateList.valueOf(it)
        }

        // The label is hidden first so that a recycled row never keeps it, then shown again only
        // for the correct option.
        holder.correctAnswerView.setGone()

        if (resultOption?.isAnswer == true) {
            holder.correctAnswerView.show()
        }

        // An empty or null answered id matches no row, so every row falls to the unselected
        // branch.
        if (
            !studentAnsweredOptionId.isNullOrEmpty() &&
            studentAnsweredOptionId == resultOption?.optionId
        ) {

            holder.optionRadio.isChecked = true

            // The type is compared without regard to case; for polls the chosen option is tinted
            // green whatever its isAnswer value is.
            if (type.equals(
                    ActivityKind.POLL.value,
                    true
                )
            ) {

                holder.optionRadio.buttonTintList = enabledTint
                holder.optionRadio.invalidate()

            } else {

                if (resultOption?.isAnswer == true) {

                    holder.optionRadio.buttonTintList = enabledTint
                    holder.optionRadio.invalidate()
                    // When the student picked the correct option, the separate correct-answer
                    // label is hidden again and the green tint shows the result instead.
                    holder.correctAnswerView.setGone()

                    // The background and text colors change only for the quiz type; for other
                    // non-poll types only the radio tint marks the result.
                    if (
                        type.equals(
                            ActivityKind.QUIZ.value,
                            true
                        )
                    ) {

                        holder.backgroundLayout.background = correctBg
                        holder.answerNameView.setTextColorRes(CoreColors.quiz_green)
                    }

                } else {

                    holder.optionRadio.buttonTintList = disabledTint
                    holder.optionRadio.invalidate()

                    if (
                        type.equals(
                            ActivityKind.QUIZ.value,
                            true
                        )
                    ) {

                        holder.backgroundLayout.background = wrongBg
                        holder.answerNameView.setTextColorRes(CoreColors.wrong_answer_text)
                    }
                }
            }

        } else {

            // Unselected rows clear the background, restore the default text color and uncheck the
            // radio, which undoes any styling a recycled row may carry.
            holder.backgroundLayout.background = null
            holder.answerNameView.setTextColorRes(CoreColors.default_answer_text)
            holder.optionRadio.isChecked = false
        }

        val attachments = resultOption?.attachments

        // A null or empty list hides the nested list, so rows without attachments take no space.
        if (!attachments.isNullOrEmpty()) {

            holder.answerAttachments.show()

            holder.answerAttachments.adapter =
                QuizAttachmentAdapter(
                    attachments,
                    activity,
                    downloadingItem,
                    total,
                    downloaded,
                    { item -> item?.let(attachmentClick) },
                    { item -> item?.let(onDownloadAudio) }
                )

        } else {

            holder.answerAttachments.setGone()
        }

        // The label is chosen by position: position 0 takes the first entry, so with four entries
        // position 3 gets the fourth and position 4 gets an empty label.
        val alphabets =
            activity.resources.getStringArray(
                CoreArrays.alpha
            ).toList()

        // Options beyond the available letters get no label
        val alphabet =
            if (
                position >= alphabets.size
            ) "" else alphabets[position]

        // The letter and the option text fill the format string; a null text becomes an empty
        // string.
        val resourceText = activity.getString(
            ResourceIds.option_label_format,
            alphabet,
            resultOption?.text ?: ""
        )

        holder.answerNameView.text = resourceText
    }
}
