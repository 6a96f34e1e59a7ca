package testing

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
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
        // and a battery with a level (Robolectric's reports none, Integer.MIN_VALUE)
        shadowOf(context.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        // a phone's network carries internet (Robolectric's lacks the capability), and the app is told that it is up
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        // a new process: no sticky events and no session state are left from an earlier test's app (they are static)
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents()
        // nor an earlier app's screens (never stopped, so still registered): they would take this app's events, and a
        // handler that removes its sticky event would remove it before this app's screen registers
        org.greenrobot.eventbus.EventBus.getDefault().let { bus ->
            (bus.javaClass.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
                .keys.toList().forEach { bus.unregister(it) }
        }
        app.data.model.LivenessSessionState.apply { selectedItem = null; pendingItem = null; currentKey = null; active = false; lastLocation = null }
        // nor open sockets: socket.io keeps its connections in a static cache, and an earlier app's listeners would answer
        val managers = io.socket.client.IO::class.java.getDeclaredField("managers").apply { isAccessible = true }.get(null) as MutableMap<*, *>
        managers.values.forEach { manager ->
            (manager!!.javaClass.getDeclaredField("nsps").apply { isAccessible = true }.get(manager) as Map<*, *>)
                .values.forEach { (it as io.socket.client.Socket).apply { off(); disconnect() } }
        }
        managers.clear()
        // nor the Bluetooth controller's adapter and advertiser of an earlier app (its static object keeps them from first use)
        val adapter = context.getSystemService(android.bluetooth.BluetoothManager::class.java).adapter
        mapOf("adapterLazy" to adapter, "advertiserLazy" to adapter.bluetoothLeAdvertiser).forEach { (name, value) ->
            val lazy = app.bluetooth.BluetoothController::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
        }
        startProviders(context)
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

    /**
     * Creates the content providers that the manifest declares, as Android does when the app's process starts
     * (Robolectric creates them only when first queried): androidx.startup's initializers, ML Kit's start-up.
     */
    private fun startProviders(context: Application) {
        // a new process has no ML Kit context yet; the one an earlier test's app made would refuse a second start
        Class.forName("com.google.mlkit.common.sdkinternal.MlKitContext").let { type ->
            type.declaredFields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == type }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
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

    /** Signs in as [signIn] does and waits for the dashboard. */
    fun signedIn(email: String = "student@demo.test"): Screen = signIn(email).also { screen ->
        org.junit.Assert.assertTrue(screen.settle(30) { screen.current is com.zalvario.elmeno.student.ui.dashboard.DashboardActivity })
    }
}
