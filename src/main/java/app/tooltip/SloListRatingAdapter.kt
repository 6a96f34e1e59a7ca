package app.tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids2.ResourceIds
import com.zalvario.elmeno.student.R
import learning.outcome.SloRating
import kotlin.math.roundToInt

/**
 * The SLO's ratings in its tooltip: the student's, then the class's (one decimal each, "-" where
 * there is none).
 */
class SloListRatingAdapter(private val sloData: SloRating?, private val context: Context) :
    RecyclerView.Adapter<SloListRatingAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.uiSloRatingTitle)
        val value: AppCompatTextView = view.findViewById(R.id.uiSloRatingValue)
    }

    override fun getItemCount(): Int = if (sloData == null) 0 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_slo_rating, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val rating = if (position == 0) sloData?.userRating?.sloRating else sloData?.othersRating?.sloRating
        holder.title.text = context.getString(if (position == 0) ResourceIds.user_rating else ResourceIds.class_rating)
        holder.value.text = rating?.let { ((it * 10).roundToInt() / 10.0).toString() } ?: "-"
    }
}
