package helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.Executors

/** Fetches JSON documents over HTTP off the main thread and answers on the main thread. */
object AttachmentFileHelper {

    private val client by lazy { OkHttpClient() }
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    /**
     * GETs [url] with [accessToken] as a bearer token and passes the parsed body to [onSuccess];
     * a failed request, a non-2xx answer or a body that is not a JSON object goes to [onError].
     */
    fun getJson(
        context: Context,
        url: String,
        accessToken: String,
        onSuccess: (JSONObject) -> Unit,
        onError: (Exception) -> Unit
    ) {
        val mainHandler = Handler(context.mainLooper ?: Looper.getMainLooper())
        executor.execute {
            try {
                val request = Request.Builder()
                    .url(url)
                    .header("Authorization", "Bearer $accessToken")
                    .get()
                    .build()
                client.newCall(request).execute().use { response ->
                    val body = response.body?.string().orEmpty()
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}: $body")
                    val json = JSONObject(body)
                    mainHandler.post { onSuccess(json) }
                }
            } catch (e: Exception) {
                mainHandler.post { onError(e) }
            }
        }
    }
}
