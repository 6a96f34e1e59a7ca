/*
 * Authentication client interface extending MSAL's public client application, adding no members.
 */
package auth

import com.microsoft.identity.client.IPublicClientApplication

interface AuthClient : IPublicClientApplication
