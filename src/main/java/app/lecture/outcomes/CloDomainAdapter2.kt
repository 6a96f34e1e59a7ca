/*
 * Binds a nullable list of CloDomainItem entries into rows showing the item name, a view label and
 * a mapped-count line, and hands the tapped item back through onViewClick. Both labels come from
 * string resources. They use the program label's plo value when a label was passed in and the
 * plo_name string otherwise. A null list yields zero rows.
 */
package app.lecture.outcomes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomainItem
import com.zalvario.module.core.data.model.programList.ProgramListLabel
import java.util.ArrayList

class CloDomainAdapter2(
    private val programLabel: ProgramListLabel?,
    private var domainItems: ArrayList<CloDomainItem>?,
    private var context: Context,
    private val onViewClick: (CloDomainItem?) -> Unit
) :
    RecyclerView.Adapter<CloDomainAdapter2.CloDomainViewHolder>() {

    inner class CloDomainViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionText: AppCompatTextView = view.findViewById(ViewIds.uiTvQuestion)
        val cloMappedText: AppCompatTextView = view.findViewById(ViewIds.uiTvCloMapped)
        val showText: AppCompatTextView = view.findViewById(ViewIds.uiTvcloshow)
        val dropDownIcon: AppCompatImageView = view.findViewById(ViewIds.uiIvDropDown)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloDomainViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.clo_item, parent, false)
        return CloDomainViewHolder(view)
    }

    /**
     * The item is read from domainItems on each bind, and both labels use the same fallback. With
     * no program label, both show the plo_name text. The count slot takes ploMappedCount, which
     * may be null.
     */
    override fun onBindViewHolder(holder: CloDomainViewHolder, position: Int) {
        val titles = domainItems?.get(position)?.name
        holder.questionText.text = titles
        val plof = context.getString(ResourceIds.plo_name)
        holder.showText.text = context.getString(
            ResourceIds.plo_view_label,
            if (programLabel == null) plof else programLabel.plo
        )

        holder.cloMappedText.text = context.getString(
            ResourceIds.plo_mapped_count,
            if (programLabel != null) programLabel.plo else plof,
            domainItems?.get(position)?.ploMappedCount
        )

        // the arrow is mirrored for Arabic
        val lang = AppPreferences(context).language.code
        // 450 degrees is a full turn plus 90, so on Arabic the arrow ends up turned 90 degrees;
        // other languages keep the layout's rotation, since nothing here resets it.
        if (lang == "ar") {
            holder.dropDownIcon.rotation = 450f
        }

        holder.showText.setOnClickListener {

            // The item is looked up when the click happens, using the position captured when this
            // row was bound.
            onViewClick(domainItems?.get(position))
        }
    }


    override fun getItemCount(): Int {
        // A null list reports zero rows, so onBindViewHolder is never asked for a position.
        return domainItems?.size ?: 0
    }
}
