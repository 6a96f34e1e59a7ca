/*
 * Shows a nullable list of DocumentItem rows in a RecyclerView. Binding a row picks a type icon
 * from the item's URL, fills in the session, creator, date and name text, and writes the derived
 * creator, session and date strings back onto the item. Tapping a row flips the item's isSelected
 * flag, syncs the checkbox and passes the item to onItemClick. updateDocuments swaps in a new list
 * and redraws every row.
 */
package activity.documents

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.files.ActivityFileUtils
import app.ids2.DrawableRes
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.ui.util.buildDeliveryList
import app.ui.util.formatUpdatedDate
import app.ui.util.formatUpdatedDateLocalized
import app.ui.util.isYoutubeUrl

import com.zalvario.module.core.models.document.DocumentItem

/**
 * The documents list may be null, and then the adapter shows no rows; onItemClick receives the
 * item after its selection has been toggled.
 */
class DocumentListAdapter(
    private val context: Context,
    private var documents: ArrayList<DocumentItem>?,
    private var onItemClick: (DocumentItem?) -> Unit
) : RecyclerView.Adapter<DocumentListAdapter.DocumentViewHolder>() {

    inner class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerLayout: ConstraintLayout = view.findViewById(IdRes.uiCsHeader)
        val typeIcon: AppCompatImageView = view.findViewById(IdRes.uiIvActType)
        val titleView: AppCompatTextView = view.findViewById(IdRes.uiTvActivityTitle)
        val quizTypeView: AppCompatTextView = view.findViewById(IdRes.uiTvQuizType)
        val createdByView: AppCompatTextView = view.findViewById(IdRes.uiTvQuizCreateBy)
        val checkBox: AppCompatCheckBox = view.findViewById(IdRes.checkbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.documentItem, parent, false)
        return DocumentViewHolder(view)
    }

    override fun getItemCount(): Int = documents?.size ?: 0

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        // Any exception here is only printed, so a recycled row may keep text or icons from the
        // item it showed before.
        try {
            val item = documents?.get(position)

            // Set document type icon based on URL and content type
            loadDocumentIcon(item, holder.typeIcon)

            // Set checkbox state
            holder.checkBox.isChecked = item?.isSelected == true

            // Handle item click
            holder.itemView.setOnClickListener { toggleItemSelection(item, holder, this, it) }

            // The session text is built once and used both for the displayed line and for the
            // value stored on the item.
            val sessionName = buildDeliveryList(item?.sessions)

            // Get creator information
            val createdBy = item?.uploadedBy
            val firstName = createdBy?.name?.first ?: ""
            val middleName = createdBy?.name?.middle ?: ""
            val lastName = createdBy?.name?.last ?: ""

            // Missing name parts become empty strings but the spaces stay, so first "A", no middle
            // and last "B" gives "A  B", prefixed by the course admin label and a space when
            // courseAdmin is true.
            val createdByName = buildString {
                if (item?.courseAdmin == true) {
                    append(context.getString(ResourceIds.courseAdminPrefix))
                    append(" ")
                }
                append("$firstName $middleName $lastName")
            }

            // These derived fields are set only when a row is bound, so items that have never been
            // shown keep whatever values they held before.
            item?.createdBy = createdByName
            item?.sessionsName = sessionName

            // Set document info
            holder.quizTypeView.text = context.getString(ResourceIds.sessionCreatedByName, sessionName, createdByName)
            // The row shows the localized form of updatedAt, while updatedDate on the item stores
            // the formatUpdatedDate form.
            holder.createdByView.text = formatUpdatedDateLocalized(item?.updatedAt, holder.itemView.context)
            item?.updatedDate = formatUpdatedDate(item?.updatedAt, holder.itemView.context)
            holder.titleView.text = item?.name ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toggleItemSelection(
        item: DocumentItem?,
        holder: DocumentViewHolder,
        adapter: DocumentListAdapter,
        view: View
    ) {
        // The item toggled here is the one captured when the row was bound, and the checkbox is
        // set from its new flag so the row matches the data before the callback runs.
        item?.isSelected = !(item?.isSelected == true) // Toggle selection state
        holder.checkBox.isChecked = item?.isSelected!!
        adapter.onItemClick(item)
    }

    private fun loadDocumentIcon(document: DocumentItem?, uiIvDocumentIcon: AppCompatImageView) {
        try {
            val url = document?.url
            val mimeType = ActivityFileUtils.getMimeTypeFromUrl(url)

            // The YouTube check runs before the MIME checks, so such links get the video icon
            // whatever type the URL reports; anything unmatched gets the generic file icon.
            val iconRes = when {
                url != null && url.isYoutubeUrl() -> DrawableRes.videoIcon
                ActivityFileUtils.isImageMimeType(mimeType) -> DrawableRes.imageIcon
                ActivityFileUtils.isVideoMimeType(mimeType) -> DrawableRes.videoIcon
                ActivityFileUtils.isAudioMimeType(mimeType) -> DrawableRes.audioIcon
                else -> DrawableRes.fileIcon
            }
            uiIvDocumentIcon.setImageResource(iconRes)
        } catch (e: Exception) {
            Log.e("TAG", "onBindViewHolder: ", e)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDocuments(activityItem: ArrayList<DocumentItem>, hasMorePages: Boolean) {
        // The passed list is stored by reference, so later changes made to it by the caller show
        // up in this adapter.
        this.documents = activityItem
        notifyDataSetChanged()
    }
}
