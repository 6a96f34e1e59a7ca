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
import testing.Push
import testing.Backend
import testing.Attend
import testing.Devices
import testing.Phone
import java.io.File
import java.util.Locale

/**
 * The start command's session (not a test: surefire does not pick it up). It launches the app,
 * prints each screen and saves its picture in target/screens, then follows typed commands:
 *   tap TEXT|ID [#N]     type FIELD = TEXT     scroll     back     show     wait SECONDS     pick PATH     quit
 *                   (tap: the Nth control showing TEXT, the first by default; a disabled one or one under a modal sheet
 *                   takes no tap)
 *   file-input      (the shown web page's file input is tapped: the page asks the app for a file; pick PATH answers)
 *   open ACTIVITY [extra=value ...]   (an activity of the app by its intent: open MediaPlayerActivity extra.url=URL)
 *   post PATH JSON                    (to one of the backend stand-in's test hooks: post __appVersion {...})
 *   get PATH                          (prints a backend stand-in's test hook's answer: get __campusOtp?scheduleId=...)
 *   emit EVENT JSON (the backend stand-in relays a socket.io event, as its server would)
 *   rate BAR = STARS (a rating bar by its id name; an empty name is the only one showing)
 *   live TEMPLATE [ATTENDANCE [MINUTES]] (the backend stand-in's staff starts that session now, or MINUTES ago, the
 *                   students' attendance as given)
 * and, as Firebase Cloud Messaging (the push host) does:
 *   push KEY=VALUE; KEY=VALUE ...    (a data message to the app's messaging service: ClickAction=announcement; Title=...)
 *   notifications     tap-notification [TITLE|ACTION]     push-token TOKEN
 * and the attendance devices and steps:
 *   session, attend face|web|quiz|scan|marked, buzz TYPE [noface], allow,
 *   camera PICTURE, bluetooth, beacon v1|v2 RSSI, position LAT LNG, slow SECONDS (the network answers that much
 *   later; 0: at once), web MESSAGE
 * and the phone's lock and the time it is left:
 *   lock (a screen lock and an enrolled fingerprint)   fingerprint (the finger on the sensor answers the prompt)
 *   expire (the app is closed until its signed-in session has expired, then opened again)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Walkthrough {
    private val pickers = listOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT_TREE)

    @Test fun walk() {
        val screen = App.launch()
        val first = screen.current
        var shot = 0
        // the last file or folder picker that the app opened, kept for "pick" (each screen's print empties outside)
        var picker: Intent? = null
        fun show(wait: Long = 3) {
            screen.settle(wait)
            screen.settle(1) { screen.closed || screen.current.window.decorView.width > 0 } // a new screen is laid out at its first frame
            val name = screen.current.javaClass.simpleName
            val file = File("target/screens/${"%02d".format(Locale.ROOT, ++shot)}-$name.png")
            screen.shown.forEach { println(it) }
            screen.shown.clear()
            screen.outside.forEach { println("(outside) ${it.action} ${it.dataString}") }
            screen.outside.lastOrNull { it.action in pickers }?.let { picker = it }
            screen.outside.clear()
            if (screen.closed) return println("\n== The app has closed (the phone's home screen shows)")
            runCatching { screen.save(file) }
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
                if (screen.closed && command in listOf("tap", "type", "scroll", "back", "pick", "rate", "file-input")) error("The app has closed")
                when (command) {
                    "tap" -> Regex("(.+) #(\\d+)").matchEntire(rest)?.let { screen.tap(it.groupValues[1], it.groupValues[2].toInt()) } ?: screen.tap(rest)
                    "type" -> screen.type(rest.substringBefore('=').trim(), rest.substringAfter('=').trim())
                    "scroll" -> screen.scroll()
                    "open" -> screen.open(intentFor(screen.current, rest))
                    "post" -> Backend.post(rest.substringBefore(' '), rest.substringAfter(' ', "{}"))
                    "get" -> println(Backend.get(rest))
                    "back" -> screen.back()
                    // answers the file or folder picker that the screen opened with a file or folder of this machine
                    "pick" -> {
                        val picker = picker ?: error("No file or folder picker is open")
                        val uri = if (picker.action == Intent.ACTION_OPEN_DOCUMENT_TREE) LocalFolderProvider.treeOf(File(rest)) else Uri.fromFile(File(rest))
                        shadowOf(screen.current).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
                    }
                    "wait" -> screen.settle(rest.toLongOrNull() ?: 3)
                    "push" -> {
                        val before = Push.posted().size
                        Push.deliver(Push.parse(rest))
                        Push.posted().drop(before).forEach { screen.shown += "(notification) " + Push.describe(it) }
                    }
                    "notifications" -> Push.posted().forEach { screen.shown += "(notification) " + Push.describe(it) }
                    "tap-notification" -> Push.tap(rest)
                    "push-token" -> Push.newToken(rest)
                    "emit" -> Backend.emit(rest.substringBefore(' '), rest.substringAfter(' '))
                    "rate" -> screen.rate(rest.substringBefore('=').trim(), rest.substringAfter('=').trim().toFloat())
                    "live" -> rest.split(' ').let { Backend.live(it[0], it.getOrNull(1), it.getOrNull(2)?.toInt() ?: 5) }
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
                    "slow" -> Devices.slowNetwork(rest.toIntOrNull() ?: 0)
                    "web" -> Devices.web(screen, rest)
                    "file-input" -> screen.fileInput()
                    "lock" -> Phone.lockWithFingerprint()
                    "fingerprint" -> Phone.fingerprint()
                    "expire" -> Phone.sessionExpires(screen)
                    "show", "" -> Unit
                    "quit", "exit" -> return
                    else -> println("commands: tap TEXT|ID [#N], type FIELD = TEXT, scroll, open ACTIVITY [extra=value ...], post PATH JSON, get PATH, pick PATH, back, show, wait SECONDS, quit, " +
                        "push KEY=VALUE; KEY=VALUE ..., notifications, tap-notification [TITLE|ACTION], push-token TOKEN, " +
                        "emit EVENT JSON, rate BAR = STARS, live TEMPLATE [ATTENDANCE [MINUTES]]; attendance: session, " +
                        "attend face|web|quiz|scan|marked, buzz TYPE [noface], allow, camera PICTURE, bluetooth, beacon v1|v2 RSSI, position LAT LNG, slow SECONDS, web MESSAGE; file-input, lock, fingerprint, expire")
                }
            }.onFailure { println("! ${it.message}") }
            show()
        }
    }
}

/** The intent for "open ACTIVITY extra=value ...": the activity named in the manifest (by its simple or full name), string extras; a value may use {backend} for the backend stand-in's address. */
private fun intentFor(context: android.content.Context, line: String): android.content.Intent {
    val words = line.split(' ').filter { it.isNotBlank() }
    val name = words.firstOrNull() ?: error("open ACTIVITY [extra=value ...]")
    val activities = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_ACTIVITIES).activities.orEmpty()
    val activity = activities.firstOrNull { it.name == name || it.name.substringAfterLast('.') == name } ?: error("No activity $name in the manifest")
    return android.content.Intent().setClassName(context, activity.name).apply {
        words.drop(1).forEach { putExtra(it.substringBefore('='), it.substringAfter('=').replace("{backend}", testing.Backend.url)) }
    }
}
