// Stand-in for MSAL's sign-in (Microsoft's identity service cannot be reached here): a plain stand-in that lets the
// app's Microsoft login run. It reads the app's configuration file as MSAL does, and its "interactive sign-in" signs in
// the account that the setting msal.account names (the e-mail a person would type on Microsoft's page), handing back
// an access token that the backend stand-in's Graph "me" route resolves. Without that setting the sign-in is cancelled.
package com.microsoft.identity.client

import android.content.Context
import com.microsoft.identity.client.exception.MsalException
import org.json.JSONObject
import java.io.File

object PublicClientApplication {
    @JvmStatic
    fun createSingleAccountPublicClientApplication(
        context: Context,
        configFile: File,
        listener: IPublicClientApplication.ISingleAccountApplicationCreatedListener,
    ) {
        val config = runCatching { JSONObject(configFile.readText()) }.getOrNull()
        if (config == null || config.optString("client_id").isEmpty() || config.optString("redirect_uri").isEmpty()) {
            listener.onError(MsalException("invalid_configuration", "The configuration needs a client_id and a redirect_uri"))
        } else {
            listener.onCreated(SingleAccountApplication())
        }
    }
}

private class SingleAccountApplication : ISingleAccountPublicClientApplication {
    private var current: IAccount? = null

    override fun signIn(activity: android.app.Activity, loginHint: String?, scopes: Array<String>, callback: AuthenticationCallback) {
        val username = loginHint ?: System.getProperty("msal.account")
        if (username.isNullOrEmpty()) return callback.onCancel()
        val account = Account(username)
        current = account
        val token = "msal-stand-in." + android.util.Base64.encodeToString(username.toByteArray(), android.util.Base64.NO_WRAP or android.util.Base64.URL_SAFE)
        callback.onSuccess(Result(token, account))
    }

    override fun signOut(callback: ISingleAccountPublicClientApplication.SignOutCallback) {
        current = null
        callback.onSignOut()
    }

    override fun getCurrentAccountAsync(callback: ISingleAccountPublicClientApplication.CurrentAccountCallback) {
        callback.onAccountLoaded(current)
    }
}

private class Account(override val username: String) : IAccount

private class Result(override val accessToken: String, override val account: IAccount) : IAuthenticationResult
