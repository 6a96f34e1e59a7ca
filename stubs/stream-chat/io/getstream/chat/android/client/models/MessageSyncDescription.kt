// Stand-in for the Stream chat SDK's message sync description (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

data class MessageSyncDescription(val type: MessageSyncType)
