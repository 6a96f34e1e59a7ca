// Stand-in for the Stream chat SDK's sync status (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.utils

enum class SyncStatus {
    SYNC_NEEDED,
    COMPLETED,
    FAILED_PERMANENTLY,
    IN_PROGRESS,
    AWAITING_ATTACHMENTS,
}
