/*
 * Hands a URL to the system DownloadManager, which saves the file under the public Downloads
 * directory. FileUtils.getFileNameFromUrl names the file, and that name is also the title of a
 * notification shown on completion. Exceptions while parsing the URL or building or enqueueing the
 * request are only printed, so the caller gets no signal of failure.
 */
package app.preferences

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import app.ids2.R
import app.ui.util.FileUtils

class FileDownloader(context: Context) {
    private val downloadManager =
        context.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as DownloadManager
    private val appContext = context

    /**
     * downloads file from a url
     * @param url String
     */
    fun enqueueDownload(url: String?) {
        Log.e("ondownload", "onDownload From Viewmodel $url")
        try {
            val uri = Uri.parse(url?.trim())
            val fileName = FileUtils.getFileNameFromUrl(appContext, url?.trim())

            // Creates the Downloads directory if it is absent before the request points there. The
            // result of mkdirs is ignored.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs()
            // Allows Wi-Fi or mobile data, but never while roaming.
            val request = DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(fileName)
                .setDescription(appContext.getString(R.string.file_download_description))
                .setDestinationInExternalPublicDir(
                    /* dirType = */ Environment.DIRECTORY_DOWNLOADS,
                    /* subPath = */ fileName
                )

            downloadManager.enqueue(request)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
