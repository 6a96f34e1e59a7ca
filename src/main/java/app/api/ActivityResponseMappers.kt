package app.api

import android.content.Context
import api.result.ApiResult
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListResponse
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuizResponse
import com.zalvario.module.core.data.model.activities.viewresult.ViewResultResponse
import com.zalvario.module.core.data.model.sessions.SessionsForUserResponse
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The body on success; otherwise the response built by [onFailure] from the failure's message
 * (an API error's own message, or the text of a message resource).
 */
private inline fun <T> ApiResult<T>.orFailure(context: Context, onFailure: (String?) -> T): T = when (this) {
    is ApiResult.Success -> data
    is ApiResult.ApiError -> onFailure(error.message)
    is ApiResult.MessageError -> onFailure(context.getString(messageId))
}

fun ApiResult<ActivitiesListResponse>.toActivitiesListResponse(context: Context) =
    orFailure(context) { ActivitiesListResponse(500, false, it, null, null, null, null) }

fun ApiResult<AllQuizListResponse>.toAllQuizListResponse(context: Context) =
    orFailure(context) { AllQuizListResponse(500, false, it, null) }

fun ApiResult<SessionsForUserResponse>.toSessionsForUserResponse(context: Context) =
    orFailure(context) { SessionsForUserResponse(500, false, it, null) }

fun ApiResult<SubmitQuizResponse>.toSubmitQuizResponse(context: Context) =
    orFailure(context) { SubmitQuizResponse(500, false, it, null) }

fun ApiResult<ViewResultResponse>.toViewResultResponse(context: Context) =
    orFailure(context) { ViewResultResponse(500, false, it, null) }

/**
 * Downloads the attachment's link into [encryptedFile] on the calling thread, reporting
 * (bytes read, total bytes) as it goes. A missing link, a non-2xx answer or an I/O error ends in
 * [onFailed]; a partly written file is deleted then.
 */
fun downloadQuizAttachment(
    attachmentItem: QuizAttachmentItem?,
    encryptedFile: File,
    onDownloaded: () -> Unit,
    onUpdateProgress: (Int, Int) -> Unit,
    onFailed: () -> Unit
) {
    val link = attachmentItem?.link
    if (link.isNullOrEmpty()) {
        onFailed()
        return
    }
    try {
        val connection = URL(link).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) {
                onFailed()
                return
            }
            val total = connection.contentLength.takeIf { it > 0 } ?: attachmentItem?.size ?: 0
            encryptedFile.parentFile?.mkdirs()
            connection.inputStream.use { input ->
                encryptedFile.outputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    var read = 0
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        read += count
                        onUpdateProgress(read, total)
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        onDownloaded()
    } catch (e: Exception) {
        e.printStackTrace()
        encryptedFile.delete()
        onFailed()
    }
}
