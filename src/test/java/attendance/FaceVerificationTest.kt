package attendance

import android.Manifest
import android.app.Application
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.App
import testing.Attend
import testing.Backend
import testing.Devices
import testing.Screen

/** Attendance by the face, face re-registration, a face on a screen, the face test. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceVerificationTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() {
        Devices.camera("stubs/camera-device/pictures/student.png")
        stopKoin()
    }

    /** Signs in as [email], the session starts, and the face check opens with the camera allowed. */
    private fun faceCheck(email: String = "attend@demo.test"): Screen {
        val screen = App.signedIn(email)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        Attend.sessionStarts(screen)
        Attend.face(screen)
        assertTrue(screen.settle(10) { screen.current is ImageVerificationActivity })
        return screen
    }

    private fun Screen.shows(id: Int) = current.findViewById<View>(id)?.isShown == true

    private fun attendance(): JSONObject = JSONObject(Backend.get("__attendance?studentId=S4"))

    @Test fun theStudentsFaceMarksTheAttendance() {
        val screen = faceCheck()
        // the camera sees a face: the capture button shows
        assertTrue(screen.settle(10) { screen.shows(R.id.ui_camera_capture) })
        screen.tap("ui_camera_capture")
        assertTrue(screen.settle(20) { screen.current is DashboardActivity })
        val marked = attendance().getJSONArray("attendance")
        assertEquals(1, marked.length())
        assertEquals(Attend.session()!!.scheduleId, marked.getJSONObject(0).getString("scheduleId"))
    }

    @Test fun anotherPersonsFaceIsRefused() {
        Devices.camera("stubs/camera-device/pictures/other.png")
        val screen = faceCheck()
        assertTrue(screen.settle(10) { screen.shows(R.id.ui_camera_capture) })
        screen.tap("ui_camera_capture")
        // not verified: the student may retry or register the face again, and no attendance is sent
        assertTrue(screen.settle(20) { screen.shows(R.id.ui_btn_re_register) })
        assertTrue(screen.shows(R.id.ui_btn_retry))
        assertEquals(0, attendance().getJSONArray("attendance").length())
    }

    @Test fun aRefusedStudentRegistersTheFaceAgain() {
        Devices.camera("stubs/camera-device/pictures/other.png")
        val screen = faceCheck()
        assertTrue(screen.settle(10) { screen.shows(R.id.ui_camera_capture) })
        screen.tap("ui_camera_capture")
        assertTrue(screen.settle(20) { screen.shows(R.id.ui_btn_re_register) })
        screen.tap("ui_btn_re_register")
        assertTrue(screen.settle(10) { screen.shows(R.id.ui_camera_capture) })
        screen.tap("ui_camera_capture")
        screen.settle(3)
        // the app's liveness page describes the new face, and the face goes to the institute for approval
        Devices.web(screen, "[0.25,-0.5,0.75]")
        assertTrue(screen.settle(10) { attendance().getJSONArray("faceRegistrations").length() == 1 })
        assertEquals("\"[0.25,-0.5,0.75]\"", attendance().getJSONArray("faceRegistrations").getJSONObject(0).getString("descriptor"))
    }

    @Test fun aFaceOnAScreenIsReportedAndTheStudentSignedOut() {
        Devices.camera("stubs/camera-device/pictures/screen.png")
        val screen = faceCheck()
        // the picture is reported to the institute, which restricts anomalies: the student is signed out
        // (after an earlier test of the JVM the frames come through slowly on a loaded machine)
        assertTrue(screen.settle(60) { attendance().getJSONArray("anomalies").length() == 1 })
        assertTrue(screen.settle(30) { screen.current is com.zalvario.module.auth.ui.login.LoginActivity })
        assertEquals(0, attendance().getJSONArray("attendance").length())
    }

    @Test fun theFaceTestFromTheDrawerComparesOnTheDevice() {
        val screen = App.signedIn("offline@demo.test")
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // the drawer opened at once, as a swipe leaves it, and scrolled to its end, where the face test is
        screen.current.findViewById<DrawerLayout>(R.id.ui_drawer_layout).openDrawer(GravityCompat.START, false)
        val entries = screen.current.findViewById<NavigationView>(R.id.ui_dashboard_navigation_view).getChildAt(0) as RecyclerView
        entries.scrollToPosition(entries.adapter!!.itemCount - 1)
        screen.tap("Test facial")
        assertTrue(screen.settle(10) { screen.current is ImageVerificationActivity })
        assertTrue(screen.settle(10) { screen.shows(R.id.ui_camera_capture) })
        screen.tap("ui_camera_capture")
        // the same face as the stored one: verified (the green mark), with no retry
        val mark = { screen.current.findViewById<android.widget.ImageView>(R.id.ui_iv_image_verification) }
        assertTrue(screen.settle(20) { mark()?.isShown == true &&
            shadowOf(mark()!!.drawable).createdFromResId == R.drawable.ic_checkbox_marked_circle })
        assertTrue(!screen.shows(R.id.ui_btn_retry))
    }
}
