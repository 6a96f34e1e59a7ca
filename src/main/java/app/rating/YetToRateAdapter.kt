/*
 * Shows a RecyclerView list of YetToRate items, each with its title, topic, remaining-to-rate
 * count and a rate-now link. Items come from a nullable list, and a null list shows nothing.
 * Tapping the rate-now view calls back with the item and its bind-time position.
 */
package app.rating

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ResourceIds
import com.zalvario.module.lecture.ui.dormeVia.rating.data.YetToRate

class YetToRateAdapter(
    private var rates: ArrayList<YetToRate>?,
    private val context: Context,
    private val onViewClick: (rate: YetToRate?, position: Int) -> Unit,
) : RecyclerView.Adapter<YetToRateAdapter.YetToRateViewHolder>() {
    inner class YetToRateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: AppCompatTextView = view.findViewById(ViewIds.uiTvTitleSesRating)
        val descView: AppCompatTextView = view.findViewById(ViewIds.uiTvDescSesRating)
        val slotCountView: AppCompatTextView = view.findViewById(ViewIds.uiTvNoofSlosSesRating)
        val rateNowView: AppCompatTextView = view.findViewById(ViewIds.uiTvRateNow)
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    override fun onBindViewHolder(holder: YetToRateViewHolder, position: Int) {
        val rate = rates?.get(position)
        try {
            // Joins symbol and number with no separator, e.g. "L" and 3 give "L3"; missing values
            // print as "null".
            holder.titleView.text = "${rate?.deliverySymbol}" + "${rate?.deliveryNo}"
            holder.descView.text = rate?.deliveryTopic
            // The label resource text is followed directly by the count.
            holder.slotCountView.text = "${context.getString(ResourceIds.yetToRateLabel)}${rate?.yetToRate}"
            // The listener captures the position given at bind time, so it is replaced on every
            // bind.
            holder.rateNowView.setOnClickListener {
                onViewClick(rate, position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YetToRateViewHolder {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        return YetToRateViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemYetToRate, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return rates?.size ?: 0
    }
}
