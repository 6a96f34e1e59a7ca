package chat

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.members.MemberAdapter
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.elmeno.student.ui.recentchat.RecentChatActivity
import com.zalvario.module.lecture.ui.chat.ChatActivity
import com.zalvario.module.lecture.ui.chat.groupinfo.GroupChatInfoActivity
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.App
import testing.Backend
import testing.Screen

/** The course channels on the Stream client, from the home's chat shortcut of a chat-enabled institute. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StreamChatTest {
    @After fun stop() {
        System.clearProperty("msal.account")
        stopKoin()
    }

    /** Signs in with Microsoft as the SSO1 student and opens the home's chat shortcut. */
    private fun channels(): Screen {
        System.setProperty("msal.account", "second@sso1.test")
        val screen = App.openLogin("SSO1")
        screen.tap("I agree to the")
        screen.tap("Sign in with Microsoft")
        assertTrue(screen.settle(30) { screen.current is DashboardActivity })
        assertTrue(screen.waitFor("Chat"))
        screen.tap("Chat")
        assertTrue(screen.settle { screen.current is RecentChatActivity })
        return screen
    }

    @Test fun aStudentSendsAndReceivesInACourseChannel() {
        val screen = channels()
        // the course channel made at login, with its last message and the student's unread count
        assertTrue(screen.waitFor("Sara Second: Are the slides up?"))
        // another member writes while the list is open: the list shows it
        Backend.post("__stream/send", """{"cid":"messaging:course-C1","from":"F1","text":"Good morning."}""")
        assertTrue(screen.waitFor("Frank Faculty: Good morning."))
        screen.tap("Anatomy")
        assertTrue(screen.settle { screen.current is ChatActivity })
        assertTrue(screen.waitFor("Welcome to the Anatomy channel.") && "Are the slides up?" in screen.texts())
        screen.type("ui_et_chat", "Not yet, after class.")
        screen.tap("searchIcon")
        assertTrue(screen.waitFor("Not yet, after class."))
        // another member writes: it arrives while the channel is open
        Backend.post("__stream/send", """{"cid":"messaging:course-C1","from":"F1","text":"Slides are up now."}""")
        assertTrue(screen.waitFor("Slides are up now."))
        // the channel's members, staff and students
        screen.tap("backImage")
        screen.tap("Group info")
        assertTrue(screen.settle { screen.current is GroupChatInfoActivity })
        assertTrue(screen.waitFor("Frank Faculty") && "Sam Student" in screen.texts() && "Sara Second" in screen.texts())
        assertTrue(screen.texts().any { "Anatomy" in it && "Group A" in it && "Main campus" in it }) // the channel's details
        screen.back()
        // stored on the server: the channel shows both again when opened anew
        screen.back()
        assertTrue(screen.settle { screen.current is RecentChatActivity })
        assertTrue(screen.waitFor("Frank Faculty: Slides are up now."))
        screen.tap("Anatomy")
        assertTrue(screen.settle { screen.current is ChatActivity })
        assertTrue(screen.waitFor("Not yet, after class.") && "Slides are up now." in screen.texts())
    }

    @Test fun aMembersRowMadeForAModeratorShowsNoLabelForAnotherStaffMember() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        fun staff(role: String) = Member(User(extraData = mutableMapOf("user_type" to "staff")), channelRole = role)
        val adapter = MemberAdapter(context, listOf(staff("channel_moderator"), staff("channel_member")))
        // one row, bound to the moderator and then, as the list recycles it, to the other staff member
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0)
        val label = row.itemView.findViewById<TextView>(R.id.uiTvChatStaffName)
        adapter.onBindViewHolder(row, 0)
        assertEquals("Moderator", label.text.toString())
        adapter.onBindViewHolder(row, 1)
        assertEquals("", label.text.toString())
    }
}
