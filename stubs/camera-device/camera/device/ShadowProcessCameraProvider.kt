// Stand-in for the phone's camera (see StandInCamera): CameraX's provider finds a front and a back camera, and
// binding an analysis use case to a lifecycle starts the frames from the stand-in's picture.
package camera.device

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {
    @Implementation
    fun hasCamera(selector: CameraSelector): Boolean = true

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?): Camera? {
        useCases.filterIsInstance<ImageAnalysis>().firstOrNull()?.let { StandInCamera.stream(owner, it) }
        return null
    }

    @Implementation
    fun unbindAll() = StandInCamera.stop()
}

/** CameraX's provider, ready at once: the stand-in camera needs no opening. */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class ShadowProcessCameraProviderCompanion {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(provider)

    private companion object {
        val provider: ProcessCameraProvider by lazy {
            val impl = Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl")
            ProcessCameraProvider::class.java.getDeclaredConstructor(impl)
                .apply { isAccessible = true }.newInstance(impl.getDeclaredConstructor().newInstance())
        }
    }
}
