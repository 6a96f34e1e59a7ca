/*
 * Shows a list of CloDataItem rows, each with its name and a nested vertical list of its domains
 * built by CloDomainAdapter. When a domain entry is clicked, CloDomainAdapter reports the domain
 * and item, and this adapter passes them to onViewClick with the row's CloDataItem placed first.
 * SloListAdapter creates one instance for each SLO row that has CLO data.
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
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDataItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomain
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomainItem
import com.zalvario.module.core.data.model.programList.ProgramListLabel

/**
 * A null cloDataItems gives zero rows, and programLabel is passed unchanged to every nested
 * CloDomainAdapter.
 */
class CloDataAdapter(
    private val programLabel : ProgramListLabel?,
    private var cloDataItems: ArrayList<CloDataItem>?,
    private var context: Context,
    private val onViewClick: (CloDataItem?, CloDomain?, CloDomainItem?) -> Unit
) : RecyclerView.Adapter<CloDataAdapter.CloDataViewHolder>() {


    /**
     * Every bind gives the holder a new LinearLayoutManager and a new CloDomainAdapter, so a
     * recycled holder never keeps the nested list of the row it showed before.
     */
    override fun onBindViewHolder(holder: CloDataViewHolder, position: Int) {
        holder.titleText.text = cloDataItems?.get(position)?.name
        val cloDataItem = cloDataItems?.get(position)
        // When domain is null the nested list's adapter is cleared, so a recycled holder shows
        // nothing from an earlier bind.
        cloDataItem?.domain?.let { domain ->
            holder.domainRecycler.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // The lambda captures this position's cloDataItem, so the callback reports the outer
            // row together with the domain pair chosen in the nested list.
            val domainAdapter =
                CloDomainAdapter(programLabel,domain, context) { domainItem, domainDetailItem ->
                    onViewClick.invoke(cloDataItem, domainItem, domainDetailItem)
                }
            holder.domainRecycler.adapter = domainAdapter
        } ?: run {
            holder.domainRecycler.adapter = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloDataViewHolder {
        return CloDataViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.clo_data_item, parent, false)
        )
    }


    /**
     * A null list reports 0, so the RecyclerView draws nothing and never calls onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return cloDataItems?.size ?: 0
    }

    /**
     * The views are looked up once, when the holder is created, and then reused on every bind.
     */
    inner class CloDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: AppCompatTextView = itemView.findViewById(R.id.uiTvTitleClo)
        val domainRecycler: RecyclerView = itemView.findViewById(R.id.uiRvdataItem)
    }


}
