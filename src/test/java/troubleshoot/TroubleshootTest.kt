package troubleshoot

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import com.google.android.material.navigation.NavigationView
import androidx.test.core.app.ApplicationProvider
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.ui.troubleshoot.TroubleshootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.App
import testing.Screen

/** The troubleshooter checks what the device reports, and its buttons open the settings and the store. */
@RunWith(RobolectricTestRunner::class)
class TroubleshootTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = stopKoin()

    /** Waits for a pass of the checks to end (the run button is enabled again). */
    private fun Screen.checked() = assertTrue(settle { current.findViewById<android.view.View>(R.id.run).isEnabled })

    @Test fun theChecksFollowTheDeviceAndItsButtonsOpenTheSettings() {
        val screen = App.signedIn()
        // the drawer's item, as DashboardTest chooses them
        screen.current.findViewById<NavigationView>(R.id.ui_dashboard_navigation_view).menu.performIdentifierAction(R.id.navSettings, 0)
        screen.settle(2)
        assertTrue(screen.settle { screen.current is TroubleshootActivity })
        screen.checked()
        // the network is up; this device has no Play services, and no Bluetooth or location permission given yet
        val texts = screen.texts()
        assertFalse("Connect to a network" in texts)
        assertTrue("Get Google Play services" in texts && "Allow Bluetooth" in texts && "Allow location" in texts)
        screen.tap("Allow Bluetooth")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screen.outside.last().action)
        assertEquals(Uri.parse("package:com.zalvario.elmeno.student"), screen.outside.last().data)
        screen.tap("Get Google Play services")
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"), screen.outside.last().data)
        // the permissions given in the settings pass on the next run
        shadowOf(context).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        screen.tap("Re-check")
        screen.checked()
        assertFalse("Allow Bluetooth" in screen.texts() || "Allow location" in screen.texts())
        assertTrue("Get Google Play services" in screen.texts())
    }

    @Test fun noNetworkAndDisabledPlayServicesShowTheirFixes() {
        val screen = App.launch()
        val splash = screen.current
        assertTrue(screen.settle { screen.current !== splash })
        App.networkOff()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = false }
        })
        screen.open(Intent(context, TroubleshootActivity::class.java))
        screen.checked()
        assertTrue("Connect to a network" in screen.texts())
        screen.tap("Connect to a network")
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, screen.outside.last().action)
        screen.tap("Get Google Play services")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screen.outside.last().action)
        assertEquals(Uri.parse("package:com.google.android.gms"), screen.outside.last().data)
    }
}
