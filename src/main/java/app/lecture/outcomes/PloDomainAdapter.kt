/*
 * Lists PloDomain entries. Each row shows the shared title, the domain's name and a nested
 * PloItemAdapter over that domain's items. updateItems swaps in a new list and title together and
 * refreshes every row; a null list yields no rows.
 */
package app.lecture.outcomes

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloDomain
import com.zalvario.module.core.data.model.programList.ProgramListLabel
import java.util.ArrayList

class PloDomainAdapter(
    private val programLabel: ProgramListLabel?,
    private var domains: ArrayList<PloDomain>?,
    private var context: Context,
    private var title: String?,
    private val onViewClick: (PloDomain) -> Unit
) :
    RecyclerView.Adapter<PloDomainAdapter.PloDomainViewHolder>() {

    inner class PloDomainViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val titleText: AppCompatTextView = v.findViewById(ViewIds.uiTvPLOTitle)
        val subtitleText: AppCompatTextView = v.findViewById(ViewIds.uiTvsubtitle)
        val domainList: RecyclerView = v.findViewById(ViewIds.uiPloDoaminList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PloDomainViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.plo_domain_list_item, parent, false)
        return PloDomainViewHolder(view)
    }

    /**
     * A new PloItemAdapter is built on each bind from this domain's items. A null item list gives
     * that nested adapter zero rows.
     */
    override fun onBindViewHolder(holder: PloDomainViewHolder, position: Int) {
        val domain = domains?.get(position)

        // Every row gets the same title, which only changes through updateItems.
        holder.titleText.text = title
        holder.subtitleText.text = domain?.name

        // clicks on the inner items are ignored
        holder.domainList.adapter = PloItemAdapter(
            programLabel,
            domain?.ploDomainDataItem,
            context
        ) { }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(selectedList: ArrayList<PloDomain>, type: String?) {
        this.domains = selectedList
        this.title = type
        // All rows are rebound, which the new title needs since it appears in each one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return domains?.size ?: 0
    }
}
