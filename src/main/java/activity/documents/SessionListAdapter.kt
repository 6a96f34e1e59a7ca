/*
 * Binds a nullable list of SessionForUser entries to RecyclerView rows inflated from the
 * session_item layout, one row per element. onCreateViewHolder inflates a row and the holder looks
 * up its views once. onBindViewHolder fills those views and sets a click listener that forwards
 * the item and its position to the constructor's callback. A null list gives zero rows.
 */
package activity.documents

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser

class SessionListAdapter(
    private var sessions: ArrayList<SessionForUser>?,
    private var onItemClick: (item: SessionForUser?, position: Int) -> Unit
) : RecyclerView.Adapter<SessionListAdapter.SessionViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        try {
            // If this get or any later step throws, the catch only prints the trace, so the row
            // keeps whatever a recycled holder showed before.
            val item: SessionForUser? = sessions?.get(position)

            // The listener captures this bind's item and position, and each rebind of a recycled
            // holder replaces it.
            holder.itemView.setOnClickListener { onSessionClicked(item, position, it) }

            // The first row shows the plain title, the others a formatted label
            if (position == 0) {
                holder.sessionNameView.text = item?.title
            } else {
                holder.sessionNameView.text = TextFormatter.sessionLabelWithTopic(item)
            }

            // Cleared on every bind, so recycled rows never carry over an earlier count.
            holder.documentCountView.text = ""
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun onSessionClicked(item: SessionForUser?, position: Int, view: View?) {
        onItemClick(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.session_item, parent, false)
        return SessionViewHolder(view)
    }

    override fun getItemCount() = sessions?.size ?: 0

    inner class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerLayout: ConstraintLayout = itemView.findViewById(IdRes.uiCsHeader)
        val documentCountView: AppCompatTextView = itemView.findViewById(IdRes.uiTvDocumentCount)
        val sessionNameView: AppCompatTextView = itemView.findViewById(IdRes.uiTvSessionName)
    }

}
