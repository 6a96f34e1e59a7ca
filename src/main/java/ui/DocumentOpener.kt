package ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [uri] in an app that can show [mimeType]. With no such app (or no type), the plain link is
 * offered to any app that views it, usually a browser; with none at all nothing happens.
 */
fun openDocument(context: Context, uri: String, mimeType: String?) {
    val data = Uri.parse(uri)
    val typed = Intent(Intent.ACTION_VIEW).apply {
        if (mimeType.isNullOrEmpty()) setData(data) else setDataAndType(data, mimeType)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    try {
        context.startActivity(typed)
    } catch (e: ActivityNotFoundException) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, data))
        } catch (ignored: ActivityNotFoundException) {
        }
    }
}
