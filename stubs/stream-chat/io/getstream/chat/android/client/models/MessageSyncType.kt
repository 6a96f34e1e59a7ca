// Stand-in for the Stream chat SDK's message sync failure kinds (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

enum class MessageSyncType {
    IN_PROGRESS_AWAIT_ATTACHMENTS,
    FAILED_MODERATION,
}
