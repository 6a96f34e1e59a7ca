package auth.newforgotpassword.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import auth.ui.newforgotpassword.ForgotPasswordViewState
import auth.ui.newforgotpassword.ForgotPasswordViewState.DefaultState
import auth.ui.newforgotpassword.ForgotPasswordViewState.IdleState
import auth.ui.newforgotpassword.ForgotPasswordViewState.NewPasswordState
import auth.ui.newforgotpassword.ForgotPasswordViewState.OptionsState
import auth.ui.newforgotpassword.ForgotPasswordViewState.VerifyOtpState
import auth.ui.newforgotpassword.NewForgotPasswordViewModel

@Composable
fun ForgotPasswordScreenRoute(viewModel: NewForgotPasswordViewModel) = with(viewModel) {
    ForgotPasswordScreenRouter(
        uiState = unwrapUiState(uiState.collectAsState()),
        viewModel = viewModel,
    )
}

/**
 * Reading State.value during composition is what ties recomposition to state changes.
 */
private fun unwrapUiState(state: State<ForgotPasswordViewState>) = state.value

/**
 * Only the loading flag comes from uiState. Field values such as email, otp and the passwords are
 * read from the view model on each recomposition.
 */
@Composable
fun ForgotPasswordScreenRouter(uiState: ForgotPasswordViewState, viewModel: NewForgotPasswordViewModel) {
    when (uiState) {
        IdleState -> {
            // Both actions on the success screen close the flow
            ForgotSuccessScreen(onSignUpSuccessClicked = { viewModel.onCloseClicked() }, onCloseClicked = { viewModel.onCloseClicked() })
        }

        is DefaultState -> {
            // These arguments are positional: email, email change, next, close, then the loading
            // flag.
            ForgotPasswordDefaultScreen(
                viewModel.email,
                { viewModel.onEmailChanged(it) },
                { viewModel.onNextClicked() },
                { viewModel.onCloseClicked() },
                uiState.isLoading,
            )
        }

        is OptionsState ->
            showForgotOptions(
                onMobileOptionClicked = { viewModel.onOtpOptionSelected("mobile") },
                onEmailOptionClicked = { viewModel.onOtpOptionSelected("email") },
                onCloseClicked = { viewModel.onCloseClicked() },
                isLoading = uiState.isLoading,
                isSmsServiceEnabled = viewModel.isSmsServiceEnabled,
            )

        is VerifyOtpState -> {
            // The "mobile" check must match the string the mobile option passes above. Any other
            // selection, including "email", shows the plain email address.
            forgotPasswordVerifyOtp(
                otpCode = viewModel.otp,
                onOtpChanged = { viewModel.onOtpChanged(it) },
                onVerifyOtpClicked = { viewModel.onVerifyOtpClicked() },
                onResendOtpClicked = { viewModel.onResendOtpClicked() },
                onCloseClicked = { viewModel.onCloseClicked() },
                isLoading = uiState.isLoading,
                selectedOtpOption = viewModel.selectedOption,
                maskedPhoneNumber = if (viewModel.selectedOption == "mobile") viewModel.maskedMobile else viewModel.email,
            )
        }

        is NewPasswordState -> {
            SetNewPasswordScreen(
                confirmPassword = viewModel.confirmPassword,
                onConfirmPasswordChanged = { viewModel.onConfirmPasswordChanged(it) },
                newPassword = viewModel.newPassword,
                onNewPasswordChanged = { viewModel.onNewPasswordChanged(it) },
                onChangePasswordClicked = { viewModel.onChangePasswordClicked() },
                onCloseClicked = { viewModel.onCloseClicked() },
                isLoading = uiState.isLoading,
            )
        }
    }
}
