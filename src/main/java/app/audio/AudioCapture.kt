package app.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Records 16-bit mono PCM from the microphone on a background thread. Each chunk read is passed to
 * the listener as it arrives and kept, so getAudioData returns the whole recording as a WAV file.
 * The caller must hold RECORD_AUDIO.
 */
class AudioCapture(private val listener: AudioDataListener) {

    interface AudioDataListener {
        fun onAudioData(audioData: ByteArray)
    }

    private val buffer = ByteArrayOutputStream()
    private var recorder: AudioRecord? = null
    private var thread: Thread? = null

    @Volatile
    private var capturing = false

    @SuppressLint("MissingPermission")
    fun startCapture() {
        if (capturing) return
        val minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        val chunkSize = if (minSize > 0) minSize else SAMPLE_RATE
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, chunkSize)
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return
        }
        synchronized(buffer) { buffer.reset() }
        recorder = record
        capturing = true
        record.startRecording()
        thread = Thread {
            val chunk = ByteArray(chunkSize)
            while (capturing) {
                val read = record.read(chunk, 0, chunk.size)
                if (read > 0) {
                    val data = chunk.copyOf(read)
                    synchronized(buffer) { buffer.write(data) }
                    listener.onAudioData(data)
                }
            }
        }.also { it.start() }
    }

    fun stopCapture() {
        if (!capturing) return
        capturing = false
        thread?.join()
        thread = null
        recorder?.let {
            it.stop()
            it.release()
        }
        recorder = null
    }

    /** The recording so far: a 44-byte WAV header followed by the PCM samples. */
    fun getAudioData(): ByteArray {
        val pcm = synchronized(buffer) { buffer.toByteArray() }
        val byteRate = SAMPLE_RATE * BITS_PER_SAMPLE / 8
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + pcm.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
            putInt(SAMPLE_RATE); putInt(byteRate); putShort((BITS_PER_SAMPLE / 8).toShort())
            putShort(BITS_PER_SAMPLE.toShort())
            put("data".toByteArray()); putInt(pcm.size)
        }
        return header.array() + pcm
    }

    private companion object {
        const val SAMPLE_RATE = 44100
        const val BITS_PER_SAMPLE = 16
        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
