/*
 * Holds details for one attachment. The File constructor derives the uri, MIME type, coarse type,
 * size and title from the file.
 */
package attachment

import android.content.Context
import android.net.Uri
import java.io.File
import app.assignment.AssignmentDetails2
import app.util.getMimeType

data class AttachmentMetaData(
    var uri: Uri? = null,
    var type: String? = null,
    var mimeType: String? = null,
    var title: String? = null,
    var file: File? = null
) {
    /**
     * These fields are declared in the class body, so data-class equals, hashCode and copy ignore
     * them.
     */
    var size: Long = 0L
    var ready: Boolean = false
    var index: Int = 0
    var timestamp: Long = 0L

    constructor(context: Context, file: File): this(uri = AssignmentDetails2.getFileUri(context, file), file = file) {
        mimeType = getMimeType(file)

        // For example, "video/mp4" gives "video", while "application/pdf" or a null MIME type
        // gives "file".
        type = when {
            mimeType?.startsWith("image") == true -> "image"
            mimeType?.startsWith("video") == true -> "video"
            else -> "file"
        }

        size = file.length()
        title = file.name
    }
}
