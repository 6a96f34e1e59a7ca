package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** This class is a generic recycler view holder
 *
 * @param parentView link of the recycler item view
 */
class ItemViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView)
