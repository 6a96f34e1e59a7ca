// Stand-in for MSAL's types that the app uses (see PublicClientApplication.kt).
package com.microsoft.identity.client

import com.microsoft.identity.client.exception.MsalException

interface IPublicClientApplication {
    interface ISingleAccountApplicationCreatedListener {
        fun onCreated(application: ISingleAccountPublicClientApplication)
        fun onError(exception: MsalException)
    }
}

interface ISingleAccountPublicClientApplication {
    fun signIn(activity: android.app.Activity, loginHint: String?, scopes: Array<String>, callback: AuthenticationCallback)
    fun signOut(callback: SignOutCallback)
    fun getCurrentAccountAsync(callback: CurrentAccountCallback)

    interface CurrentAccountCallback {
        fun onAccountLoaded(activeAccount: IAccount?)
        fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?)
        fun onError(exception: MsalException)
    }

    interface SignOutCallback {
        fun onSignOut()
        fun onError(exception: MsalException)
    }
}

interface IAccount {
    val username: String
}

interface IAuthenticationResult {
    val accessToken: String
    val account: IAccount
}

interface AuthenticationCallback {
    fun onSuccess(authenticationResult: IAuthenticationResult)
    fun onError(exception: MsalException)
    fun onCancel()
}
