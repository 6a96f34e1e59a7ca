/*
 * Wraps a sink so that an IOException from write, flush or close is passed to onException instead
 * of being thrown. After the first failure the flag stays set, and later writes drop their bytes,
 * while flush and close still reach the delegate.
 */
package disk.cache

import okio.Sink as a0_2
import okio.Buffer as c_2
import okio.ForwardingSink as l_2
import java.io.IOException

class FaultTolerantSink(
    delegate: a0_2,
    private val onException: (IOException) -> Unit
) : l_2(delegate) {

    // Set after the first failure; later writes are then discarded.
    private var failed = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun write(source: c_2, byteCount: Long) {
        if (failed) {
            // Skipping still drains byteCount bytes from source, as a sink write is expected to
            // consume them.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}
