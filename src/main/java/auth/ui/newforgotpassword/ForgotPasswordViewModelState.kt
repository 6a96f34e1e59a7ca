/*
 * Holds the current forgot-password step and loading flag, and turns them into the view state the
 * screen renders.
 */
package auth.ui.newforgotpassword

data class ForgotPasswordViewModelState(
        val forgotPasswordMode: ForgotPasswordMode? = null,
        val isLoading: Boolean = false,
) {

    fun toViewState(): ForgotPasswordViewState {
        return when (forgotPasswordMode) {
            ForgotPasswordMode.DEFAULT -> ForgotPasswordViewState.Default(isLoading)
            ForgotPasswordMode.OPTIONS -> ForgotPasswordViewState.Options(isLoading)
            ForgotPasswordMode.VERIFY_OTP -> ForgotPasswordViewState.VerifyOtp(isLoading)
            ForgotPasswordMode.NEW_PASSWORD -> ForgotPasswordViewState.NewPassword(isLoading)
            // A null mode, the default, yields IdleState, so isLoading is dropped in that case.
            null -> ForgotPasswordViewState.IdleState
        }
    }
}
