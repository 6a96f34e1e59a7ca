/*
 * Shows SLO items as cards, each with a badge number, a description, a mapped CLO count and a
 * show/hide link that expands a nested CloDataAdapter list. The expanded state is stored on each
 * SloItem as isChecked. toggleExpand flips the state from the current visibility of the nested
 * list, and updateSelection then draws the card from isChecked, so rebinding the card brings back
 * its state. Clicks from all three nested levels reach onClickItem with the SloItem placed first.
 * If an item has no CLO data, toggling it reports the item with three nulls.
 */
package app.lecture.outcomes

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ids.R
import app.ui.setGone
import app.ui.show
import com.zalvario.module.core.R as CoreR
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDataItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomain
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomainItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloItem
import com.zalvario.module.core.data.model.programList.ProgramListLabel

/**
 * A null programLabel makes every label fall back to the string resources slo_name and clo_name.
 */
class SloListAdapter(
    private val programLabel : ProgramListLabel?,
    private var sloItems: ArrayList<SloItem>?,
    private val context: Context,
    private val title: String?,
    private val onClickItem: (SloItem?, CloDataItem?, CloDomain?, CloDomainItem?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fills the texts, replaces the click listener, and then either attaches the nested adapter or
     * forces a collapsed state before updateSelection draws from isChecked. An exception thrown
     * anywhere in the body is printed and stops the rest of that bind.
     */
    private fun bindHolder(holder: SloViewHolder, item: SloItem?) {
        try {
            // Fetch SLO and CLO labels, use the value from programLabel if it exists, otherwise use the default
            val sloLabel = context.getString(CoreR.string.slo_name)
            val cloLabel = context.getString(CoreR.string.clo_name)

            // Set the badge name with SLO label
            holder.sloNameText.text = context.getString(
                CoreR.string.lbl_slo,
                if (programLabel != null) programLabel.slo else sloLabel,
                item?.no
            )

            // Set the SLO description
            holder.sloDescriptionText.text = item?.name

            // Set CLO mapped count with CLO label
            holder.cloMappedText.text = context.getString(
                CoreR.string.lbl_clo_mapped_with_clo,
                if (programLabel != null) programLabel.clo else cloLabel,
                "${item?.cloMappedCount}"
            )

            // Set click listener for CLO show text
            holder.cloShowText.setOnClickListener {
                // The listener captures this bind's item and holder, and setting it again on each
                // bind replaces the listener from the earlier position.
                toggleExpand(item, holder, cloLabel, it)
            }

            // Set adapter for CloDataAdapter
            item?.cloData?.let { cloData ->
                holder.domainRecycler.adapter =
                    CloDataAdapter(programLabel,cloData, context) { cloDataItems, domain, domainItem ->
                        onClickItem(item, cloDataItems, domain, domainItem)
                    }
            } ?: run {
                // Without CLO data the card is forced closed, and isChecked is reset so later
                // rebinds also stay collapsed.
                item?.isChecked = false
                holder.dropDownIcon.rotation = 0f
                setGone(holder.domainRecycler)
                holder.cloShowText.text = context.getString(
                    CoreR.string.lbl_show_clo_with_clo,
                    "${if (programLabel != null) programLabel.clo else cloLabel}"
                )
                // The OR keeps the existing paint flags, and setting the underline again changes
                // nothing.
                holder.cloShowText.paintFlags = holder.cloShowText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                holder.cloShowText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        CoreR.color.card_title
                    )
                )
            }
            updateSelection(item, holder)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Flips the card using the current visibility of the nested list, not isChecked. clo is the
     * default label, used only when programLabel is null.
     */
    private fun toggleExpand(
        item: SloItem?,
        holder: SloViewHolder,
        clo: String,
        it: View
    ) {
        // There is no return after the callback, so the toggle still runs. An empty but non-null
        // cloData already has a zero-row adapter, so the card expands to an empty list.
        if (item?.cloData.isNullOrEmpty())
            onClickItem.invoke(item, null, null, null)

        // The collapse branch: it turns the arrow back to 0°, hides the list, clears isChecked and
        // shows the "show" text.
        if (holder.domainRecycler.visibility == View.VISIBLE) {
            holder.dropDownIcon.rotation = 0f
            setGone(holder.domainRecycler)
            item?.isChecked = false
            holder.cloShowText.text = context.getString(
                CoreR.string.lbl_show_clo_with_clo,
                "${if (programLabel != null) programLabel.clo else clo}"
            )
            holder.cloShowText.paintFlags = holder.cloShowText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            holder.cloShowText.setTextColor(
                ContextCompat.getColor(
                    context,
                    CoreR.color.card_title
                )
            )
        } else {
            // 180 × 3 = 540°, which is 180° after removing a full turn, so the arrow points the
            // flipped way.
            holder.dropDownIcon.rotation = 180f * 3
            show(holder.domainRecycler)
            item?.isChecked = true
            holder.cloShowText.text = context.getString(
                CoreR.string.lbl_hide_clo_with_clo,
                "${if (programLabel != null) programLabel.clo else clo}"
            )
            holder.cloShowText.paintFlags = holder.cloShowText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            holder.cloShowText.setTextColor(
                ContextCompat.getColor(
                    context,
                    CoreR.color.iconColor
                )
            )
        }
        // Redraws from the isChecked value set just above. It also applies the arrow tint, which
        // neither branch above sets.
        updateSelection(item, holder)
    }

    /**
     * The only method that tints dropDownIcon. Its fallback label comes from clo_name, the same
     * resource bindHolder uses.
     */
    private fun updateSelection(listItem: SloItem?, holder: SloViewHolder) {
        val clo = context.getString(CoreR.string.clo_name)

        // Only true expands the card. A null item or a false value both fall to the collapsed
        // branch.
        if (listItem?.isChecked == true) {
            holder.dropDownIcon.rotation = 180f * 3
            show(holder.domainRecycler)
            holder.cloShowText.text = context.getString(
                CoreR.string.lbl_hide_clo_with_clo,
                "${if (programLabel != null) programLabel.clo else clo}"
            )
            holder.cloShowText.paintFlags = holder.cloShowText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            holder.cloShowText.setTextColor(
                ContextCompat.getColor(
                    context,
                    CoreR.color.iconColor
                )
            )
            holder.dropDownIcon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    CoreR.color.iconColor
                ), PorterDuff.Mode.MULTIPLY
            )
        } else {
            holder.cloShowText.setTextColor(
                ContextCompat.getColor(
                    context,
                    CoreR.color.card_title
                )
            )
            holder.cloShowText.text = context.getString(
                CoreR.string.lbl_show_clo_with_clo,
                "${if (programLabel != null) programLabel.clo else clo}"
            )
            holder.cloShowText.paintFlags = holder.cloShowText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            holder.dropDownIcon.rotation = 0f
            holder.dropDownIcon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    CoreR.color.card_title
                ), PorterDuff.Mode.MULTIPLY
            )
            // The list is hidden last, after the text, colour and arrow are reset.
            setGone(holder.domainRecycler)
        }
    }


    /**
     * viewType is ignored, so every position inflates the same layout whatever type
     * getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SloViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.slo_bottom_sheet_item, parent, false)
        return SloViewHolder(itemView)
    }

    /**
     * Keeps the list passed in, not a copy, and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(selectedList: ArrayList<SloItem>) {
        this.sloItems = selectedList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sloItems?.size ?: 0
    }

    // Each position gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns SloViewHolder. A null sloItems
     * never reaches this point, because getItemCount is then 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = sloItems?.get(position)
        bindHolder(holder as SloViewHolder, item)
    }

    /**
     * The six views are found once per holder. bindHolder, toggleExpand and updateSelection all
     * read them from here.
     */
    inner class SloViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val domainRecycler: RecyclerView = itemView.findViewById(R.id.uiSloDoaminList)
        val sloNameText: AppCompatTextView = itemView.findViewById(R.id.uiTvslotxt)
        val sloDescriptionText: AppCompatTextView = itemView.findViewById(R.id.uiTvslodescription)
        val cloMappedText: AppCompatTextView = itemView.findViewById(R.id.uiTvCloMapped)
        val cloShowText: AppCompatTextView = itemView.findViewById(R.id.uiTvcloshow)
        val dropDownIcon: AppCompatImageView = itemView.findViewById(R.id.uiIvDropDown)
    }

}
