package app.ui.base

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.data.model.LivenessSessionState
import app.data.model.ProgressStatus
import app.data.model.RetakeMode
import app.navigation.NavigationCommand
import app.network.speed.SpeedTracker
import app.preferences.AppPreferences
import app.progress.ScheduleOnProgressEvent
import app.ralnodor.RalnoDorDialog
import app.ui.navigate
import app.ui.util.showScheduleDetailSheet
import app.ui.util.showInfoSnackbar
import app.ui.util.showSnackbar
import com.google.gson.Gson
import com.zalvario.module.core.data.model.buzz.BuzzSocketResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding
import com.google.android.gms.location.LocationServices
import com.zalvario.module.core.events.BuzzEvent
import com.zalvario.module.core.events.LocationEvent
import com.zalvario.module.core.events.PoorNetworkEvent
import com.zalvario.module.core.events.StudentAttendanceMarkedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.apierror.ErrorReporter

/**
 * The base class for all activities in the application.
 *
 * @param layout The layout ID of the activity's UI, set as its content before setUpViews.
 */
abstract class BaseActivity<T : BaseViewModel>(@LayoutRes private val layout: Int) : AppCompatActivity() {
    protected val TAG: String = javaClass.simpleName
    abstract val viewModel: T
    abstract fun setUpViews()
    abstract fun onPoorNetworkSpeed(speed: SpeedTracker)

    /**
     * Runs once on the view model after the content is set and before setUpViews.
     */
    open fun getViewModelInitializer(): (T.() -> Unit)? = null

    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        observeViewModel()
        getViewModelInitializer()?.invoke(viewModel)
        setUpViews()
    }

    private fun observeViewModel() = viewModel.run {
        errorEvents.observe(this@BaseActivity, Observer<ErrorReporter> { it?.logError() })
        messages.observe(this@BaseActivity, Observer<Any?> {
            val messageId = (it ?: return@Observer) as Number
            showInfoSnackbar(getString(messageId.toInt()))
        })
        stringEvents.observe(this@BaseActivity) { showSnackbar(it.asString(this@BaseActivity)) }
        navigation.observe(this@BaseActivity, Observer<Any?> {
            navigate((it ?: return@Observer) as NavigationCommand)
        })
        // The buzz attendance (setAttendanceForBuzz) is sent while this is observed; its answer shows as a message.
        markAttendanceResult.observe(this@BaseActivity) {
            showSnackbar(it?.message)
            if (it?.status == true) EventBus.getDefault().post(StudentAttendanceMarkedEvent(true))
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPoorNetworkEvent(event: PoorNetworkEvent) {
        onPoorNetworkSpeed(event.speed ?: return)
    }

    /**
     * Handle the sticky schedule-on-progress event and consume it
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onScheduleOnProgress(event: ScheduleOnProgressEvent) {
        onScheduleProgress()
        // A session that the socket's update completed asks the student for feedback, once.
        LivenessSessionState.selectedItem?.takeIf { it.shouldShowFeedBackDialog }?.let {
            it.shouldShowFeedBackDialog = false
            showScheduleDetailSheet(it)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    open fun onScheduleProgress() {}

    /**
     * A buzz (a surprise attendance check) for the session: its mode, quiz and face settings are kept, and the buzz
     * dialog asks the student to answer it. "buzzended" only closes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onBuzzEvent(event: BuzzEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        val showing = supportFragmentManager.findFragmentByTag(BUZZ_DIALOG) as? RalnoDorDialog
        val buzz = event.event
        val preferences = AppPreferences(this)
        if (buzz == null || buzz.eventName == "buzzended") return run { showing?.dismissAllowingStateLoss() }
        // the same buzz again leaves its dialog as it is
        if (showing != null && preferences.buzzEventTitle == buzz.eventType) return
        showing?.dismissAllowingStateLoss()
        preferences.buzzStart = true
        preferences.buzzEventTitle = buzz.eventType
        buzz.vallaLor?.takeIf { !it.questions.isNullOrEmpty() }?.let { preferences.vallaLor = Gson().toJson(it) }
        preferences.setNoFacial(buzz.faceAuthentication == false)
        RalnoDorDialog.create { onBuzzAttendance(buzz) }.show(supportFragmentManager, BUZZ_DIALOG)
    }

    /**
     * The session asks where the student is (a session update named "location"): the device's position and battery
     * level go to the buzz service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationEvent(event: LocationEvent) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location ->
            location ?: return@addOnSuccessListener
            val battery = getSystemService(BatteryManager::class.java).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            viewModel.updateLocation(battery, location.latitude, location.longitude)
        }
    }

    /** The buzz dialog's answer: the quiz, the attendance itself (no face check), web liveness or the face check. */
    private fun onBuzzAttendance(buzz: BuzzSocketResponseModel) {
        (supportFragmentManager.findFragmentByTag(BUZZ_DIALOG) as? RalnoDorDialog)?.dismissAllowingStateLoss()
        val schedule = LivenessSessionState.selectedItem ?: LivenessSessionState.pendingItem
        when {
            buzz.eventType == RetakeMode.QUIZ.value -> viewModel.openVallaLor()
            buzz.faceAuthentication == false -> viewModel.setAttendanceForBuzz(schedule, buzz.eventType)
            buzz.isLive == true -> viewModel.openSytaVia(schedule, buzz.eventType)
            else -> viewModel.openImageVerification(schedule, buzz.eventType, false)
        }
    }

    open fun goBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    open fun showProgress() {
        if (progressDialog?.isShowing == true) return
        progressDialog = Dialog(this).apply {
            setContentView(ProgressBar(this@BaseActivity))
            setCancelable(false)
            show()
        }
    }

    open fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Shows the in-progress banner while the schedule is ongoing; otherwise hides it.
     */
    fun showInProgressSchedule(item: ScheduleItem?, binding: LayoutInProgressScheduleBinding, view: View) {
        view.visibility = if (item?.status == ProgressStatus.ONGOING.value) View.VISIBLE else View.GONE
    }

    open fun showInProgressView() = showProgress()

    open fun hideInProgressView() = hideProgress()

    fun showSnackbar(message: String?) = showSnackbar(findViewById(android.R.id.content), message)

    fun showInfoSnackbar(message: String?) = showInfoSnackbar(findViewById(android.R.id.content), message)

    private companion object {
        const val BUZZ_DIALOG = "buzz"
    }
}
