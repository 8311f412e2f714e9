// Stand-in for the sound-pack download server: a small HTTP server on 127.0.0.1 that serves the
// packs of one folder, each pack a subfolder holding manifest.json and its sample files.
// GET <base>index.json answers {"schema":1,"packs":[every manifest]}; GET <base><id>.zip answers
// the files of that pack folder as a zip. <base> is url, which the setting
// AppSettings.soundPackServer takes. Run: java -cp target/classes soundpackserver.SoundPackServer <folder> [port]
package soundpackserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class SoundPackServer(private val folder: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}$PATH"

    init {
        server.createContext(PATH) { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    private fun answer(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix(PATH)
        val body = when {
            name == "index.json" -> index()
            name.endsWith(".zip") -> zip(File(folder, name.removeSuffix(".zip")))
            else -> null
        }
        if (body == null) { exchange.sendResponseHeaders(404, -1); return }
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun packs(): List<File> =
        folder.listFiles { f -> File(f, "manifest.json").isFile }?.sortedBy { it.name } ?: emptyList()

    private fun index(): ByteArray =
        packs().joinToString(",", "{\"schema\":1,\"packs\":[", "]}") { File(it, "manifest.json").readText() }
            .toByteArray()

    private fun zip(pack: File): ByteArray? {
        if (pack !in packs()) return null
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            pack.listFiles { f -> f.isFile }!!.forEach { f ->
                zip.putNextEntry(ZipEntry(f.name))
                zip.write(f.readBytes())
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    fun stop() = server.stop(0)

    companion object {
        const val PATH = "/soundpacks/v1/"

        @JvmStatic
        fun main(args: Array<String>) {
            val server = SoundPackServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 0)
            println("Serving the sound packs of ${args[0]} at ${server.url}")
        }
    }
}
