/*
 * Hosts a Compose screen for image OTP verification, feeds the device's last known location into
 * the view model and acts on the attendance result. onCreate hands the intent to the view model,
 * and the initializer wires the screen and observes two LiveData streams. Each resume runs the
 * permission flow, which ends in a fused-provider location fetch passed to setLatLng. Sticky
 * geofence events update the view model's match flag. A successful response either returns JSON
 * extras to the caller or posts a sticky marked event, and then the activity finishes.
 */
package com.zalvario.module.core.ui.imageprocessing.imageotpverification

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import app.bluetooth.BluetoothController
import app.events.BuzzListenerHolder
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.databinding.ActivityVallaLorBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.StudentAttendanceMarkedEvent
import com.zalvario.module.core.events.UpdateGeoFenceEvent
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import app.data.model.LocationMode
import imageverify.ImageOtpVerificationViewModel
import imageverify.ImageOTPVerifyScreenRoute
import app.network.speed.SpeedTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.ui.util.isGpsEnabled
import app.ui.util.openLocationSettings

class ImageOTPVerificationActivity :
    BaseActivity<ImageOtpVerificationViewModel>(LayoutIds.activityVallaLor) {

    private val bindingProperty = ActivityBindingProperty(this, ActivityVallaLorBinding::inflate)
    private val binding by bindingProperty

    /**
     * Each result is a map with one entry per requested permission, and it is routed to
     * onLocationPermissionsResult.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> by lazy {
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> onLocationPermissionsResult(result) }
    }

    /**
     * Set once any requested permission is refused. onResume then stops prompting until fine
     * location is granted some other way.
     */
    private var locationPermissionDenied = false

    override val viewModel: ImageOtpVerificationViewModel by viewModel()

    override fun setUpViews() {
    }

    override fun getViewModelInitializer(): (ImageOtpVerificationViewModel.() -> Unit)? = {
        // Touch the lazy launcher so it is registered before the activity starts
        permissionLauncher
        binding.composeView.setContent {
            ImageOTPVerifyScreenRoute(viewModel)
        }
        attendanceResponseLiveData.observe(this@ImageOTPVerificationActivity) {
            it?.let { handleAttendanceResponse(it) }
        }
        messageLiveData.observe(this@ImageOTPVerificationActivity) {
            // Any non-null message, whatever it says, starts the GPS check and location fetch.
            it?.let { ensureLocationEnabled() }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume until the user denies the permission, and again once it is granted
        // (from the settings screen), so coming back retries the location fetch.
        if (!locationPermissionDenied || hasLocationPermission())
            requestLocationPermissions()
    }

    override fun onPoorNetworkSpeed(
        speedTracker: SpeedTracker
    ) {
    }

    /**
     * When GPS is off, the settings screen opens. Coming back to the activity triggers onResume,
     * which fetches the location again.
     */
    private fun ensureLocationEnabled() {
        if (isGpsEnabled(this)) {
            BluetoothController.registerLocationReceiver()
            fetchLastLocation()
        } else {
            openLocationSettings(this)
        }
    }

    private fun fetchLastLocation() {
        // lastLocation can succeed with a null value when no fix is cached. In that case nothing
        // is set and nothing is logged.
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener { location ->
                location?.let {
                    val latitude = it.latitude
                    val longitude = it.longitude
                    viewModel.setLatLng(
                        LatLng(latitude, longitude)
                    )
                    Log.d("Location", "Latitude: $latitude, Longitude: $longitude")
                }
            }
            .addOnFailureListener { e -> logLocationError(e) }
    }

    private fun logLocationError(
        e: Exception
    ) {
        Log.e("Location", "Error getting location: ${e.message}")
    }

    private fun handleAttendanceResponse(
        data: StartAttendanceResponse?
    ) {
        hideProgress()
        // A null response and a null or false status both take the failure branch. A null response
        // shows a snackbar with a null message.
        if (data?.status == true) {
            // Remote mode returns the session item, the schedule item and the response payload as
            // Gson JSON extras under RESULT_OK. Other modes notify the buzz listener and broadcast
            // the result instead.
            if (LocationMode.REMOTE.value == viewModel.scheduleItem?.mode) {
                val intent = Intent().apply {
                    putExtra("session_item", Gson().toJson(viewModel.sessionItem))
                    putExtra("key_schedule_item", Gson().toJson(viewModel.scheduleItem))
                    putExtra("mark_attendance_data", Gson().toJson(data.data))
                }
                setResult(RESULT_OK, intent)
            } else {
                showInfoSnackbar(data.message)
                BuzzListenerHolder.notifyDisconnected()
                // Posted sticky so that subscribers registered after this activity finishes still
                // receive it.
                EventBus.getDefault().postSticky(StudentAttendanceMarkedEvent(true))
            }
            finish()
        } else {
            showSnackbar(data?.message)
            // The failure path does not call finish here; leaving the screen is left to the view
            // model's delayed go-back.
            viewModel.goBackWithDelay()
        }
    }

    private fun showLocationError() {
        showSnackbar(getString(ResourceIds.outsideGeoFenceMessage))
    }

    /**
     * A null status leaves the match flag unchanged. A false status also shows the geofence error
     * and removes the sticky event so it is not delivered again, while a true event stays sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onGeoFenceEvent(event: UpdateGeoFenceEvent) {
        event.status?.let { viewModel.setMatchFound(it) }
        if (event.status == false) {
            runOnUiThread { showLocationError() }
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    private fun onLocationPermissionsResult(result: Map<String, Boolean>) {
        // An empty map leaves the denied flag unset, so the next resume prompts again.
        if (result.isEmpty())
            return
        // A single refusal is enough to stop. For example, FINE=false with COARSE=true sets the
        // flag, and because hasLocationPermission checks only fine location, later resumes do not
        // prompt again. When every entry is granted, the call below passes the permission check
        // and fetches the location.
        result.values.forEach { isGranted ->
            if (!isGranted) {
                locationPermissionDenied = true
                return
            }
        }
        requestLocationPermissions()
    }

    private fun requestLocationPermissions() {
        if (hasLocationPermission()) {
            fetchLastLocation()
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * Only fine location counts here, so holding just coarse location is treated as not granted.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
}
