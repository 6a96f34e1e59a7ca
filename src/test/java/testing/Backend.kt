package testing

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The backend stand-in (stubs/backend, node), started once per JVM on a free port of this machine.
 * The institution directory, Graph and Stream chat settings are pointed at it; every URL the app calls comes from there.
 */
object Backend {
    // one stand-in per JVM: Robolectric loads this object anew in each sandbox (test classes of another graphics mode),
    // while the settings below belong to the whole JVM; a second server would leave the app on the first one's state
    val url: String by lazy { System.getProperty("backend.stand-in.url") ?: start() }

    private fun start(): String {
        val dir = File("stubs/backend").absoluteFile
        val process = ProcessBuilder("node", "server.js", "--port", "0").directory(dir)
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        val port = generateSequence { reader.readLine() }.first { it.startsWith("BACKEND_PORT=") }.substringAfter('=')
        Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
        return "http://localhost:$port/".also {
            System.setProperty("backend.stand-in.url", it)
            System.setProperty("institution.directory.url", it)
            System.setProperty("graph.me.url", it + "v1.0/me")
            System.setProperty("stream.chat.url", it + "stream/")
        }
    }

    /** Puts the stand-in's data back to its seed. */
    fun reset() = post("__reset", "{}")

    /** While [offline], the app's calls fail as they do with no network. */
    fun offline(offline: Boolean) = post("__offline", """{"offline":$offline}""")

    /** Reads one of the stand-in's paths (its test hooks: __otp ...). */
    fun get(path: String): String = URL(url + path).readText()

    /** Relays a socket.io event through the stand-in, as its own server would. */
    fun emit(event: String, json: String) = post("__event", """{"event":"$event","data":$json}""")

    /**
     * The stand-in's staff starts the session of [template] [minutesAgo] minutes ago (it has ended when that is past its
     * length), its students' [attendance] as given; they get the session update.
     */
    fun live(template: String, attendance: String? = null, minutesAgo: Int = 5) =
        post("__live", """{"templateId":"$template","minutesAgo":$minutesAgo${attendance?.let { ""","attendance":"$it"""" } ?: ""}}""")

    /** Posts [json] to one of the stand-in's paths (its test hooks: __announcement, __message ...). */
    fun post(path: String, json: String) {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        check(connection.responseCode == 200)
    }
}
