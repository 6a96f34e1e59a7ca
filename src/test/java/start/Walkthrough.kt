package start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import assignments.LocalFolderProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.App
import java.io.File
import java.util.Locale

/**
 * The start command's session (not a test: surefire does not pick it up). It launches the app,
 * prints each screen and saves its picture in target/screens, then follows typed commands:
 *   tap TEXT|ID     type FIELD = TEXT     back     show     wait SECONDS     start ACTIVITY-CLASS     pick PATH     quit
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Walkthrough {
    private val pickers = listOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT_TREE)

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
                    // a screen that nothing in the app opens, by its intent (the manifest's class name)
                    "start" -> screen.current.startActivity(Intent().setClassName(screen.current, rest))
                    // answers the file or folder picker that the screen opened with a file or folder of this machine
                    "pick" -> {
                        val picker = screen.outside.last { it.action in pickers }
                        val uri = if (picker.action == Intent.ACTION_OPEN_DOCUMENT_TREE) LocalFolderProvider.treeOf(File(rest)) else Uri.fromFile(File(rest))
                        shadowOf(screen.current).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
                    }
                    "wait" -> screen.settle(rest.toLongOrNull() ?: 3)
                    "show", "" -> Unit
                    "quit", "exit" -> return
                    else -> println("commands: tap TEXT|ID, type FIELD = TEXT, back, show, wait SECONDS, start ACTIVITY-CLASS, pick PATH, quit")
                }
            }.onFailure { println("! ${it.message}") }
            show()
        }
    }
}
