/*
 * Shows one expandable row per MergeSessionData, with a header built from the session's delivery
 * and topic fields and a nested SloListAdapter over the session's SLO list. Expansion lives in
 * each item's isChecked flag. toggleExpanded flips it and updateDropDownRotation turns it into
 * arrow rotation and list visibility, so a rebind restores the state. Nested clicks come back
 * through onClickItem with the session prepended.
 */
package app.lecture.outcomes

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.preferences.AppPreferences
import app.ui.setGone
import app.ui.show
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDataItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomain
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomainItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloItem
import com.zalvario.module.core.data.model.programList.ProgramListLabel
import java.util.ArrayList

/**
 * onClickItem receives the session, then the SLO, CLO data, CLO domain and CLO domain item from
 * the nested lists. The last four are null when a session with no SLOs is tapped.
 */
class MergeSessionAdapter(
    private val programLabel: ProgramListLabel?,
    private var sessions: ArrayList<MergeSessionData>?,
    private val context: Context,
    private val onClickItem: (MergeSessionData?, SloItem?, CloDataItem?, CloDomain?, CloDomainItem?) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class MergeSessionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cloMappedText: AppCompatTextView = view.findViewById(ViewIds.uiTvCloMapped)
        val dropDownIcon: AppCompatImageView = view.findViewById(ViewIds.uiIvDropDown)
        val mergeList: RecyclerView = view.findViewById(ViewIds.uimergeList)
    }

    private fun bindSession(holder: MergeSessionViewHolder, listItem: MergeSessionData?) {
        try {
            // Missing fields become empty strings. A session with symbol L, number 3 and topic
            // Intro gives the header "L 3 - Intro", while a session with none of them gives only
            // spaces and a dash.
            val deliverySymbol = listItem?.session?.deliverySymbol?:""

            val deliveryNo = listItem?.session?.deliveryNo?:""

            val jointDelivery = "$deliverySymbol $deliveryNo"
            val sessionType = listItem?.session?.sessionType?:""

            val sessionTopic = listItem?.session?.sessionTopic?:""
            val headerText =  "$jointDelivery - $sessionTopic"
            holder.cloMappedText.text = headerText
            // Re-enabled on every bind because toggleExpanded disables it for sessions without
            // SLOs.
            holder.dropDownIcon.isEnabled = true
            holder.cloMappedText.setOnClickListener {
                toggleExpanded(listItem, holder)
            }

            holder.dropDownIcon.setOnClickListener {
                toggleExpanded(listItem, holder)
            }

            updateDropDownRotation(listItem, holder)

            // Without an SLO list, the nested adapter is cleared, so a recycled holder shows
            // nothing from an earlier bind.
            listItem?.sloListItem?.let {
                holder.mergeList.adapter = SloListAdapter(
                    programLabel,
                    it,
                    context,
                    jointDelivery
                ) { sloItem, cloDataItem, cloDomain, cloDomainItem ->
                    onClickItem(listItem, sloItem, cloDataItem, cloDomain, cloDomainItem)
                }
            } ?: run {
                holder.mergeList.adapter = null
            }
        } catch (e: Exception) {

            // Any exception during binding is printed and swallowed, leaving whatever parts of the
            // row were already set.
            e.printStackTrace()
        }
    }

    private fun updateDropDownRotation(
        listItem: MergeSessionData?,
        holder: MergeSessionViewHolder
    ) {
        // Expanded shows the nested list with the arrow at 0. Collapsed hides it, with the arrow
        // at 450 on Arabic (90 after a full turn) and 270 otherwise.
        val lang = AppPreferences(context).language.code

        if (lang == "ar") {
            if (listItem?.isChecked == true) {
                holder.dropDownIcon.rotation = 0f
                holder.mergeList.show()

            } else {
                holder.dropDownIcon.rotation = 450f
                holder.mergeList.setGone()
            }
        } else {
            if (listItem?.isChecked == true) {
                holder.dropDownIcon.rotation = 0f
                holder.mergeList.show()
            } else {
                holder.dropDownIcon.rotation = 270f
                holder.mergeList.setGone()
            }

        }


    }

    private fun toggleExpanded(
        listItem: MergeSessionData?,
        holder: MergeSessionViewHolder
    ) {
        // A session with a null or empty SLO list reports the tap with only the session and
        // disables the arrow; the visibility toggle below still runs.
        if (listItem?.sloListItem.isNullOrEmpty()) {
            onClickItem(listItem, null, null, null, null)
            holder.dropDownIcon.isEnabled = false

        }

        // The new state is decided from the list's current visibility, not from isChecked, and is
        // then written back to isChecked.
        if (holder.mergeList.visibility == View.VISIBLE) {
            holder.dropDownIcon.rotation = 270f
            holder.mergeList.setGone()
            listItem?.isChecked = false
        } else {
            holder.dropDownIcon.rotation = 0f
            holder.mergeList.show()
            listItem?.isChecked = true
        }


        // This recomputes rotation from isChecked and overrides the value just set, so a collapse
        // on Arabic ends at 450 rather than 270.
        updateDropDownRotation(listItem, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MergeSessionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.merge_session_list_item, parent, false)
        return MergeSessionViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSessions(selectedList: ArrayList<MergeSessionData>?) {
        this.sessions = selectedList
        // Every row is rebound, since swapping the list gives no per-item change information.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sessions?.size ?: 0
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for that same
     * position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = sessions?.get(position)
        // The cast holds because onCreateViewHolder only ever creates MergeSessionViewHolder.
        bindSession(holder as MergeSessionViewHolder, listItem)
    }
}
