package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.App
import testing.Backend
import java.io.File
import java.util.Locale

/**
 * The start command's session (not a test: surefire does not pick it up). It launches the app,
 * prints each screen and saves its picture in target/screens, then follows typed commands:
 *   tap TEXT|ID     type FIELD = TEXT     back     show     wait SECONDS     quit
 *   emit EVENT JSON (the backend stand-in relays a socket.io event, as its server would)
 *   rate BAR = STARS (a rating bar by its id name; an empty name is the only one showing)
 *   live TEMPLATE [ATTENDANCE [MINUTES]] (the backend stand-in's staff starts that session now, or MINUTES ago, the
 *                   students' attendance as given)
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
            screen.outside.forEach { println("(outside) ${it.action} ${it.dataString}") }
            screen.outside.clear()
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
                    "emit" -> Backend.emit(rest.substringBefore(' '), rest.substringAfter(' '))
                    "rate" -> screen.rate(rest.substringBefore('=').trim(), rest.substringAfter('=').trim().toFloat())
                    "live" -> rest.split(' ').let { Backend.live(it[0], it.getOrNull(1), it.getOrNull(2)?.toInt() ?: 5) }
                    "show", "" -> Unit
                    "quit", "exit" -> return
                    else -> println("commands: tap TEXT|ID, type FIELD = TEXT, back, show, wait SECONDS, emit EVENT JSON, rate BAR = STARS, live TEMPLATE [ATTENDANCE [MINUTES]], quit")
                }
            }.onFailure { println("! ${it.message}") }
            show()
        }
    }
}
