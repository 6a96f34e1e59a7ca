/*
 * Binds PloDomainItem entries into rows with a numbered title, the item name and a mapped-value
 * line, all formatted from string resources. Where a program label was passed, its plo value is
 * used; otherwise the plo_name string is used.
 */
package app.lecture.outcomes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ResourceIds
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloDomainItem
import com.zalvario.module.core.data.model.programList.ProgramListLabel
import java.util.ArrayList

class PloItemAdapter(
    private val programLabel: ProgramListLabel?,
    private var items: ArrayList<PloDomainItem>?,
    private var context: Context,
    private val onViewClick: (PloDomainItem) -> Unit
) :
    RecyclerView.Adapter<PloItemAdapter.PloItemViewHolder>() {

    inner class PloItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val titleText: AppCompatTextView = v.findViewById(ViewIds.uiTvPLOTitle)
        val descriptionText: AppCompatTextView = v.findViewById(ViewIds.uiTvPLOdescription)
        val mappedValueText: AppCompatTextView = v.findViewById(ViewIds.uiTvMappedValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PloItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.plo_item_list_item, parent, false)
        return PloItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: PloItemViewHolder, position: Int) {
        val item = items?.get(position)
        val plof = context.getString(ResourceIds.plo_name)

        // The number is passed through a string template, so a missing item or number shows as the
        // text null. For example, plo "PLO" and no 4 give the arguments "PLO" and "4".
        holder.titleText.text = context.getString(
            ResourceIds.plo_title,
            if (programLabel == null) plof else programLabel.plo, "${item?.no}")
        holder.descriptionText.text = item?.name
        // With a label, the first argument joins plo and mappedValue, for example "PLO 2". Without
        // one, it is plo_name alone and mappedValue is not shown. contentMappedValue fills the
        // second slot in both cases.
        holder.mappedValueText.text = context.getString(
            ResourceIds.plo_mapped_value,
            programLabel?.let {
                "${programLabel.plo} ${item?.mappedValue}"
            } ?: plof,
            item?.contentMappedValue
        )
    }


    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return items?.size ?: 0
    }
}
