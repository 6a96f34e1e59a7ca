/*
 * Shows one row per DocumentItem in a RecyclerView. Each bind first runs bindDocument, which fills
 * the text, extension labels, star, preview image and click callbacks and hides the play overlay.
 * onBindViewHolder then picks the preview by URL: a YouTube thumbnail, an image, a video frame
 * with a play overlay, or an extension box with an audio or document icon. Row, menu and star taps
 * go to the three callbacks with the bound item, which may be null, and setDocuments can swap the
 * list later.
 */
package app.activitylist

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.files.ActivityFileUtils
import app.ids2.DrawableRes
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.ui.ThumbnailLoader
import app.ui.gone
import app.ui.isTrue
import app.ui.show
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import app.ui.util.buildDeliveryList
import app.ui.util.isYoutubeUrl
import com.zalvario.module.core.models.document.DocumentItem

/**
 * A null documents list shows no rows, and showCourseName decides whether the course name is put
 * in front of the session line.
 */
class DocumentAdapter(
    private var context: Context,
    private var documents: ArrayList<DocumentItem>?,
    private val onMenuClick: (DocumentItem?) -> Unit,
    private val onItemClick: (DocumentItem?) -> Unit,
    private val showCourseName: Boolean,
    private val onStarClick: (DocumentItem?) -> Unit,
) :
    RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {


    inner class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val extIconView: AppCompatImageView = view.findViewById(IdRes.uiIvExtIcon)
        val menuView: AppCompatImageView = view.findViewById(IdRes.uiIvDocumentMenu)
        val urlView: AppCompatImageView = view.findViewById(IdRes.uiIvUrl)
        val playView: AppCompatImageView = view.findViewById(IdRes.uiIvPlay)
        val docTypeView: AppCompatImageView = view.findViewById(IdRes.uiImDocTypes)
        val starView: AppCompatImageView = view.findViewById(IdRes.uiIvDocumentStar)
        val extTextView: AppCompatTextView = view.findViewById(IdRes.uiTvExt)
        val extSmallTextView: AppCompatTextView = view.findViewById(IdRes.uiTvExtSmall)
        val titleView: AppCompatTextView = view.findViewById(IdRes.uiTvDocumentTitle)
        val dateView: AppCompatTextView = view.findViewById(IdRes.uiTvDocumentDate)
        val sessionNameView: AppCompatTextView = view.findViewById(IdRes.uiTvSessionName)
        val container : ConstraintLayout  = view.findViewById(IdRes.uiClExt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentAdapter.DocumentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(LayoutIds.item_document, parent, false)
        return DocumentViewHolder(itemView)
    }

    /**
     * Any exception thrown while binding is logged, and the row keeps whatever was set before the
     * failure.
     */
    override fun onBindViewHolder(viewHolder: DocumentAdapter.DocumentViewHolder, position: Int) {
        try {
            val item = documents?.get(position)
            bindDocument(viewHolder, item)
            // Holders are recycled, so the extension box is hidden on every bind and shown again
            // only in the last branch; without this a row could keep the box from an earlier item.
            viewHolder.container.gone()

            val fileUrl = item?.url
            val mime = ActivityFileUtils.getMimeTypeFromUrl(fileUrl)

            // The cases are tried in order (YouTube link, image MIME type, video MIME type, then
            // anything else) and only the first match applies.
            if (fileUrl != null && fileUrl.isYoutubeUrl()) {
                viewHolder.docTypeView.setImageResource(DrawableRes.ic_youtube)
                // The thumbnail address is built from the video link and loaded into urlView,
                // replacing the preview bindDocument loaded there from the raw URL.
                val thumbnailUrl = ThumbnailLoader.getThumbnailUrl(fileUrl)
                ThumbnailLoader.loadWithPlaceholder(
                    context = context,
                    drawableRes = DrawableRes.ic_placeholder,
                    view = viewHolder.urlView,
                    source = thumbnailUrl
                )
            } else if (ActivityFileUtils.isImageMimeType(mime)) {
                // Images keep the preview bindDocument already loaded from the URL; only the type
                // icon changes.
                viewHolder.docTypeView.setImageResource(DrawableRes.ic_image)
            } else if (ActivityFileUtils.isVideoMimeType(mime)) {
                viewHolder.docTypeView.setImageResource(DrawableRes.ic_video)
                // Only the video branch shows the play overlay again, and loading the video URL
                // itself into urlView gives the frame preview.
                viewHolder.playView.show()
                ThumbnailLoader.loadWithPlaceholder(
                    context = context,
                    drawableRes = DrawableRes.ic_placeholder,
                    view = viewHolder.urlView,
                    source = fileUrl
                )
            } else {
                viewHolder.container.show()
                // Every other case, including an unknown MIME type, gets the audio icon when the
                // type is audio and the document icon otherwise.
                val pdfIcon = if (ActivityFileUtils.isAudioMimeType(mime)) DrawableRes.ic_audio else DrawableRes.ic_document
                viewHolder.docTypeView.setImageResource(pdfIcon)
            }
        }catch (e:Exception){
            Log.e("TAG", "onBindViewHolder: ",e )

        }

    }

    override fun getItemCount(): Int = documents?.size ?: 0

    /**
     * Fills every part of the row that does not depend on the file type and hides the play
     * overlay, so it must run before the type branch in onBindViewHolder.
     */
    private fun bindDocument(holder: DocumentViewHolder, item: DocumentItem?) {
        val sessionTitle = buildDeliveryList(item?.sessions)

        // Missing name parts become empty strings but their spaces stay, so first "A", no middle
        // name and last "C" give "A  C" with two spaces.
        val uploadedByUser = "${item?.uploadedBy?.name?.first ?: ""} ${
            item?.uploadedBy?.name?.middle ?: ""
        } ${item?.uploadedBy?.name?.last ?: ""}".let {
            // Course admins get the localized course-admin label and a space in front of the name;
            // a null courseAdmin counts as false.
            if (item?.courseAdmin == true) {
                "${context.getString(ResourceIds.course_admin)} $it"
            } else it
        }

        val fileUrl = item?.url
        val extension = TextFormatter.toCapitalized(ActivityFileUtils.getExtensionFromUrl(fileUrl))
        holder.extTextView.text = extension
        holder.extSmallTextView.text = extension
        // The MIME type is passed as null, so the icon is worked out from the URL alone, from the
        // video icon set.
        val iconRes = ActivityFileUtils.getFileIconResource(fileUrl, mime = null, video = true)
        holder.extIconView.setImageResource(iconRes)

        val course = item?.courseDetail?.courseName

        // With showCourseName set and a non-empty course name, course_session_format first joins
        // the course name, its version suffix and the session list, and that result replaces the
        // plain session list in session_uploaded_by_format.
        holder.sessionNameView.setText(
            if (showCourseName && !course.isNullOrEmpty()) {
                val act = context.getString(
                    ResourceIds.course_session_format,
                    "${course}${TextFormatter.courseVersionSuffix(item?.courseDetail)}",
                    sessionTitle
                )
                context.getString(ResourceIds.session_uploaded_by_format, act, uploadedByUser)
            } else {
                context.getString(ResourceIds.session_uploaded_by_format, sessionTitle, uploadedByUser)
            }
        )

        holder.playView.gone()

        val isStarred = item?.starred.isTrue()
        holder.starView.setImageResource(
            if (isStarred) DrawableRes.ic_star_filled else DrawableRes.ic_star_outline
        )
        // A failure while loading the preview is printed and does not stop the rest of the
        // binding.
        try {
            ThumbnailLoader.loadImage(holder.urlView, item?.url)
        }catch (e:Exception){
            e.printStackTrace()
        }

        // The listeners capture this bind's item, so each rebind replaces them with ones for the
        // new item.
        holder.itemView.setOnClickListener { onItemClick(item) }
        holder.menuView.setOnClickListener { onMenuClick(item) }
        holder.starView.setOnClickListener { onStarClick(item) }
        holder.dateView.text = DateUtils2.formatUpdatedDateLocalized(item?.updatedAt, holder.itemView.context)
        holder.titleView.text = item?.name ?: ""
    }

    /**
     * Stores a reference to the given list and redraws every row.
     */
    fun setDocuments(selectedList: ArrayList<DocumentItem>) {
        this.documents = selectedList
        notifyDataSetChanged()
    }
}
