package testing

import org.robolectric.shadows.ShadowAudioRecord

/**
 * A plain stand-in for the device's microphone, behind Robolectric's AudioRecord: a 440 Hz tone (16-bit mono,
 * 44.1 kHz) that comes as fast as a real microphone records. Robolectric's own source answers every read at once
 * with silence, so a recorder that keeps what it reads fills the heap in moments.
 */
object Microphone : ShadowAudioRecord.AudioRecordSource {
    private var sample = 0L

    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        Thread.sleep(sizeInBytes * 1000L / (44100 * 2))
        for (i in 0 until sizeInBytes / 2) {
            val value = (Math.sin(2 * Math.PI * 440 * sample++ / 44100) * 8000).toInt()
            audioData[offsetInBytes + 2 * i] = value.toByte()
            audioData[offsetInBytes + 2 * i + 1] = (value shr 8).toByte()
        }
        return sizeInBytes / 2 * 2
    }
}
