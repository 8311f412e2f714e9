package audiotools

import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min

/** Reads what the studio shows of a WAV file: its length and its waveform. */
object AudioDecoder {
    /** 0 when the file is no readable WAV. */
    @JvmStatic
    fun durationMs(path: String): Int {
        val format = WavInfo.read(path) ?: return 0
        return (format.dataBytes / 2L / format.channels * 1000 / format.sampleRate).toInt()
    }

    /**
     * The waveform in [buckets] equal slices of the file, all channels together: for each slice
     * its lowest and highest sample in -1..1, side by side. Empty when the file is no readable WAV.
     */
    @JvmStatic
    fun peaks(path: String, buckets: Int): FloatArray {
        val format = WavInfo.read(path) ?: return FloatArray(0)
        val bytes = ByteArray(format.dataBytes)
        RandomAccessFile(path, "r").use { it.seek(format.dataOffset); it.readFully(bytes) }
        val samples = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val count = samples.remaining()
        if (count == 0 || buckets <= 0) return FloatArray(0)
        val out = FloatArray(buckets * 2)
        for (b in 0 until buckets) {
            val from = (count.toLong() * b / buckets).toInt()
            val to = max(from + 1, (count.toLong() * (b + 1) / buckets).toInt()).coerceAtMost(count)
            var low = 0
            var high = 0
            for (i in from until to) {
                val s = samples[i].toInt()
                low = min(low, s)
                high = max(high, s)
            }
            out[b * 2] = low / 32768f
            out[b * 2 + 1] = high / 32767f
        }
        return out
    }
}
