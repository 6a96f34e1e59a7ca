/*
 * Lays out the image verification screen as a padded, centered column. The heading block with the
 * two texts and the image always comes first. Below it is either a progress spinner or the
 * verification code field, chosen by the showDivider flag. Every value and callback comes in
 * through the constructor, and the code field is handed almost all of them. Its delete action is
 * built here so that it shows a snackbar message in the given coroutine scope.
 */
package imageverify

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.startAttendanceModel.UploadImageResponse
import kotlinx.coroutines.CoroutineScope

/**
 * item and enabled may be null. A null item gives the code field a null attachment type, and
 * enabled is passed through as it stands.
 */
class ImageVerifyContent(
    private val text1: String,
    private val text2: String,
    private val image: Bitmap,
    private val showDivider: Boolean,
    private val item: ScheduleItem?,
    private val codeValue: String,
    private val label: String,
    private val onCodeChange: (String) -> Unit,
    private val onVerifyClick: () -> Unit,
    private val onCancelClick: () -> Unit,
    private val enabled: Boolean?,
    private val onTextChange: (String) -> Unit,
    private val onLocationChange: (String) -> Unit,
    private val onRetakeClick: () -> Unit,
    private val onRefreshClick: () -> Unit,
    private val response: UploadImageResponse,
    private val caption: String,
    private val scope: CoroutineScope,
    private val hostState: SnackbarHostState,
    private val message: String,
) {
    @Composable
    fun imageVerifyContent() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This sits outside the if, so the heading shows in both the loading and the entry
            // state.
            addressingTextOtp(text1 = text1, text2 = text2, image = image)

            // A progress indicator takes the place of the code field while the flag is set
            if (showDivider) {
                // A 36 dp accent-colored spinner with 4 dp of vertical padding fills the field's
                // slot while loading.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .size(36.dp),
                    color = colorResource(id = ColorRes.accent)
                )
            } else {
                // Several arguments change name here: enabled goes in as item and response as
                // immediate. A new LaunchShowMessage is built on each composition, so the delete
                // callback launches the snackbar for message in scope. item?.selfAttendance gives
                // null when item is null.
                verificationCodeTextField(
                    codeValue = codeValue,
                    label = label,
                    onValueChange = onCodeChange,
                    onVerifyClick = onVerifyClick,
                    onCancelClick = onCancelClick,
                    item = enabled,
                    onTextChange = onTextChange,
                    onLocationChange = onLocationChange,
                    onRetakeClick = onRetakeClick,
                    onRefreshClick = onRefreshClick,
                    onDeleteClick = LaunchShowMessage(scope, hostState, message),
                    immediate = response,
                    caption = caption,
                    attachmentType = item?.selfAttendance
                )
            }
        }
    }
}
