/*
 * Holds the verification screen's state as one data class snapshot and maps it field for field
 * into the UI state that the screen observes.
 */
package imageverify

import android.graphics.Bitmap
import android.net.Uri
import com.zalvario.module.core.data.model.startAttendanceModel.StudentNameListItem
import com.zalvario.module.core.data.model.startAttendanceModel.UploadImageResponse

/**
 * By default the screen starts in single mode, not loading, with a match assumed true. lastUpdated
 * takes the clock value only when it is not given at construction. copy() keeps the old value
 * unless a new one is passed.
 */
data class ImageOTPVerificationViewModelState(
    val isLoading: Boolean = false,
    val isMatchFound: Boolean? = true,
    val studentPhotoType: GroupMode = GroupMode.Single,

    val lastUpdated: Long = System.currentTimeMillis(),
    var userImage: Bitmap? = null,
    val image: Uri = Uri.EMPTY,

    val imageList: List<Uri> = arrayListOf(),
    val studentList: List<StudentNameListItem>? = arrayListOf(),

    val uploadImageResponse: UploadImageResponse? = null,
    val classLeader: String? = null
) {
    /**
     * Passes all ten fields straight across. The Bitmap and the lists are shared by reference, not
     * duplicated.
     */
    fun toUiState(): ImageOTPVerificationUiState {
        return ImageOTPVerificationUiState(
            lastUpdated = lastUpdated,
            isLoading = isLoading,
            isMatchFound = isMatchFound,
            userImage = userImage,
            image = image,
            imageList = imageList,
            studentPhotoType = studentPhotoType,
            studentList = studentList,
            uploadImageResponse = uploadImageResponse,
            classLeader = classLeader
        )
    }
}
