/*
 * Shows a list of CloDomain entries, each with its number as a header, its domain name as a
 * subtitle, and a nested vertical list of its cloDomainDataItem entries built by
 * CloDomainAdapter2. When a nested item is clicked, onViewClick receives that item with the
 * entry's CloDomain placed first. CloDataAdapter supplies each instance and adds its own
 * CloDataItem before passing the click further up.
 */
package app.lecture.outcomes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.R
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomain
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomainItem
import com.zalvario.module.core.data.model.programList.ProgramListLabel

/**
 * If domains is null, the list has zero rows. programLabel is passed on to the nested adapter of
 * each row.
 */
class CloDomainAdapter(
    private val programLabel: ProgramListLabel?,
    private var domains: ArrayList<CloDomain>?,
    private var context: Context,
    private val onViewClick: (CloDomain?, CloDomainItem?) -> Unit
) : RecyclerView.Adapter<CloDomainAdapter.CloDomainViewHolder>() {


    /**
     * The row is read by position three times. A null entry leaves both texts null and the nested
     * list empty.
     */
    override fun onBindViewHolder(holder: CloDomainViewHolder, position: Int) {
        holder.subtitleText.text = domains?.get(position)?.domainName
        holder.headerTitleText.text = domains?.get(position)?.no
        val domain = domains?.get(position)
        // The nested list is cleared first, so a null cloDomainDataItem shows no items rather than
        // whatever an earlier bind of this recycled holder attached.
        holder.domainRecycler.adapter = null
        // The layout manager and the adapter are replaced only when data exists. If
        // cloDomainDataItem is null, the adapter stays cleared and the layout manager from the
        // earlier bind is kept.
        domain?.cloDomainDataItem?.let { cloDomainDataItem ->
            holder.domainRecycler.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // The lambda captures this row's domain, so a click from the nested list arrives at
            // onViewClick as the pair (domain, item).
            val domainAdapter =
                CloDomainAdapter2(programLabel,cloDomainDataItem, context) { item ->
                    onViewClick.invoke(domain, item)
                }
            holder.domainRecycler.adapter = domainAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloDomainViewHolder {
        return CloDomainViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.clo_domain_item, parent, false)
        )
    }


    /**
     * A null list gives 0 instead of throwing.
     */
    override fun getItemCount(): Int {
        return domains?.size ?: 0
    }

    /**
     * The three views are found once per holder and reused on each bind.
     */
    inner class CloDomainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subtitleText: AppCompatTextView = itemView.findViewById(R.id.uiTvSubTitleClo)
        val headerTitleText: AppCompatTextView = itemView.findViewById(R.id.uiTvSubviewheaderTitleClo)
        val domainRecycler: RecyclerView = itemView.findViewById(R.id.uiRvDomainItem)
    }


}
