/*
 * Lists warning level groups, each with a title tinted by the group's color code and a nested list
 * of its warning items. Tapping a row's header flips the group's showMore flag on the model and
 * rebinds all rows, so the expanded state survives scrolling and recycling. updateWarnings
 * replaces the whole list.
 */
package app.warning.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.leave.model.WarningLevelGroup
import app.ui.setGone
import app.ui.show
import app.ui.util.formatOrEmpty
import app.warning.R
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

class StudentWarningAdapter(
    private val context: Context,
    studentList: List<WarningLevelGroup>?,
    private val itemOnClick: (StudentWarningItem?) -> Unit) :
    RecyclerView.Adapter<StudentWarningAdapter.ViewHolder>() {

    /**
     * Nullable; a null list shows no rows.
     */
    private var students = studentList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.warning_grouping_item, parent, false)
    )

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val warning = students?.get(position)

        holder.titleView.text = formatOrEmpty(warning?.levelName)
        // colorCode must be a string that Color.parseColor accepts, such as #RRGGBB.
        holder.titleView.setTextColor(Color.parseColor(warning?.colorCode))

        // A null showMore counts as collapsed: the arrow stays at 0 degrees and the nested list is
        // gone.
        if (warning?.showMore == true){
            holder.moreButton.rotation = 180f
            holder.sessionList.show()
        }else{
            holder.moreButton.rotation = 0f
            holder.sessionList.setGone()
        }

        holder.topLayout.setOnClickListener {
            // true becomes false, while false or null becomes true, so the first tap expands the
            // group.
            warning?.showMore = warning?.showMore != true
            notifyDataSetChanged()
        }

        // A fresh nested adapter is built on each bind, holding this group's items and the same
        // click callback.
        holder.sessionList.adapter = StudentWarningAdapter2(
            context,
            warning?.warningList,
            itemOnClick
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateWarnings(warningList: List<WarningLevelGroup>?){
        students = warningList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = students?.size ?: 0

     inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val titleView: AppCompatTextView = view.findViewById(R.id.uiTvTitle)
        val sessionList: RecyclerView = view.findViewById(R.id.uiRcSessionList)
        val moreButton: AppCompatImageView = view.findViewById(R.id.uiImvMore)
        val topLayout: ConstraintLayout = view.findViewById(R.id.uiCsTop)
    }

}
