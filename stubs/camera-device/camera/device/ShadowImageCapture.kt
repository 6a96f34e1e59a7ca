// Stand-in for the phone's camera (see StandInCamera): taking a picture writes the stand-in's picture to the file
// that the app named and reports it saved, on the app's executor, as CameraX does.
package camera.device

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ImageCapture::class, isInAndroidSdk = false)
class ShadowImageCapture {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val file = options.file
        executor.execute {
            try {
                StandInCamera.takePhoto(file!!)
                callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file)))
            } catch (e: Exception) {
                callback.onError(ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.message ?: "write failed", e))
            }
        }
    }
}
