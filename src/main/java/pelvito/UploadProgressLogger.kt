/*
 * Writes each upload progress value to the error log under the uploadProgress tag.
 */
package pelvito

import android.util.Log

object UploadProgressLogger : (Float) -> Unit {

    override fun invoke(progress: Float) {
        logProgress(progress)
    }

    fun logProgress(progress: Float) {
        Log.e("uploadProgress", progress.toString())
    }
}
