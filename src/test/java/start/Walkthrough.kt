package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.App
import testing.Attend
import testing.Devices
import java.io.File
import java.util.Locale

/**
 * The start command's session (not a test: surefire does not pick it up). It launches the app,
 * prints each screen and saves its picture in target/screens, then follows typed commands:
 *   tap TEXT|ID     type FIELD = TEXT     back     show     wait SECONDS     quit
 * and the attendance devices and steps: session, attend face|web|quiz|scan|marked, buzz TYPE [noface], allow,
 *   camera PICTURE, bluetooth, beacon v1|v2 RSSI, position LAT LNG, web MESSAGE
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Walkthrough {
    @Test fun walk() {
        val screen = App.launch()
        val first = screen.current
        var shot = 0
        fun show(wait: Long = 3) {
            screen.settle(wait)
            val name = screen.current.javaClass.simpleName
            val file = File("target/screens/${"%02d".format(Locale.ROOT, ++shot)}-$name.png")
            runCatching { screen.save(file) }
            screen.shown.forEach { println(it) }
            screen.shown.clear()
            println("\n== $name  (picture: $file)")
            screen.texts().forEach { println("   $it") }
        }
        show(0)
        screen.settle { screen.current !== first }
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            val line = input.readLine()?.trim() ?: return
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            runCatching {
                when (command) {
                    "tap" -> screen.tap(rest)
                    "type" -> screen.type(rest.substringBefore('=').trim(), rest.substringAfter('=').trim())
                    "back" -> screen.back()
                    "wait" -> screen.settle(rest.toLongOrNull() ?: 3)
                    "session" -> Attend.sessionStarts(screen)
                    "attend" -> when (rest) {
                        "face" -> Attend.face(screen)
                        "web" -> Attend.web(screen)
                        "quiz" -> Attend.quiz(screen)
                        "scan" -> Attend.scan(screen)
                        "marked" -> Attend.markedScreen(screen)
                        else -> println("attend face|web|quiz|scan|marked")
                    }
                    "buzz" -> rest.split(' ').let { Attend.buzz(it[0], it.getOrNull(1) != "noface") }
                    "allow" -> Devices.allow(screen)
                    "camera" -> Devices.camera(rest)
                    "bluetooth" -> Devices.bluetoothOn()
                    "beacon" -> rest.split(' ').let { Devices.beacon(Attend.session()?.uuid ?: error("No session in progress"), it[0], it[1].toInt()) }
                    "position" -> rest.split(' ').let { Devices.position(it[0].toDouble(), it[1].toDouble()) }
                    "web" -> Devices.web(screen, rest)
                    "show", "" -> Unit
                    "quit", "exit" -> return
                    else -> println("commands: tap TEXT|ID, type FIELD = TEXT, back, show, wait SECONDS, quit; attendance: session, " +
                        "attend face|web|quiz|scan|marked, camera PICTURE, bluetooth, beacon v1|v2 RSSI, position LAT LNG, web MESSAGE")
                }
            }.onFailure { println("! ${it.message}") }
            show()
        }
    }
}
