package audiotools

import java.io.RandomAccessFile

/** The layout of a 16-bit PCM WAV file, read from its chunks. */
object WavInfo {
    class Format(val channels: Int, val sampleRate: Int, val dataOffset: Long, val dataBytes: Int)

    /** Null when the file is missing or no 16-bit PCM WAV. */
    @JvmStatic
    fun read(path: String): Format? = runCatching {
        RandomAccessFile(path, "r").use { file ->
            val tag = ByteArray(4)
            fun nextTag(): String { file.readFully(tag); return String(tag, Charsets.US_ASCII) }
            if (nextTag() != "RIFF") return null
            file.readInt()
            if (nextTag() != "WAVE") return null
            var channels = 0
            var sampleRate = 0
            var bits = 0
            while (file.filePointer + 8 <= file.length()) {
                val id = nextTag()
                val size = Integer.reverseBytes(file.readInt())
                val body = file.filePointer
                if (id == "fmt ") {
                    file.readShort()
                    channels = java.lang.Short.reverseBytes(file.readShort()).toInt()
                    sampleRate = Integer.reverseBytes(file.readInt())
                    file.skipBytes(6)
                    bits = java.lang.Short.reverseBytes(file.readShort()).toInt()
                } else if (id == "data") {
                    if (bits != 16 || channels <= 0 || sampleRate <= 0) return null
                    return Format(channels, sampleRate, body, minOf(size.toLong(), file.length() - body).toInt())
                }
                file.seek(body + size + (size and 1))
            }
            null
        }
    }.getOrNull()

    @JvmStatic
    fun channels(path: String): Int = read(path)?.channels ?: 0

    @JvmStatic
    fun sampleRate(path: String): Int = read(path)?.sampleRate ?: 0
}
