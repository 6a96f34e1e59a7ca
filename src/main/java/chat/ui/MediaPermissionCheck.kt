/*
 * On invoke, it checks every name in fileNames against the context. If any result differs from
 * PERMISSION_GRANTED, it passes the names to permissionLauncher; otherwise it passes four MIME
 * wildcards to filePicker.
 */
package chat.ui

import android.content.Context
import android.net.Uri
import d.f_2
import ui.frameclock.b0_2

private class MediaPermissionCheck(
    private val filePicker: f_2<Array<String>, Uri?>,
    private val permissionLauncher: f_2<Array<String>, Map<String, Boolean>>,
    private val fileNames: b0_2<Array<String>>,
    private val context: Context
) : Function0<Unit> {
    override operator fun invoke() {
        val req = getFileNames(fileNames)
        // An empty array has no denied entry, so it goes straight to the filePicker branch.
        val denied = req.any { androidx.core.content.b_2.a(context, it) != android.content.pm.PackageManager.PERMISSION_GRANTED }
        if (denied) {
            permissionLauncher.a(getFileNames(fileNames))
        } else {
            val mimeTypes = arrayOf("image/*", "application/*", "video/*", "audio/*")
            filePicker.a(mimeTypes)
        }
    }
}
