/*
 * Runs four device checks in a fixed order: network, Google Play services, Bluetooth permissions
 * and location permissions. Each check's row swaps its progress spinner for a green success or red
 * failure icon, and a failed row shows a button that leads to the matching settings or store page.
 * startTroubleshooting drives the sequence in a main-thread coroutine with one-second pauses,
 * keeping the run button disabled until updateOverallStatus re-evaluates every check and turns it
 * into a recheck button. recheckPrerequisites puts every row back to its spinner state before
 * running the sequence again.
 */
package com.zalvario.elmeno.student.ui.troubleshoot

import app.help.HelpLauncher
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.databinding.ActivityTroubleshootBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.R as CoreR
import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TroubleshootActivity : BaseActivity<HelpLauncher>(R.layout.activity_troubleshoot) {

	private val binding: ActivityTroubleshootBinding by ActivityBindingProperty(this, ActivityTroubleshootBinding::inflate)

	override val viewModel: HelpLauncher by viewModel()

	override fun setUpViews() {
		// Set up button listeners
		binding.run.setOnClickListener { recheckPrerequisites() }
		binding.settings.setOnClickListener { openAppSettings() }
		binding.help.setOnClickListener { showHelp() }
		binding.appSettingsIntent.setOnClickListener { openAppSettings() }
		binding.networkIntent.setOnClickListener { startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }
		binding.accessRightsIntent.setOnClickListener { openAppSettings() }
		binding.googlePlayServicesIntent.setOnClickListener {
			// Install Google Play services if missing, otherwise open its settings when disabled
			if (isPackageInstalled()) {
				if (!isPackageEnabled()) {
					openGmsSettings()
				}
			} else {
				openPlayStore()
			}
		}
	}

	/**
	 * startTroubleshooting is called from the view model initializer, so the first check pass runs
	 * without the user pressing the run button.
	 */
	override fun getViewModelInitializer(): (HelpLauncher.() -> Unit) = {
		setupStatusBar()
		setupLinkUnderline()
		startTroubleshooting()
	}

	private fun setupStatusBar(){
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		window.statusBarColor = ContextCompat.getColor(this, CoreR.color.green)
	}

	private fun setupLinkUnderline(){
		binding.help.paintFlags = Paint.UNDERLINE_TEXT_FLAG
	}

	/**
	 * Launching on Dispatchers.Main lets the coroutine update views directly. Each delay suspends
	 * rather than blocks, so the screen stays responsive through the roughly four-second run. Each
	 * call launches a new coroutine, and disabling the run button keeps the user from starting a
	 * second pass until updateOverallStatus enables it again.
	 */
	private fun startTroubleshooting() {
		lifecycleScope.launch(Dispatchers.Main) {
			// The overall row stays hidden until every check has finished, so no summary appears
			// while results are incomplete.
			binding.overall.visibility = View.GONE
			binding.run.apply {
				isEnabled = false
				text = getString(CoreR.string.checking)
			}

			// 1. Network Connectivity
			delay(1000)
			updateNetworkStatus()

			// 2. Google Play services
			delay(1000)
			updatePlayServicesStatus()

			// 3. Bluetooth Rights
			delay(1000)
			updateBluetoothStatus()

			// 4. Access Rights
			delay(1000)
			updateLocationStatus()

			// Update overall status
			updateOverallStatus()
		}
	}

	/**
	 * A previous pass leaves result icons and failure buttons visible. Resetting them restores the
	 * spinners, so each row only shows its new result when its own check completes.
	 */
	private fun recheckPrerequisites() {
		// Reset all statuses
		binding.apply {
			// Reset overall status
			overallOk.visibility = View.GONE
			overallProgress.visibility = View.VISIBLE

			// Reset network status
			networkOk.visibility = View.GONE
			networkProgress.visibility = View.VISIBLE
			networkIntent.visibility = View.GONE

			// Reset Google Play Services status
			playOk.visibility = View.GONE
			playProgress.visibility = View.VISIBLE
			googlePlayServicesIntent.visibility = View.GONE

			// Reset Bluetooth status
			bluetoothOk.visibility = View.GONE
			bluetoothProgress.visibility = View.VISIBLE
			appSettingsIntent.visibility = View.GONE

			// Reset location status
			locationOk.visibility = View.GONE
			locationProgress.visibility = View.VISIBLE
			accessRightsIntent.visibility = View.GONE
		}
		// Start the troubleshooting process
		startTroubleshooting()
	}

	/**
	 * The other three update methods follow the same pattern: hide the spinner, show the icon with
	 * a success or failure image and tint, and reveal the row's action button only on failure.
	 */
	private fun updateNetworkStatus() {
		val isConnected = isNetworkConnected()
		binding.apply {
			networkProgress.visibility = View.GONE
			networkOk.apply {
				visibility = View.VISIBLE
				setImageResource(
					if (isConnected) CoreR.drawable.ic_success
					else CoreR.drawable.ic_failure
				)
				setColorFilter(
					ContextCompat.getColor(
						this@TroubleshootActivity,
						if (isConnected) CoreR.color.green
						else CoreR.color.red
					)
				)
			}
			// The button is only ever shown here. Hiding it again is left to recheckPrerequisites.
			if (!isConnected) {
				networkIntent.visibility = View.VISIBLE
			}
		}
	}

	private fun updatePlayServicesStatus() {
		val isAvailable = isPlayServicesAvailable()
		binding.apply {
			playProgress.visibility = View.GONE
			playOk.apply {
				visibility = View.VISIBLE
				setImageResource(
					if (isAvailable) CoreR.drawable.ic_success
					else CoreR.drawable.ic_failure
				)
				setColorFilter(
					ContextCompat.getColor(
						this@TroubleshootActivity,
						if (isAvailable) CoreR.color.green
						else CoreR.color.red
					)
				)
			}
			if (!isAvailable) {
				googlePlayServicesIntent.visibility = View.VISIBLE
			}
		}
	}

	private fun updateBluetoothStatus() {
		val hasPermissions = hasBluetoothPermissions()
		binding.apply {
			bluetoothProgress.visibility = View.GONE
			bluetoothOk.apply {
				visibility = View.VISIBLE
				setImageResource(
					if (hasPermissions) CoreR.drawable.ic_success
					else CoreR.drawable.ic_failure
				)
				setColorFilter(
					ContextCompat.getColor(
						this@TroubleshootActivity,
						if (hasPermissions) CoreR.color.green
						else CoreR.color.red
					)
				)
			}
			if (!hasPermissions) {
				appSettingsIntent.visibility = View.VISIBLE
			}
		}
	}

	private fun updateLocationStatus() {
		val hasLocationRights = hasLocationPermission()
		binding.apply {
			locationProgress.visibility = View.GONE
			locationOk.apply {
				visibility = View.VISIBLE
				setImageResource(
					if (hasLocationRights) CoreR.drawable.ic_success
					else CoreR.drawable.ic_failure
				)
				setColorFilter(
					ContextCompat.getColor(
						this@TroubleshootActivity,
						if (hasLocationRights) CoreR.color.green
						else CoreR.color.red
					)
				)
			}
			if (!hasLocationRights) {
				accessRightsIntent.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * All four checks are run again instead of reusing the row results. For example, if location
	 * permission is granted after its row showed failure, the overall icon can still show success.
	 */
	private fun updateOverallStatus() {
		val allOk = isNetworkConnected() &&
				isPlayServicesAvailable() &&
				hasBluetoothPermissions() &&
				hasLocationPermission()

		binding.apply {
			overallProgress.visibility = View.GONE
			overallOk.apply {
				visibility = View.VISIBLE
				setImageResource(
					if (allOk) CoreR.drawable.ic_success
					else CoreR.drawable.ic_failure
				)
				setColorFilter(
					ContextCompat.getColor(
						this@TroubleshootActivity,
						if (allOk) CoreR.color.green
						else CoreR.color.red
					)
				)
			}
			// Re-enable the run button after troubleshooting
			run.apply {
				isEnabled = true
				text = getString(CoreR.string.recheck)
			}
			overall.visibility = View.VISIBLE
		}
	}

	/**
	 * On API 23 and above, only an active network with Wi-Fi or cellular transport counts; for
	 * example, an Ethernet-only connection returns false. Older releases fall back to the
	 * connected state of the active network info.
	 */
	private fun isNetworkConnected(): Boolean {
		val connectivityManager =
			getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			val network = connectivityManager.activeNetwork ?: return false
			val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
			return (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
					activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
		}
		@Suppress("DEPRECATION") val networkInfo =
			connectivityManager.activeNetworkInfo ?: return false
		@Suppress("DEPRECATION") return networkInfo.isConnected
	}

	/**
	 * Only ConnectionResult.SUCCESS counts as available. Any other status, such as an update being
	 * required, shows as a failure.
	 */
	private fun isPlayServicesAvailable(): Boolean {
		val googleApiAvailability = GoogleApiAvailability.getInstance()
		val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
		return status == ConnectionResult.SUCCESS
	}

	/**
	 * On API 30 and below only BLUETOOTH and BLUETOOTH_ADMIN are checked. From API 31 the
	 * runtime-granted connect, scan and advertise permissions are added, and all of them must be
	 * granted.
	 */
	private fun hasBluetoothPermissions(): Boolean {
		return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
			hasLegacyBluetoothPermissions2()
		} else { // For Android 12 and above
			hasBluetoothPermissionsAndroid12()
		}
	}

	/**
	 * Both coarse and fine location must be granted; a device with coarse-only access reports a
	 * failure.
	 */
	private fun hasLocationPermission(): Boolean {
		val precisePermission = Manifest.permission.ACCESS_COARSE_LOCATION
		val accessPermission = Manifest.permission.ACCESS_FINE_LOCATION

		return ContextCompat.checkSelfPermission(
			this,
			precisePermission
		) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
			this,
			accessPermission
		) == PackageManager.PERMISSION_GRANTED
	}

	/**
	 * This is only reached when SDK_INT is above R, which is why it is annotated for API 31 (S).
	 */
	@TargetApi(Build.VERSION_CODES.S)
	private fun hasBluetoothPermissionsAndroid12(): Boolean {
		return ContextCompat.checkSelfPermission(
			this, Manifest.permission.BLUETOOTH
		) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
			this, Manifest.permission.BLUETOOTH_ADMIN
		) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
			this, Manifest.permission.BLUETOOTH_CONNECT
		) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
			this, Manifest.permission.BLUETOOTH_SCAN
		) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
			this, Manifest.permission.BLUETOOTH_ADVERTISE
		) == PackageManager.PERMISSION_GRANTED
	}

	@SuppressLint("InlinedApi")
	private fun hasLegacyBluetoothPermissions2(): Boolean {
		return ContextCompat.checkSelfPermission(
			this, Manifest.permission.BLUETOOTH
		) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
			this, Manifest.permission.BLUETOOTH_ADMIN
		) == PackageManager.PERMISSION_GRANTED
	}

	/**
	 * Looks up the application info for the Google Play services package and returns its enabled
	 * flag. Any exception, including the package not being found, is logged at debug level and
	 * treated as disabled.
	 */
	private fun isPackageEnabled(): Boolean {
		val pm = packageManager
		return try {
			val applicationInfo: ApplicationInfo =
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					pm.getApplicationInfo(
						"com.google.android.gms", PackageManager.ApplicationInfoFlags.of(0)
					)
				} else {
					@Suppress("DEPRECATION") pm.getApplicationInfo(
						"com.google.android.gms", PackageManager.GET_META_DATA
					)
				}
			applicationInfo.enabled
		} catch (e: Exception) {
			Log.d("isPackageEnabled", "Exception: $e")
			false
		}
	}

	/**
	 * A successful lookup means the package is installed. Only NameNotFoundException is caught, so
	 * any other exception propagates to the click handler.
	 */
	private fun isPackageInstalled(): Boolean {
		val packageManager = packageManager
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				packageManager.getPackageInfo(
					"com.google.android.gms", PackageManager.PackageInfoFlags.of(0)
				)
			} else {
				@Suppress("DEPRECATION") packageManager.getPackageInfo(
					"com.google.android.gms", PackageManager.GET_META_DATA
				)
			}
			return true
		} catch (e: PackageManager.NameNotFoundException) {
			return false
		}
	}

	/**
	 * The help page address comes from a string resource, and opening it is left to the view
	 * model.
	 */
	private fun showHelp() {
		val url = getString(CoreR.string.help)
		viewModel.openHelpPage(url)
	}

	/**
	 * Opens the system details page for this app, where its permissions can be granted. The
	 * Bluetooth, access-rights and settings buttons all reuse it.
	 */
	private fun openAppSettings() {
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
			data = Uri.fromParts("package", packageName, null)
		}
		startActivity(intent)
	}

	private fun openGmsSettings() {
		// Uses the same details-settings action as openAppSettings, but points it at the Google
		// Play services package, where the user can enable it.
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
			data = Uri.fromParts("package", "com.google.android.gms", null)
		}
		startActivity(intent)
	}

	/**
	 * Opens the Play Store web listing for Google Play services with ACTION_VIEW, which lets the
	 * system pick an app able to handle the link.
	 */
	private fun openPlayStore() {
		try {
			startActivity(
				Intent(
					Intent.ACTION_VIEW, Uri.parse(
						"https://play.google.com/store/apps/details?id=com.google.android.gms"
					)
				)
			)
		} catch (e: ActivityNotFoundException) {
			Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com"))
		}
	}

	override fun onPoorNetworkSpeed(speed: SpeedTracker) {
	}
}
