package testing

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineDispatcher
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Starts the app as a phone does: the launcher activity that the manifest names, on the backend stand-in. */
object App {
    private val connectivity get() =
        ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)

    fun launch(): Screen {
        Backend.reset()
        FakeAndroidKeyStore.install()
        ShadowAudioRecord.setSourceProvider { Microphone }
        // frames come only as the clock moves on: an endless animation (the sign-in loader) would keep an idle looper busy
        ShadowChoreographer.setPaused(true)
        // Material keeps the showing snackbar in a static; one left from an earlier test would hold back the next
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        composeAfterAnEarlierTest()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // a phone has an Android id; Robolectric's settings start without one
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // a phone's network carries internet (Robolectric's lacks the capability), and the app is told that it is up
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        return Screen(activity)
    }

    /**
     * Compose keeps the main thread's dispatchers in statics: one holds the Choreographer of the test that made it (Robolectric
     * gives each test a new one), the other may wait for a main-looper task that the end of that test dropped. Without this,
     * screens stop recomposing after the first test of a JVM: the next screens take a new dispatcher, and the old one runs again.
     */
    private fun composeAfterAnEarlierTest() {
        val type = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher")
        fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        (field("currentThread").get(null) as ThreadLocal<*>).remove()
        val main = field("Main\$delegate").get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor] as CoroutineDispatcher
        field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** Switches the device's network off, as flight mode does: the app is told, and its calls fail. */
    fun networkOff() {
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        Backend.offline(true)
    }

    /** Launches the app and chooses the institute by its [code], up to the login screen. */
    fun openLogin(code: String = "DEMO"): Screen {
        val screen = launch()
        screen.type("Enter your institute code", code)
        screen.tap("Choose your institute")
        return screen
    }

    /** Launches the app and signs in as a seeded user of the DEMO institute, up to the screen that follows. */
    fun signIn(email: String = "student@demo.test", password: String = "Passw0rd!"): Screen {
        val screen = openLogin()
        screen.type("Email", email)
        screen.type("Password", password)
        screen.tap("I agree to the")
        screen.tap("Sign in")
        return screen
    }
}
