/*
 * Lists the four forgot-password steps, each mapped one-to-one to a view state.
 */
package auth.ui.newforgotpassword

enum class ForgotPasswordMode {
    DEFAULT,
    OPTIONS,
    VERIFY_OTP,
    NEW_PASSWORD
}
