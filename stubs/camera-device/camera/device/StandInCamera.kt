// Stand-in for the phone's camera (a device, which the JVM host has none of). CameraX itself runs; what a camera
// would deliver comes from a picture file that the setting `camera.picture` (a system property, a path) names:
// every analysis frame and every taken photo is that picture. The shadows beside this file hand the frames to the
// analyzer that the app set, where CameraX would, and write the photo where the app asked for it.
package camera.device

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object StandInCamera {
    /** The picture the camera sees now. */
    val picture: File get() = File(System.getProperty("camera.picture") ?: "stubs/camera-device/pictures/student.png")

    private val clock = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in camera").apply { isDaemon = true } }
    private var streaming: ScheduledFuture<*>? = null

    /** Analyzers that the app set on its ImageAnalysis use cases, with their executors. */
    internal val analyzers = java.util.WeakHashMap<ImageAnalysis, Pair<Executor, ImageAnalysis.Analyzer>>()

    /** The bound analysis use case gets a frame every 200 ms while its owner is started, until it is unbound. */
    internal fun stream(owner: LifecycleOwner, analysis: ImageAnalysis) {
        stop()
        val future = clock.scheduleWithFixedDelay({
            val (executor, analyzer) = analyzers[analysis] ?: return@scheduleWithFixedDelay
            val frame = runCatching { frame() }.getOrNull() ?: return@scheduleWithFixedDelay
            runCatching { executor.execute { analyzer.analyze(frame) } }
        }, 200, 200, TimeUnit.MILLISECONDS)
        streaming = future
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) future.cancel(false)
        })
    }

    internal fun stop() {
        streaming?.cancel(false)
        streaming = null
    }

    /** The picture as the front sensor delivers it: turned a quarter (the app turns it back), RGBA 8888. */
    private fun frame(): ImageProxy {
        val bytes = picture.readBytes()
        val upright = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: error("No picture at $picture")
        val sensor = Bitmap.createBitmap(upright, 0, 0, upright.width, upright.height, Matrix().apply { postRotate(90f) }, false)
            .copy(Bitmap.Config.ARGB_8888, false)
        val buffer = ByteBuffer.allocateDirect(sensor.byteCount)
        sensor.copyPixelsToBuffer(buffer)
        buffer.rewind()
        return Frame(sensor.width, sensor.height, buffer)
    }

    /** Writes the photo the app asked for: the picture's own bytes. */
    internal fun takePhoto(file: File) {
        picture.copyTo(file, overwrite = true)
    }

    private class Frame(private val w: Int, private val h: Int, private val pixels: ByteBuffer) : ImageProxy {
        private var crop = Rect(0, 0, w, h)
        override fun close() {}
        override fun getCropRect(): Rect = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, w, h) }
        override fun getFormat(): Int = PixelFormat.RGBA_8888
        override fun getHeight(): Int = h
        override fun getWidth(): Int = w
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride(): Int = w * 4
            override fun getPixelStride(): Int = 4
            override fun getBuffer(): ByteBuffer = pixels
        })
        /** The frame's facts: taken now, turned a quarter from upright. */
        override fun getImageInfo(): ImageInfo = java.lang.reflect.Proxy.newProxyInstance(
            ImageInfo::class.java.classLoader, arrayOf(ImageInfo::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getTimestamp" -> System.nanoTime()
                "getRotationDegrees" -> 90
                else -> null
            }
        } as ImageInfo
        override fun getImage(): Image? = null
    }
}
