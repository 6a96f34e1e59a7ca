package testing

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.zalvario.elmeno.student.firebase.FirebaseMessagingService
import org.robolectric.Robolectric

/**
 * Firebase Cloud Messaging, the host of push notifications: it hands the app's messaging service (created by
 * Robolectric, as the system creates it) what FCM would, a data message or a new registration token, and taps
 * the notifications that the app posted, as a person does in the notification shade.
 */
object Push {
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    private fun <T> withService(use: (FirebaseMessagingService) -> T): T {
        val controller = Robolectric.buildService(FirebaseMessagingService::class.java).create()
        return try { use(controller.get()) } finally { controller.destroy() }
    }

    /** Delivers a data message with these values (FCM's data payload: ClickAction, Title, Body, announcementId ...). */
    fun deliver(data: Map<String, String>) = withService {
        it.onMessageReceived(RemoteMessage.Builder("student-app@fcm.googleapis.com").setMessageId("m${System.nanoTime()}").setData(data).build())
    }

    /** "Key=Value; Key=Value" as typed in the start command. */
    fun parse(values: String): Map<String, String> = values.split(';').map { it.trim() }.filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').trim() to it.substringAfter('=', "").trim() }

    /** FCM gave the app a new registration token. */
    fun newToken(token: String) = withService { it.onNewToken(token) }

    /** The notifications the app shows, in the order they were posted. */
    fun posted(): List<Notification> = active().map { it.notification }

    private fun active() = context.getSystemService(NotificationManager::class.java).activeNotifications.toList()

    fun describe(n: Notification): String = listOfNotNull(
        n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT),
        n.actions?.joinToString(", ", "actions: ") { it.title },
    ).joinToString(" | ")

    /**
     * Taps a posted notification: the one titled [text] (the latest when empty), or the action button titled
     * [text] of the latest notification that has it. As the notification shade does, a tap on an auto-cancel
     * notification removes it.
     */
    fun tap(text: String = "") {
        val shown = active()
        val tapped = if (text.isEmpty()) shown.lastOrNull() else shown.lastOrNull { it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == text }
        if (tapped != null) {
            tapped.notification.contentIntent.send()
            if (tapped.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) {
                context.getSystemService(NotificationManager::class.java).cancel(tapped.tag, tapped.id)
            }
            return
        }
        val action = shown.reversed().firstNotNullOfOrNull { n -> n.notification.actions?.firstOrNull { it.title?.toString() == text } }
            ?: error("No notification shows \"$text\"")
        action.actionIntent.send()
    }
}
