package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Re-encodes a captured photo as a JPEG in the cache folder, scaled so its longer side is at most
 * [maxSide] pixels, and returns the new file's path (the upload reads the image from that path).
 * When the file cannot be decoded, the original path is returned.
 */
class ImageEncoder(private val maxSide: Int = 1280, private val quality: Int = 80) {

    fun encode(path: String, context: Context): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return path
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return path
        val longer = maxOf(decoded.width, decoded.height)
        val bitmap = if (longer > maxSide) {
            Bitmap.createScaledBitmap(
                decoded,
                maxOf(1, decoded.width * maxSide / longer),
                maxOf(1, decoded.height * maxSide / longer),
                true
            ).also { if (it !== decoded) decoded.recycle() }
        } else decoded
        val target = File.createTempFile("IMG_", ".jpg", context.cacheDir)
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        bitmap.recycle()
        return target.absolutePath
    }
}
