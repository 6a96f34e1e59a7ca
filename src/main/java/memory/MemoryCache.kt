package memory

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache

/**
 * The process-wide image cache, sized to an eighth of the app's memory class.
 */
class MemoryCache private constructor(maxKb: Int) : LruCache<String, Bitmap>(maxKb) {
    override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024

    fun clear() = evictAll()

    companion object {
        private var instance: MemoryCache? = null

        fun init(context: Context) {
            val memoryClassMb = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass
            instance = MemoryCache(memoryClassMb * 1024 / 8)
        }

        fun getInstance(): MemoryCache = instance ?: error("MemoryCache.init was not called")
    }
}
