// Stand-in for the Stream chat SDK's attachment model (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

import java.io.File

data class Attachment(
    var type: String? = null,
    var title: String? = null,
    var name: String? = null,
    var mimeType: String? = null,
    var fileSize: Int = 0,
    var assetUrl: String? = null,
    var imageUrl: String? = null,
    var thumbUrl: String? = null,
    // the local file still to be sent: not part of the attachment's serialized form
    @Transient var upload: File? = null,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
)
