/*
 * Sealed set of screen states: one per forgot-password step, each carrying a loading flag.
 */
package auth.ui.newforgotpassword

sealed class ForgotPasswordViewState {
    data class Default(val isLoading: Boolean) : ForgotPasswordViewState()
    data class Options(val isLoading: Boolean) : ForgotPasswordViewState()
    data class VerifyOtp(val isLoading: Boolean) : ForgotPasswordViewState()
    data class NewPassword(val isLoading: Boolean) : ForgotPasswordViewState()

    /**
     * A singleton because it holds no data, including no loading flag.
     */
    object IdleState : ForgotPasswordViewState()
}
