/*
 * Shows one survey row per SLO, with a title, a description and a radio group built from the
 * program's rating scale, and reports a chosen rating through itemClick. onBindViewHolder copies
 * the adapter's programSettingData onto the item, and bindSlo then either hides the row on page 2
 * or passes it to bindSloDetails. bindSloDetails rebuilds the radio buttons on every bind and
 * checks the one whose scale number equals the stored sloRating. Only after that does it attach
 * the checked-change listener, which writes the new rating into the SLO object and calls
 * itemClick. Because the rating lives on the list items, rebinding restores the selection.
 */
package app.activitylist

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.ids2.ColorRes
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import app.ui.getColor
import app.ui.util.findProgramListLabel
import app.ui.util.hideViews

import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingData
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedBackSlo

import app.widget.ScaleRadioButton

class RatingSloAdapter(
    private val context: Context,
    private var updatedSloList: ArrayList<RatingFeedBackSlo>?,
    private var programSettingData: ProgramSettingData?,
    private var sessionDeliverySymbol: String?,
    private var no: String?,
    private var pagePosition: Int?,
    private var itemClick: (RatingFeedBackSlo?, String?, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open class RatingSloViewHolder(private var parentView: View) : RecyclerView.ViewHolder(parentView) {
        val title: AppCompatTextView =
            parentView.findViewById(IdRes.uiSLOTitle)
        val description: AppCompatTextView =
            parentView.findViewById(IdRes.uiSLODescription)
        val divider: View =
            parentView.findViewById(IdRes.view_top_second)
        val radioGroup: RadioGroup =
            parentView.findViewById(IdRes.surveyRadioGroup)
    }

    /**
     * The chosen button id is the scale point's sNo, so the callback receives the SLO, its SloId
     * and that number.
     */
    private fun onItemClick(slo: RatingFeedBackSlo, ratingId: Int) {
        itemClick(slo, slo.SloId, ratingId)
    }


    private fun bindSlo(holder: RatingSloViewHolder, slo: RatingFeedBackSlo) {

        // On the second page only the SLO whose number matches [no] is shown
        if ((pagePosition == 2) && (no?.equals(slo.no) != true)) {
            // On page 2 a null value of no never matches, so every row is hidden.
            hideViews(
                holder.divider,
                holder.radioGroup,
                holder.description,
                holder.title
            )
        } else {
            bindSloDetails(holder, slo)
        }
    }

    private fun bindSloDetails(
        holder: RatingSloViewHolder,
        slo: RatingFeedBackSlo
    ) {
        // The label lookup is skipped without a ProgramId, and a null label falls back to the
        // sloTitle resource below.
        val programListLabel = if (slo.programSettingData != null &&
            slo.programSettingData?.ProgramId != null
        )
            findProgramListLabel(
                context,
                programId = slo.programSettingData?.ProgramId!!
            )
        else null
        if (programListLabel == null) {
            // For example, symbol "S" and slo.no "3" give the argument "S3". With a label, the
            // title is the label's slo text, a space, then "S3".
            holder.title.text = context.getString(
                ResourceIds.sloTitle,
                sessionDeliverySymbol + slo.no
            )
        } else {
            holder.title.text = programListLabel.slo + " " + sessionDeliverySymbol + slo.no
        }

        holder.description.text = slo.name

        // An unrated SLO gets -1, so a button starts checked only if some scale point's sNo is -1.
        val ratingId = slo.sloRating ?: -1

        // Only the exact value "common" selects the shared scale. Anything else, including missing
        // programSettingData, reads selfEvaluationSurvey, and a null scale leaves the group empty.
        val ratings = if (slo.programSettingData?.rattingScaleForSurvey == "common") {
            slo.programSettingData?.scalePoints
        } else {
            slo.programSettingData?.selfEvaluationSurvey?.scalePoints
        }
        // Detaching the listener first stops clearCheck and the pre-checked button added below
        // from calling any callback, so binding itself never reports a rating.
        holder.radioGroup.setOnCheckedChangeListener(null)
        holder.radioGroup.clearCheck()
        holder.radioGroup.removeAllViews()
        ratings?.forEach {
            val radioButton = ScaleRadioButton(this.context)
            // The id doubles as the rating value the listener reads back, and a missing sNo gives
            // id 0.
            radioButton.id = it.sNo ?: 0
            radioButton.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (it.sNo != null) {
                if (it.sNo!! == ratingId) {
                    // Marking the button checked before addView lets the RadioGroup adopt it as
                    // its checked child when it is added.
                    radioButton.isChecked = true
                }
            }
            val scaleNo = it.sNo ?: 0

            val scaleText = it.scalePointSurveyValue
            val langCode = AppPreferences(this.context).language
            // With "ar" the number follows the text. For example, sNo 4 and value "Good" give
            // "Good 4" here and "4 Good" otherwise.
            if (langCode.code == "ar"){
                radioButton.text = "$scaleText $scaleNo"
                radioButton.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                radioButton.layoutDirection = View.LAYOUT_DIRECTION_LTR
            } else {
                radioButton.text = "$scaleNo $scaleText"
                radioButton.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }

            holder.radioGroup.addView(radioButton)
        }

        // This is attached last so that only user taps reach it, and it tints the chosen button
        // with the highlight colour.
        holder.radioGroup.setOnCheckedChangeListener { group, checkId ->
            val radio: RadioButton = group.findViewById(checkId)
            // Storing the rating on the SLO is what lets a later bind check this button again.
            slo.sloRating = radio.id
            radio.buttonTintList =
                ColorStateList.valueOf(getColor(context, ColorRes.highlight))

            this.onItemClick(slo, radio.id)
        }
    }

    // Each position gets its own view type, so holders are only reused for the same row.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return updatedSloList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = updatedSloList?.get(position)
        if (item != null) {
            // This overwrites the item's own setting, since bindSloDetails reads the scale and
            // ProgramId from the item rather than from the adapter.
            item.programSettingData = programSettingData
            // The cast holds because onCreateViewHolder only creates RatingSloViewHolder. A null
            // item leaves the holder unbound.
            this.bindSlo(
                holder as RatingSloViewHolder,
                item
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every position inflates the same layout.
        val sloLayout = LayoutIds.sloSurveyItem
        val view = LayoutInflater.from(parent.context)
            .inflate(sloLayout, parent, false)
        return RatingSloViewHolder(view)
    }
}
