// Stand-in for the phone's camera (see StandInCamera): keeps the analyzer that the app sets, which the stand-in
// camera hands its frames to.
package camera.device

import androidx.camera.core.ImageAnalysis
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(ImageAnalysis::class, isInAndroidSdk = false)
class ShadowImageAnalysis {
    @RealObject
    private lateinit var real: ImageAnalysis

    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        StandInCamera.analyzers[real] = executor to analyzer
    }

    @Implementation
    fun clearAnalyzer() {
        StandInCamera.analyzers.remove(real)
    }
}
