package imageverify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun ImageOTPVerifyScreenRoute(
    viewModel: ImageOtpVerificationViewModel,
) {
    // Each new value from uiStateFlow recomposes this route, so the branch below can switch
    // between the single and group layouts.
    val state by viewModel.uiStateFlow.collectAsState()
    // Any mode other than Single or Group draws nothing.
    when (state.studentPhotoType) {
        GroupMode.Single -> {
            // A missing user id or user role is passed on as an empty string.
            imageVerifyOtp(
                otp = viewModel.otp,
                classLeaderName = state.classLeader.toDisplayName(),
                onOtpChange = { viewModel.onOtpChanged(it) },
                onVerifyClick = { viewModel.onVerifyOtpClicked() },
                closeButtonPress = {
                    viewModel.clearMessages()
                },
                onTopBarBackClick = { viewModel.navigateHome() },
                isLoading = state.isLoading ?: false,
                isMatch = state.isMatchFound,
                scheduleItem = viewModel.scheduleItem,
                userId = viewModel.userId ?: "",
                userRole = viewModel.userRole ?: "",
                userImage = state.userImage,
                latLng = viewModel.selectedLatLng,
                onStatusChange = { viewModel.onStatusChanged(it) },
                onRetakeClick = { viewModel.uploadCampusImageUrl(it) },
                onLoaderStateChanged = { viewModel.resetLoadingState() },
                onImageClickForFullView = {
                    viewModel.openImageViewer(
                        state.uploadImageResponse?.data?.signedUrl
                    )
                },
                uploadImageResponse = state.uploadImageResponse,
                type = viewModel.attendanceType
            )
        }

        // A null student list is shown as an empty one, and both view mode callbacks return to the
        // single layout.
        GroupMode.Group -> {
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
