package base

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import app.data.model.LivenessSessionState
import app.ui.util.NetworkUtils

/**
 * The application class that the app's Application extends: it keeps the app's "a network is connected"
 * state (LivenessSessionState.cameraReady, which handleResponse reads) current with the device's connectivity.
 */
abstract class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        LivenessSessionState.cameraReady = NetworkUtils.isNetworkAvailable(this)
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { LivenessSessionState.cameraReady = true }
            override fun onLost(network: Network) { LivenessSessionState.cameraReady = false }
        })
    }
}
