/*
 * Three login screen states; getMode picks exactly one.
 */
package app.login

sealed class LoginMode {
    object Idle : LoginMode()
    object Loading : LoginMode()
    object TermsAndConditions : LoginMode()
}
