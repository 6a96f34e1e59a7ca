/*
 * Sets up the app process: it fixes the locale, starts Koin, a network speed monitor, the memory
 * cache, the Bluetooth state callback, the beacon service and a preloaded WebView, and it
 * registers itself in the buzz and event listener holders. It keeps a single Socket.IO client in
 * socketClient. connectSocketForUser listens under the student id for session changes, and
 * connectSocket listens under a schedule id for buzzes. Each session update is parsed, written
 * into LivenessSessionState and fanned out as EventBus events, and an ongoing session reconnects
 * the socket under that session's schedule id. Bluetooth scan results are filtered by UUID and
 * estimated distance; a match stops scanning, starts advertising and, for a primary match, starts
 * a 10-second timer that onConnected or onDisconnected cancel.
 */
package com.zalvario.elmeno.student.application

import android.content.Context
import android.content.res.Configuration
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import base.BaseApplication
import beacon.BleUtil
import app.bluetooth.BluetoothCallback
import app.bluetooth.BluetoothController
import app.bluetooth.BluetoothState
import app.bluetooth.ScanResultListener
import com.zalvario.module.core.data.model.buzz.BuzzSocketResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.SessionSocketResponse
import com.zalvario.module.core.events.BleDistanceModel
import com.zalvario.module.core.events.BluetoothMatchEvent
import com.zalvario.module.core.events.BluetoothScanEvent
import com.zalvario.module.core.events.BluetoothStateEvent
import com.zalvario.module.core.events.BuzzEvent
import com.zalvario.module.core.events.GlobalSocketEvent
import com.zalvario.module.core.events.LectureEvent
import com.zalvario.module.core.events.LocationEvent
import com.zalvario.module.core.events.NotificationCountEvent
import com.zalvario.module.core.events.PoorNetworkEvent
import com.zalvario.module.core.events.WebViewEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.data.ConversationListProvider
import app.di.ModuleRegistry
import extensions.valueOrEmpty
import feature.FeatureModules
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.Locale
import java.util.UUID
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.events.BuzzListener
import app.events.BuzzListenerHolder
import app.events.EventListenerHolder
import listeners.ModuleUpdateListener
import localization.LocaleContextUtil
import localization.LocaleHelper
import memory.MemoryCache
import modules.baseModules
import app.network.speed.SpeedMonitor
import app.network.speed.SpeedTracker
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.greenrobot.eventbus.EventBus
import org.json.JSONTokener
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules
import org.koin.core.logger.Level
import app.preferences.AppPreferences
import app.data.model.ProgressStatus as AttendanceMode
import app.data.model.AttendanceStatus
import app.data.model.LivenessSessionState
import app.data.model.ProgressStatus
import app.data.model.WebViewHolder
import updates.ScheduleUpdateEvent
import app.ui.isFalse
import app.ui.isStudentPresent
import app.ui.orDefault
import utils.roundToTwoDecimals

class DigiApplication : BaseApplication(), BuzzListener, ModuleUpdateListener{

    /**
     * Both connect methods build a fresh client and assign it here. Each teardown path acts only
     * when the client currently reports connected().
     */
    private var socketClient : Socket? = null
    /**
     * The same helper wraps the base context at attach time and re-applies the locale on
     * configuration changes.
     */
    private val localeHelper = LocaleHelper()
    /**
     * Lazy, so the monitor is built on its first use in onCreate; onLowMemory stops this same
     * instance.
     */
    private val networkMonitor: SpeedMonitor by lazy {
        SpeedMonitor(this, PoorNetworkCallback())
    }

    /**
     * Static nested class, so it holds no reference to the application; each speed update is
     * reposted unchanged as a PoorNetworkEvent.
     */
    private class PoorNetworkCallback : SpeedMonitor.SpeedListener {
        override fun onSpeedUpdated(speed: SpeedTracker) {
            EventBus.getDefault().post(PoorNetworkEvent(speed))
        }
    }

    /**
     * The listeners are kept as fields because off() must be given the same instances that were
     * passed to on(); a new lambda at removal time would not match. The session and buzz listeners
     * move their work to the main looper.
     */
    private val sessionChangeListener = Emitter.Listener { onSessionChangeSocketEvent(it) }
    private val buzzListener = Emitter.Listener {  onBuzzSocketEvent(it) }
    private val connectListener = Emitter.Listener { handleConnectEvent(it) }
    private val disconnectListener = Emitter.Listener { handleDisconnectEvent(it) }
    private val connectErrorListener = Emitter.Listener { handleEventError(it) }
    private val reconnectListener = Emitter.Listener { handleReconnectEvent(it) }
    private val reconnectAttemptListener = Emitter.Listener { handleReConnectAttemptEvent(it) }
    private val connectTimeoutListener = Emitter.Listener { handleTimeOutEvent(it) }

    /**
     * A getter, not a stored value, so each connect call reads whatever URL is in preferences at
     * that moment.
     */
    private val serverUrl: String get() = AppPreferences(this).socketUrl.valueOrEmpty()

    override fun attachBaseContext(base: Context) {
        // The locale wrapper has to be applied before the application uses its base context, so it
        // goes in the super call.
        super.attachBaseContext(localeHelper.wrapContext(base))
    }

    override fun getApplicationContext(): Context {
        // Every caller of applicationContext gets the localized context, including the WebView
        // built in initiateWebView and BluetoothController.init.
        return LocaleContextUtil.localizedContext(super.getApplicationContext())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localeHelper.applyLocale(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Koin starts first; the remaining steps run in this order on the main thread.
        initDependencyInjection()
        networkMonitor.start()
        MemoryCache.init(this)
        // Sets the JVM-wide default locale to English, separately from the context wrapping done
        // by localeHelper.
        Locale.setDefault(Locale.ENGLISH)
        // Registers this instance in both holders, which take it as a BuzzListener and as a
        // ModuleUpdateListener.
        BuzzListenerHolder.setListener(this)
        EventListenerHolder.setListener(this)
        registerBluetoothCallback()
        startBeaconService()
        initiateWebView()
    }


    private fun initDependencyInjection() {
        startKoin {
            androidContext(this@DigiApplication)
            androidLogger(Level.NONE)
            // reloadModules builds this same concatenated module list.
            modules(baseModules() + FeatureModules.getModules() + ModuleRegistry.getModules() + ConversationListProvider.loadItems())
        }
    }


    private fun startBeaconService() {
        val preferences = AppPreferences(this)
        val bleUtil = BleUtil(this, preferences)
        // Starts the service only when it is not running yet and the chat feature flag is on, so
        // repeated app starts do not start it twice.
        if (bleUtil.isRunning().isFalse() && preferences.isChatFeature()) {
            bleUtil.initialize()
            bleUtil.startService()
        }
    }


    private fun initiateWebView() {
            // WebView must be created and configured on the UI thread, hence the Main dispatcher.
            // GlobalScope is not tied to any component, which fits an object that lives for the
            // whole process.
            GlobalScope.launch(Dispatchers.Main) {
                // Requests to the configured domain under /assets/ are answered from the app's
                // packaged assets folder.
                val assetLoader = WebViewAssetLoader.Builder()
                    .setDomain("appassets.androidplatform.net")
                    .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this@DigiApplication))
                    .build()

                // Stored in WebViewHolder so other code can reuse the preloaded view instead of
                // creating and loading its own.
                WebViewHolder.webView = WebView(applicationContext)
                WebViewHolder.webView?.apply {
                    settings.mediaPlaybackRequiresUserGesture = false
                    // The bridge is visible to page scripts as the global object Mobile. It is
                    // added before loadUrl, so it is already present when the page loads.
                    addJavascriptInterface(JavascriptBridge(), "Mobile")
                    settings.javaScriptEnabled = true
                    settings.setSupportMultipleWindows(true)
                    settings.domStorageEnabled = true
                    // Every resource request is routed through the asset loader; see
                    // AssetWebViewClient.
                    webViewClient = AssetWebViewClient(assetLoader)
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    // The URL is read once here, at application start.
                    loadUrl(LivenessSessionState.livenessUrl)
                }
            }
    }

    /**
     * The second event argument is false for ordinary state changes and true when the adapter is
     * disabled. A missing adapter posts nothing.
     */
    private class BluetoothStateCallback : BluetoothCallback {
        override fun onStateChanged(state: BluetoothState) {
            EventBus.getDefault().post(BluetoothStateEvent(state, false))
        }

        override fun onAdapterMissing() {}

        override fun onAdapterDisabled() {
            EventBus.getDefault().post(BluetoothStateEvent(BluetoothState.STATE_OFF, true))
        }
    }

    private fun registerBluetoothCallback() {
        BluetoothController.init(applicationContext, BluetoothStateCallback())
    }


    /**
     * The socket is disconnected and its listeners removed only if it is connected. The student-id
     * listener and the buzz listener under the current selectedItem's schedule id are removed. The
     * network monitor is stopped and the cache cleared in every case, and any exception is printed
     * and swallowed.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        try {
            if (socketClient?.connected() == true) {
                val preferences = AppPreferences(this)
                socketClient?.disconnect()
                socketClient?.off(preferences.studentId, sessionChangeListener)
                socketClient?.off(LivenessSessionState.selectedItem?.scheduleId, buzzListener)
                socketClient?.off("connect", connectListener)
                socketClient?.off("disconnect", disconnectListener)
                socketClient?.off("reconnect", reconnectListener)
                socketClient?.off("reconnect_attempt", reconnectAttemptListener)
                socketClient?.off("connect_error", connectErrorListener)
                socketClient?.off("connect_timeout", connectTimeoutListener)
            }
            networkMonitor.stop()
            MemoryCache.getInstance().clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the isBleRange preference. The scan gate in onScanResults uses it, while the buzz and
     * session handlers call the preferences' own isUserLoggedIn.
     */
    private fun isUserLoggedIn() = AppPreferences(this).isBleRange()

    private fun onBuzzSocketEvent(args: Array<Any>) {
        // Socket.IO delivers events on its own thread; posting to the main looper makes parsing
        // and the EventBus posts run on the main thread.
        android.os.Handler(Looper.getMainLooper()).post {
            handleBuzzEvent(args)
        }
    }

    private fun handleBuzzEvent(args: Array<Any>) {
        try {
            // An empty args array throws here, and the catch below swallows it.
            val data = args[0].toString()
            Log.d("TAG", "onBuzzEvent : $data")
            // nextValue parses the payload, and toString turns it back into JSON text that Gson
            // can read, whether the payload arrived as a string or as a JSONObject.
            val jsonObject = JSONTokener(data).nextValue().toString()
            Log.d("TAG", "json: $jsonObject")
            val gson = Gson()
            // Gson may return null, hence the nullable cast; a null model is still posted inside
            // BuzzEvent.
            val buzzModel =
                gson.fromJson(jsonObject, object : TypeToken<BuzzSocketResponseModel>() {}.type)
                        as BuzzSocketResponseModel?
            if (AppPreferences(this).isUserLoggedIn())
                // Only signed-in users receive the buzz event.
                EventBus.getDefault().post(BuzzEvent(buzzModel))
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("BaseActivity", "call: ", ex)
        }
    }

    private fun onSessionChangeSocketEvent(args: Array<Any>) {
        android.os.Handler(Looper.getMainLooper()).post {
            handleSessionChange(args)
        }
    }

    private fun handleSessionChange(args: Array<Any>) {
        try {
            // Posted before any parsing, so subscribers are notified even when the payload later
            // fails to parse.
            EventBus.getDefault().post(LectureEvent())
            val data = args[0].toString()
            Log.d("TAG", "onChangeInSession : $data")
            val jsonObject = JSONTokener(data).nextValue().toString()
            Log.d("TAG", "json: $jsonObject")
            val gson = Gson()
            val sessionSocketResponse = gson.fromJson(jsonObject,
                object : TypeToken<SessionSocketResponse>() {}.type) as SessionSocketResponse?
            // The user's unread notification count comes with the update; the dashboard's bell shows it.
            sessionSocketResponse?.notificationCount?.toIntOrNull()?.let {
                EventBus.getDefault().postSticky(NotificationCountEvent(it))
            }
            val item = sessionSocketResponse?.sessions
            val isSessionComplete = ProgressStatus.COMPLETED.value == item?.status
            val studentPresent = isStudentPresent(item)
            val isSessionOnGoing = ProgressStatus.ONGOING.value == item?.status
            // An ongoing session the student is not yet present in is kept as pendingItem for
            // later handling.
            if (studentPresent.not() && isSessionOnGoing){
                LivenessSessionState.pendingItem = item
            }
            EventBus.getDefault().post(GlobalSocketEvent(sessionSocketResponse))
            // The buzz of a session in progress comes under the session's own event name.
            if (isSessionOnGoing && item?.scheduleId != null && item.scheduleId != LivenessSessionState.currentKey) {
                connectSocket(item.scheduleId)
            }

            if (isSessionComplete) {
                // The flag is set on the item before it becomes selectedItem below.
                item?.shouldShowFeedBackDialog = true
            }

            // Trace of the active flag. An update that is not complete resets it to false. The
            // first complete update with the student present sets it to true and continues. Later
            // complete-and-present updates return early, skipping the selectedItem update,
            // ScheduleUpdateEvent and the location event, until a non-complete update resets it.
            if (isSessionComplete.isFalse()) {
                LivenessSessionState.active = false
            }

            if (isSessionComplete && studentPresent && LivenessSessionState.active)
                return
            else if (isSessionComplete && studentPresent)
                LivenessSessionState.active = true
            Log.d("TAAG", item?.status.toString())
            LivenessSessionState.selectedItem = item
            EventBus.getDefault().post(ScheduleUpdateEvent)

            // Requires a signed-in user and the exact event name "location"; the event carries
            // that name as its only payload.
            if (AppPreferences(this).isUserLoggedIn() && sessionSocketResponse?.eventName == "location") {
                EventBus.getDefault().post(
                    LocationEvent(
                        sessionSocketResponse?.eventName.valueOrEmpty()
                    )
                )
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("BaseActivity", "call: ", ex)
        }
    }

    /**
     * This handler and the five below only log; their args are ignored.
     */
    private fun handleConnectEvent(args: Array<Any>) {
        Log.d("Socket", "Connected: ")
    }

    private fun handleEventError(args: Array<Any>) {
        Log.d("Socket", "Error connecting")
    }

    private fun handleTimeOutEvent(args: Array<Any>){
        Log.d("Socket", "ConnectTimeOut")
    }

    private fun handleDisconnectEvent(args: Array<Any>){
        Log.d("Socket", "disconnected")
    }

    private fun handleReconnectEvent(args: Array<Any>){
        Log.d("Socket", "Reconnect:")
    }

    private fun handleReConnectAttemptEvent(args: Array<Any>){
        Log.d("Socket", "ReconnectAttempt")
    }

    fun subscribeToSchedule() {
        try {
            // Acts only when the socket is connected and selectedItem has a schedule id. It
            // disconnects and removes the buzz listener plus the connection listeners, and leaves
            // the student-id listener untouched.
            if (socketClient?.connected()==true && LivenessSessionState.selectedItem?.scheduleId!=null) {
                socketClient?.disconnect()
                socketClient?.off(LivenessSessionState.selectedItem?.scheduleId, buzzListener)
                socketClient?.off("connect", connectListener)
                socketClient?.off("disconnect", disconnectListener)
                socketClient?.off("connect_error", connectErrorListener)
                socketClient?.off("reconnect", reconnectListener)
                socketClient?.off("reconnect_attempt", reconnectAttemptListener)
                socketClient?.off("connect_timeout", connectTimeoutListener)
            }
        } catch (ex: Exception) {
            Log.d("BaseActivity", "updateUi: ", ex)
        }
    }

    /**
     * The counterpart of unregisterSocketListeners: connects the signed-in user's socket, with the
     * session listener under the student id, unless it is connected already.
     */
    fun registerSocketListeners() {
        if (socketClient?.connected() != true) connectSocketForUser()
    }

    /**
     * Disconnects and removes the student-id session listener and the connection listeners when
     * connected. Unregistering from EventBus happens even when the socket is not connected.
     */
    fun unregisterSocketListeners(){
        try {
            if(socketClient?.connected()==true) {
                socketClient?.disconnect()
                val preferences = AppPreferences(this)
                socketClient?.off(preferences.studentId, sessionChangeListener)
                socketClient?.off("connect", connectListener)
                socketClient?.off("disconnect", disconnectListener)
                socketClient?.off("connect_error", connectErrorListener)
                socketClient?.off("reconnect", reconnectListener)
                socketClient?.off("reconnect_attempt", reconnectAttemptListener)
                socketClient?.off("connect_timeout", connectTimeoutListener)
            }
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun connectSocketForUser() {
        try {
            // If IO.socket throws on a malformed URL, the assignment never happens and the
            // previous client stays in the field.
            socketClient = IO.socket(serverUrl)
            val preferences = AppPreferences(this)
            // All listeners are attached before connect(), so the first connect event cannot be
            // missed.
            socketClient?.on("connect", connectListener)
            socketClient?.on("disconnect", disconnectListener)
            socketClient?.on("connect_error", connectErrorListener)
            socketClient?.on(preferences.studentId, sessionChangeListener)
            socketClient?.on("reconnect", reconnectListener)
            socketClient?.on("reconnect_attempt", reconnectAttemptListener)
            socketClient?.on("connect_timeout", connectTimeoutListener)
            socketClient?.connect()
        } catch (ex: Exception) {
            Log.d("BaseActivity", "updateUi: ", ex)
        }
    }

    fun connectSocket(scheduleId: String? = null) {
        try {
            // The buzz listener goes under the given schedule id, or under selectedItem's schedule
            // id when none is passed.
            socketClient = IO.socket(serverUrl)
            socketClient?.on("connect", connectListener)
            socketClient?.on("disconnect", disconnectListener)
            socketClient?.on("connect_error", connectErrorListener)
            socketClient?.on(scheduleId ?: LivenessSessionState.selectedItem?.scheduleId, buzzListener)
            socketClient?.on("reconnect", reconnectListener)
            socketClient?.on("reconnect_attempt", reconnectAttemptListener)
            socketClient?.on("connect_timeout", connectTimeoutListener)
            // connect() only starts connecting; currentKey is recorded right away, and
            // handleSessionChange compares against it.
            socketClient?.connect()
            LivenessSessionState.currentKey = scheduleId ?: LivenessSessionState.selectedItem?.scheduleId
            Log.d("Socket", "socket connected: ")
        } catch (ex: Exception) {
            Log.d("BaseActivity", "updateUi: ", ex)
        }
    }


    // Started after a primary beacon match; when it runs out the match is dropped.
    private val countdownTimer: CountDownTimer by lazy {
        // 10-second countdown with 1-second ticks that do nothing. The single lazy instance is
        // what onScanResults starts and onConnected and onDisconnected cancel.
        object : CountDownTimer(10000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) { }
            override fun onFinish() {
                onMatchTimerFinished()
            }
        }
    }

    private fun onMatchTimerFinished() {
        // Posts a lost match and stops advertising before deciding whether to ask for a new scan.
        EventBus.getDefault().post(BluetoothMatchEvent(false, true, null))
        BluetoothController.stopAdvertising()
        // AttendanceMode is an import alias for ProgressStatus, so this checks for the ONGOING
        // value in the session detail's attendance mode.
        if (LivenessSessionState.selectedItem?.sessionDetail?.attendanceMode == AttendanceMode.ONGOING.value) {
            val item =
                LivenessSessionState.selectedItem?.students?.find  { it?.id == AppPreferences(this).studentId }
            // A new scan is requested only when this student's entry in the session is still
            // pending.
            if (item?.status == AttendanceStatus.PENDING.value) {
                EventBus.getDefault().post(BluetoothScanEvent(true))
            }
        }
    }

    override fun onConnected() {
        // Unlike onDisconnected, this only cancels the timer; advertising and scanning are left as
        // they are.
        countdownTimer.cancel()
    }

    /**
     * Attendance is settled: the match timer, advertising and scanning all stop.
     */
    override fun onDisconnected() {
        countdownTimer.cancel()
        BluetoothController.stopAdvertising()
        BluetoothController.stopScanning()
    }

    override fun reloadModules() {
        // The module list is built twice, once for unloading and once for loading.
        val data = baseModules() + FeatureModules.getModules()  + ModuleRegistry.getModules() + ConversationListProvider.loadItems()
        unloadKoinModules(data)
        loadKoinModules(baseModules() + FeatureModules.getModules()  + ModuleRegistry.getModules() + ConversationListProvider.loadItems())

    }

    override fun startSocket() {
        // With no argument, the schedule id comes from LivenessSessionState.selectedItem.
        connectSocket()
    }

    override fun onScanResults(filters: List<ScanFilter>, uuid: String, isPrimary: Boolean) {
        try {
            // Assigning the listener replaces any earlier one, so only the latest call's uuid and
            // isPrimary are used for matching.
            BluetoothController.resultListener = (object : ScanResultListener {
                override fun onScanResults(success: Boolean, results: List<ScanResult>) {

                    try {
                        // Passes only for a successful, non-empty batch in which at least one
                        // result's first service UUID equals uuid.
                        if (results != null && results.isNotEmpty() && hasMatchingUuid(results, success, uuid)) {

                                // The name, RSSI and service data are read from the first result
                                // in the list.
                                val sessionId = results[0]?.scanRecord?.deviceName ?: ""
                                val sessionRssi = results[0]?.rssi
                                // Service data keyed by the same uuid is decoded as UTF-8 text; it
                                // is missing or empty when the device sends none.
                                val sessionUUID = results[0]?.scanRecord?.serviceData?.get(ParcelUuid(UUID.fromString(uuid)))?.let  {
                                    String(it, Charsets.UTF_8) } ?: ""

                            if (sessionId.isNotEmpty() || sessionUUID.isNotEmpty()) {
                                if (sessionRssi != null) {
                                    val rssi =
                                        rssiToDistance(sessionRssi.toDouble()).roundToTwoDecimals()
                                    Log.d("TAG", "scanForDeviceName: $sessionId")
                                    Log.d("TAG", "scanForRssi: $rssi")
                                    // For a signed-in user, a result must pass the primary or the
                                    // secondary test. For example, a device named v2 at estimated
                                    // distance 3.5 with a student threshold of 3 fails both, and
                                    // the method returns with scanning still running. For a user
                                    // who is not signed in, this test is skipped.
                                    if (isUserLoggedIn() && (!isPrimaryDeviceMatch(
                                            sessionId,
                                            sessionUUID,
                                            rssi
                                        ) && !isSecondaryDeviceMatch(sessionId, sessionUUID, rssi))
                                    ) return
                                    val distanceModel = BleDistanceModel(rssi, sessionId)
                                    EventBus.getDefault().post(BluetoothMatchEvent(true, isPrimary, distanceModel))
                                    // On a match, scanning stops and the device starts advertising
                                    // the same uuid; only a primary match arms the timer.
                                    BluetoothController.stopScanning()
                                    BluetoothController.startAdvertising(uuid)
                                   if (isPrimary) countdownTimer.start()
                                }
                            }
                        }
                    } catch (ex:Exception){
                        Log.e("BaseActivity", "scanForMatch:ss ", ex )
                    }

                }
            })

            BluetoothController.startScan(filters, isPrimary)
        } catch (ex: Exception) {
            Log.e("BaseActivity", "scanForMatch: ",ex )
        }
    }

    /**
     * Matches when either the name or the service data text equals "v1" and the distance is within
     * the staff threshold from preferences.
     */
    private fun isPrimaryDeviceMatch(sessionName: String, sessionUUID: String ,distance: Double) =
        (sessionName == "v1" || sessionUUID == "v1") && distance <= AppPreferences(this).staffBleDistance.orDefault()

    private fun isSecondaryDeviceMatch(deviceName: String, deviceUUID: String ,distance: Double):Boolean {
        // Same shape as the primary test, using "v2" and the student threshold.
        return (deviceName == "v2" || deviceUUID == "v2") && distance <= AppPreferences(this).studentBleDistance.orDefault()
    }

    // Estimates the distance from the signal strength, with -59 as the reference RSSI.
    private fun rssiToDistance(rssi: Double): Double {
        // An RSSI of 0 gives -1.0. Worked examples: -59 gives a ratio of 1.0, which takes the
        // second branch, 0.89976 + 0.111 ≈ 1.01. -30 gives a ratio of about 0.508, and 0.508^10 ≈
        // 0.0012. -118 gives a ratio of 2.0, and 0.89976 × 2^7.7095 + 0.111 ≈ 188.4.
        if (rssi == 0.0) return -1.0
        val ratio = rssi * 1.0 / -59
        return if (ratio < 1.0) ratio.pow(10.0)
        else { ((0.89976) * ratio.pow(7.7095) + 0.111) }
    }

    // True when at least one result advertises [uuid] as its first service UUID.
    private fun hasMatchingUuid(
        results: List<ScanResult?>?,
        isSuccess: Boolean,
        uuid: String
    ): Boolean {
        // A failed scan never matches.
        if (!isSuccess) return false
        val matchCount = try {
            // Each result becomes its first service UUID string, or an empty string when it lists
            // none. For example, a batch whose first UUIDs are [uuid, other, none] counts 1, so
            // the result is true. Any exception while mapping also gives false.
            results?.map { result ->
                val serviceUuids = result?.scanRecord?.serviceUuids
                if (!serviceUuids.isNullOrEmpty()) serviceUuids[0]?.uuid?.toString() else ""
            }?.count { it == uuid } ?: 0
        } catch (e: Exception) {
            Log.e("TAG", "processBluetoothMatchResults: ", e)
            return false
        }
        return matchCount > 0
    }

    inner class JavascriptBridge {
        @JavascriptInterface
        fun showMessageFromWeb(toast: String) {
            Log.d("WebAppInterface", "showMessageFromWeb: $toast")
            EventBus.getDefault().post(WebViewEvent(toast))
        }
    }

    /**
     * Returns null for requests the loader does not handle, and the WebView then loads those
     * itself.
     */
    inner class AssetWebViewClient(private val assetLoader: WebViewAssetLoader) : WebViewClientCompat() {
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
            return assetLoader.shouldInterceptRequest(request.url)
        }
    }


}
