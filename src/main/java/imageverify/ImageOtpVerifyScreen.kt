/*
 * Shows one of two screens, chosen by the student photo mode in the view model's UI state. Single
 * mode shows the image and OTP check for one student, and Group mode shows a student checklist.
 * Each screen's callbacks go straight to view model methods, and those methods change the state.
 * The route then redraws from the newest emitted state.
 */
package imageverify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun ImageOTPVerifyScreenRoute(
    viewModel: ImageOtpVerificationViewModel,
) {
    // collectAsState recomposes this route each time the flow emits, so both branches read the
    // latest snapshot.
    val state by viewModel.uiStateFlow.collectAsState()
    // Values other than Single and Group fall to the else branch and draw nothing.
    when (state.studentPhotoType) {
        // isTimeOverImage is true whenever the state is not loading, while isTimeOverOTP is fixed
        // at true. The preview callback reads the signed URL from the state of this composition
        // and passes null when there is no upload response or data.
        GroupMode.Single -> {
            // A missing user name or user id is passed on as an empty string.
            ImageVerifyOtp(
                otp = viewModel.otp,
                otpInfo = state.classLeader.orEmpty(),
                onOtpEntered = { viewModel.onOtpChanged(it) },
                onVerifyOtpButtonClicked = { viewModel.onVerifyOtpClicked() },
                onRefreshButtonClicked = { viewModel.clearMessages() },
                onBackClick = { viewModel.navigateHome() },
                isTimeOverImage = state.isLoading != true,
                isTimeOverOTP = true,
                scheduleItem = viewModel.scheduleItem,
                studentName = viewModel.userId ?: "",
                userId = viewModel.userRole ?: "",
                compressedImage = state.userImage,
                locationLatLng = viewModel.selectedLatLng,
                selectSelfAttendance = { viewModel.onStatusChanged(it) },
                onFileSelected = { viewModel.uploadCampusImageUrl(it) },
                onDeleteImage = { viewModel.resetLoadingState() },
                onPreviewImage = {
                    viewModel.openImageViewer(
                        state.uploadImageResponse?.data?.signedUrl
                    )
                },
                studentAttachmentRes = state.uploadImageResponse,
                selectAttendanceMode = viewModel.attendanceType
            )
        }

        GroupMode.Group -> {
            // A null student list becomes an empty list and a null loading flag becomes false.
            // Both view mode callbacks call setSingleState.
            StudentGroupListScreen(
                studentList = state.studentList ?: arrayListOf(),
                onCheckedChange = { viewModel.refreshUiState(it) },
                onValueChange = { viewModel.onSearchValue(it) },
                onSubmitClick = { viewModel.updateStudentStatus() },
                isLoading = state.isLoading ?: false,
                onViewMode = { viewModel.setSingleState() },
                onViewModeChange = { viewModel.setSingleState() },
            )
        }

        else -> Unit
    }
}
