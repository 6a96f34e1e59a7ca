package app.tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvario.elmeno.student.R
import learning.outcome.SessionRating
import kotlin.math.roundToInt

/**
 * The session's SLOs in the rating tooltip, each with the student's rating (one decimal), "-" where
 * the student has not rated it.
 */
class SloRatingAdapter(private val ratingData: SessionRating?, private val context: Context) :
    RecyclerView.Adapter<SloRatingAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.uiSloRatingTitle)
        val value: AppCompatTextView = view.findViewById(R.id.uiSloRatingValue)
    }

    override fun getItemCount(): Int = ratingData?.slo?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_slo_rating, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val slo = ratingData?.slo?.get(position)
        holder.title.text = "${slo?.sloNo} ${slo?.sloName}"
        holder.value.text = slo?.userRating?.sloRating?.let { ((it * 10).roundToInt() / 10.0).toString() } ?: "-"
    }
}
