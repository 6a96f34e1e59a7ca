package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.App
import testing.Push
import java.io.File
import java.util.Locale

/**
 * The start command's session (not a test: surefire does not pick it up). It launches the app,
 * prints each screen and saves its picture in target/screens, then follows typed commands:
 *   tap TEXT|ID     type FIELD = TEXT     back     show     wait SECONDS     quit
 * and, as Firebase Cloud Messaging (the push host) does:
 *   push KEY=VALUE; KEY=VALUE ...    (a data message to the app's messaging service: ClickAction=announcement; Title=...)
 *   notifications     tap-notification [TITLE|ACTION]     push-token TOKEN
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
                    "push" -> {
                        val before = Push.posted().size
                        Push.deliver(Push.parse(rest))
                        Push.posted().drop(before).forEach { screen.shown += "(notification) " + Push.describe(it) }
                    }
                    "notifications" -> Push.posted().forEach { screen.shown += "(notification) " + Push.describe(it) }
                    "tap-notification" -> Push.tap(rest)
                    "push-token" -> Push.newToken(rest)
                    "show", "" -> Unit
                    "quit", "exit" -> return
                    else -> println("commands: tap TEXT|ID, type FIELD = TEXT, back, show, wait SECONDS, quit, " +
                        "push KEY=VALUE; KEY=VALUE ..., notifications, tap-notification [TITLE|ACTION], push-token TOKEN")
                }
            }.onFailure { println("! ${it.message}") }
            show()
        }
    }
}
