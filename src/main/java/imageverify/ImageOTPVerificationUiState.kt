/*
 * Groups the state of an image verification screen: loading and match flags, captured bitmap,
 * chosen image URIs, group mode, students, upload response and class leader.
 */
package imageverify

import android.graphics.Bitmap
import android.net.Uri
import com.zalvario.module.core.data.model.startAttendanceModel.StudentNameListItem
import com.zalvario.module.core.data.model.startAttendanceModel.UploadImageResponse

/**
 * userImage is the only var, so it can be reassigned on an existing instance; copy() keeps a
 * reference to the same Bitmap.
 */
data class ImageOTPVerificationUiState(
    val lastUpdated: Long,
    val isLoading: Boolean?,
    val isMatchFound: Boolean?,
    var userImage: Bitmap?,
    val image: Uri,
    val imageList: List<Uri>,
    val studentPhotoType: GroupMode,
    val studentList: List<StudentNameListItem>?,
    val uploadImageResponse: UploadImageResponse?,
    val classLeader: String?
)
