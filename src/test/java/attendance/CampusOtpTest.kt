package attendance

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.core.ui.imageprocessing.imageotpverification.ImageOTPVerificationActivity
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

/** A session off campus: after the face check, the staff's OTP marks the attendance. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CampusOtpTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    @Test fun theStaffsOtpMarksTheAttendanceAndAWrongOneIsRefused() {
        val screen = App.signedIn("campus@demo.test")
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        Devices.position(12.9716, 77.5946)
        val session = Attend.sessionStarts(screen)
        Attend.face(screen)
        assertTrue(screen.settle(10) { screen.current.findViewById<android.view.View>(R.id.ui_camera_capture)?.isShown == true })
        screen.tap("ui_camera_capture")
        assertTrue(screen.settle(20) { screen.current is ImageOTPVerificationActivity })
        val verify = context.getString(R.string.verify_otp)
        // too short for an OTP: the screen says what it takes
        screen.type("OTP", "12")
        screen.tap(verify)
        assertTrue(screen.settle(10) { screen.message() == context.getString(R.string.campus_otp_length) })
        screen.type("OTP", "0000")
        screen.tap(verify)
        assertTrue(screen.settle(10) { screen.message() == "Invalid OTP" })
        val otp = JSONObject(Backend.get("__campusOtp?scheduleId=${session.scheduleId}")).getString("otp")
        screen.type("OTP", otp)
        screen.tap(verify)
        assertTrue(screen.settle(10) { screen.current is DashboardActivity })
        val marked = JSONObject(Backend.get("__attendance?studentId=S6")).getJSONArray("attendance")
        assertEquals(session.scheduleId, marked.getJSONObject(0).getString("scheduleId"))
    }
}
