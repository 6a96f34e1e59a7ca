// Stand-in for the Stream chat SDK's connection result (the SDK is not served): the connected user and connection id.
package io.getstream.chat.android.client.models

data class ConnectionData(val user: User, val connectionId: String)
