/*
 * Wraps a byte array as a ByteBuffer that shares the array rather than copying it.
 */
package app.loader

import coil.request.Options as LoadOptions
import java.nio.ByteBuffer

class ByteArrayLoader : Converter<ByteArray, ByteBuffer> {
    override fun convert(data: ByteArray, options: LoadOptions): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
