/*
 * Lists the SLOs of a feedback survey with a radio group of rating choices per row. Each row's
 * title joins sessionDeliverySymbol and the SLO number, and the SLO name is shown beneath it.
 * onBindViewHolder puts the adapter's programSettingData on each item, and bindSlo then rebuilds
 * the row, checking the button whose scale number equals the stored sloRating. The checked-change
 * listener stores the picked scale number in the Slo and reports it with the SloId through
 * itemClick. Since the rating is kept on the list items, a rebound row shows the same choice.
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

import com.zalvario.module.core.data.model.courses.feedbackSurvey.Slo
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingData

import app.widget.ScaleRadioButton

class SloSurveyAdapter(
    private val context: Context,
    private var updatedSloList: ArrayList<Slo>?,
    private var programSettingData: ProgramSettingData?,
    private var sessionDeliverySymbol: String?,
    private var itemClick: (String?, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open class SloViewHolder(private var parentView: View) : RecyclerView.ViewHolder(parentView) {
        val title: AppCompatTextView =
            parentView.findViewById(IdRes.uiSLOTitle)
        val description: AppCompatTextView =
            parentView.findViewById(IdRes.uiSLODescription)
        val radioGroup: RadioGroup =
            parentView.findViewById(IdRes.surveyRadioGroup)
    }

    /**
     * Unlike the item itself, itemClick receives only the SloId and the rating.
     */
    private fun onItemClick(slo: Slo, ratingId: Int) {
        itemClick(slo.SloId, ratingId)
    }

    private fun bindSlo(holder: SloViewHolder, slo: Slo) {

        // The symbol and slo.no are joined with no separator, so "S" and "3" give "S3".
        holder.title.text = context.getString(
            ResourceIds.sloTitle,
            sessionDeliverySymbol + slo.no
        )

        holder.description.text = slo.name

        // A missing rating becomes -1, which checks a button only if some scale point's sNo is -1.
        val ratingId = slo.sloRating ?: -1

        // Any value other than "common", or no programSettingData at all, reads the
        // self-evaluation scale, and a null scale adds no buttons.
        val ratings = if (slo.programSettingData?.rattingScaleForSurvey == "common") {
            slo.programSettingData?.scalePoints
        } else {
            slo.programSettingData?.selfEvaluationSurvey?.scalePoints
        }
        // Removing the listener before clearCheck and before re-adding buttons keeps the bind from
        // reporting a rating or running the previous row's listener.
        holder.radioGroup.setOnCheckedChangeListener(null)
        holder.radioGroup.clearCheck()
        holder.radioGroup.removeAllViews()
        ratings?.forEach {
            val radioButton = ScaleRadioButton(this.context)
            // The listener reads the rating back from this id, so it must be the scale number,
            // with 0 when sNo is missing.
            radioButton.id = it.sNo ?: 0
            radioButton.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (it.sNo != null) {
                if (it.sNo!! == ratingId) {
                    // Checking before addView lets the group record this button as checked while
                    // no listener is attached.
                    radioButton.isChecked = true
                }
            }
            val scaleNo = it.sNo ?: 0


            val scaleText = it.scalePointSurveyValue
            val langCode = AppPreferences(this.context).language
            // For sNo 2 and value "Fair", "ar" gives "Fair 2" and other languages give "2 Fair".
            if (langCode.code=="ar"){
                radioButton.text = "$scaleText $scaleNo"
                radioButton.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                radioButton.layoutDirection = View.LAYOUT_DIRECTION_LTR
            } else {
                radioButton.text = "$scaleNo $scaleText"
                radioButton.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }

            holder.radioGroup.addView(radioButton)
        }

        holder.radioGroup.setOnCheckedChangeListener { group, checkId ->
            val radio: RadioButton = group.findViewById(checkId)
            // Saving the choice on the Slo lets the next bind restore the check.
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
            // The adapter's setting replaces the item's, because bindSlo reads the scale only from
            // the item.
            item.programSettingData = programSettingData
            // Only SloViewHolder is created, so the cast holds, and null items are skipped.
            this.bindSlo(
                holder as SloViewHolder,
                item
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type uses the same layout.
        val sloLayout = LayoutIds.sloSurveyItem
        val view = LayoutInflater.from(parent.context)
            .inflate(sloLayout, parent, false)
        return SloViewHolder(view)
    }
}
