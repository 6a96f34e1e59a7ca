package chat

import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.lecture.ui.newChatScreen.newChat.NewChatActivity
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.NewRecentChatActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.App
import testing.Backend
import testing.Screen

/** The native chat, from the home's chat shortcut. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NativeChatTest {
    @After fun stop() = stopKoin()

    private fun recentChats(email: String = "student@demo.test"): Screen {
        val screen = App.signedIn(email)
        assertTrue(screen.waitFor("Chat"))
        screen.tap(screen.texts().first { it.startsWith("Chat") })
        assertTrue(screen.settle { screen.current is NewRecentChatActivity })
        return screen
    }

    private fun Screen.open(chat: String) {
        tap(texts().first { chat in it })
        assertTrue(settle { current is NewChatActivity })
    }

    @Test fun aStudentSendsAndReceivesInACourseGroup() {
        val screen = recentChats()
        assertTrue(screen.waitFor("Anatomy group"))
        screen.open("Anatomy group")
        assertTrue(screen.waitFor("Is the dissection on Monday?"))
        screen.type("", "Yes, at nine.")
        screen.tap("Send")
        assertTrue(screen.waitFor("Yes, at nine."))
        // another member writes: it arrives in the open room
        Backend.post("__chat/send", """{"roomId":"CH-C1","from":"S2","text":"Thanks, see you."}""")
        assertTrue(screen.waitFor("Sara Second Thanks, see you."))
        // stored: it shows again when the chat is opened anew
        screen.back()
        assertTrue(screen.settle { screen.current is NewRecentChatActivity })
        screen.open("Anatomy group")
        assertTrue(screen.waitFor("Yes, at nine.") && screen.texts().any { "Thanks, see you." in it })
        // forwarding it: a ticked group shows ticked
        screen.tap(screen.texts().first { it.startsWith("Yes, at nine.") })
        screen.tap("Forward")
        assertTrue(screen.waitFor("All Course Group - Physiology / regular"))
        screen.tap("All Course Group - Physiology / regular")
        assertTrue(screen.settle { screen.texts().zipWithNext().any { it == "All Course Group - Physiology / regular" to "[x]" } })
    }

    @Test fun aPrivateChatIsFoundReadAndAnswered() {
        val screen = recentChats()
        assertTrue(screen.waitFor("Please read chapter 2 before class."))
        // the staff filter lists the private chats with staff; its search finds the people of the student's courses
        screen.tap("Staffs")
        screen.tap("Search")
        screen.type("", "Frank")
        assertTrue(screen.settle { screen.texts().any { "Frank Faculty" in it } })
        screen.open("Frank Faculty")
        assertTrue(screen.waitFor("Please read chapter 2 before class."))
        screen.type("", "Done, thank you.")
        screen.tap("Send")
        assertTrue(screen.waitFor("Done, thank you."))
        // the student's own message is deleted for everyone
        screen.tap(screen.texts().first { it.startsWith("Done, thank you.") })
        screen.tap("Delete for everyone")
        assertTrue(screen.settle { screen.texts().none { "Done, thank you." in it } })
        // read: the home's chat count no longer counts it
        screen.back() // the chat
        screen.back() // the search
        assertTrue(screen.waitFor("All chat")) // its unread count gone
        screen.tap("Back")
        assertTrue(screen.settle(20) { screen.current is DashboardActivity && "Chat" in screen.texts() })
    }

    @Test fun aStudentWithoutCoursesHasNoChannels() {
        val screen = recentChats("new@demo.test")
        assertTrue(screen.waitFor("Channel List not found"))
    }
}
