/*
 * Copies the picked URI's content to a temporary file and hands the file's path and name to
 * onFileReady, then sets loadingFlag to true. Oversized files and any exception go to onFailure
 * instead.
 */
package chat.ui

import android.content.Context
import android.net.Uri
import app.ui.util.FileUtils
import java.io.File
import ui.frameclock.b0_2

private class FileSendCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val onFileReady: (String, String) -> Unit,
    private val loadingFlag: b0_2<Boolean>,
    private val onFailure: () -> Unit
) {
    fun send() {
        try {
            val tempFile = FileUtils.copyUriToTempFile(context, uri)
            val absolutePath = tempFile.absolutePath
            val file = File(absolutePath)
            // The limit is strict: a reported size of exactly 50 passes, while anything above
            // calls onFailure and leaves loadingFlag untouched.
            if (FileUtils.getSizeInMb(file) > 50) {
                onFailure()
            } else {
                val fileName = FileUtils.getFileName(context, uri)
                onFileReady(file.path, fileName)
                loadingFlag.setValue(true)
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by onFileReady itself, so onFailure can run
            // after onFileReady has partly run.
            onFailure()
        }
    }
}
