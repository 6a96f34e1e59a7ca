package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.data.model.ProgressStatus
import app.navigation.NavigationCommand
import app.network.speed.SpeedTracker
import app.progress.ScheduleOnProgressEvent
import app.data.model.LivenessSessionState
import app.ui.navigate
import app.ui.util.showScheduleDetailSheet
import app.ui.util.showInfoSnackbar
import app.ui.util.showSnackbar
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding
import com.zalvario.module.core.events.BuzzEvent
import com.zalvario.module.core.events.PoorNetworkEvent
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onBuzzEvent(event: BuzzEvent) {
        EventBus.getDefault().removeStickyEvent(event)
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

}
