/*
 * Immutable login state whose two flags getMode reduces to one LoginMode.
 */
package app.login

data class LoginViewModelState(
        val isLoading: Boolean = false, val isTermsAndConditionsModeClicked: Boolean = false
) {
    fun getMode(): LoginMode {
        // Loading wins when both flags are set, and when neither is set the result is Idle.
        return when {
            isLoading -> {
                LoginMode.Loading
            }

            isTermsAndConditionsModeClicked -> {
                LoginMode.TermsAndConditions
            }

            else -> {
                LoginMode.Idle
            }
        }
    }
}
