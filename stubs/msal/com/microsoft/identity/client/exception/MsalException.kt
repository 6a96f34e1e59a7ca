// Stand-in for MSAL's exception (see ../PublicClientApplication.kt).
package com.microsoft.identity.client.exception

open class MsalException(val errorCode: String, message: String) : Exception(message)
