package app.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import app.navigation.NavigationCommand
import app.network.speed.SpeedTracker
import app.progress.ScheduleOnProgressEvent
import app.ui.navigate
import app.ui.showToast
import app.ui.util.getActivityContentView
import app.ui.util.showInfoSnackbar
import app.ui.util.showSnackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.apierror.ErrorReporter

/**
 * The base class for all fragments in the application.
 *
 * @constructor for creating base fragment
 * @param layout The layout ID of the fragment's UI.
 */
abstract class BaseFragment<T : BaseViewModel>(@LayoutRes layout: Int) : Fragment(layout) {
    protected val TAG: String = javaClass.simpleName
    abstract fun getViewModel(): T
    abstract fun getBinder(): (T) -> Unit
    abstract fun initViews()
    abstract fun onSpeedChanged(speed: SpeedTracker)


    protected var hostActivity: Activity? = null
        private set

    internal class FragmentCloseObserver : Observer<ErrorReporter> {
        override fun onChanged(o: ErrorReporter) {
            o?.logError()
        }
    }

    /**
     * Called when the network connection state changes
     */

    open fun onNetworkStateChanged(isConnected: Boolean) {

    }

    fun showNoNetworkBanner(uiTvNoNetworkConnection: AppCompatTextView){

        // getString and requireActivity throw once the fragment is detached, so nothing is done
        // unless it is added.
        if (activity != null && isAdded) {

            with(uiTvNoNetworkConnection){
                background =
                    ContextCompat.getDrawable(requireActivity(), DrawableRes.noNetworkBackground)

                text = getString(ResourceIds.noNetworkMessage)

                // Fade the banner out after a second
                Handler(Looper.getMainLooper()).postDelayed({
                    // Checked again because the fragment may be detached during the 1000 ms delay.
                    // The fade to alpha 0 takes 200 ms.
                    if (activity != null && isAdded) animate()
                        .setDuration(200).alpha(0F)
                }, 1000)
            }
        }
    }

    fun showConnectedBanner(uiTvNoNetworkConnection: AppCompatTextView) {

        if (activity != null && isAdded) {

            with(uiTvNoNetworkConnection){
                text=getString(ResourceIds.connectedMessage)

                background = ContextCompat.getDrawable(requireActivity(), DrawableRes.connectedBackground)

                // Fades back to full opacity over 200 ms. Unlike the no-network banner, nothing
                // hides it again here.
                animate().setDuration(200).alpha(1F)
            }
        }
    }

    /**
     * Ends the host activity's progress that onNavigateUp started (every caller pairs the two)
     */

    open fun goBack() {
        // Does nothing unless the host is a BaseActivity.
        if (hostActivity is BaseActivity<*>) (hostActivity as BaseActivity<*>).hideProgress()
    }

    /**
     * Handle the sticky schedule-on-progress event and consume it
     */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onScheduleOnProgress(event: ScheduleOnProgressEvent) {
        // A sticky event is delivered on register() if it was posted earlier. Removing it stops it
        // from being delivered again on the next onStart or to later subscribers.
        onProgressScheduled()
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Register to the event bus
     */

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so the fragment is registered at most once. This
        // matters because EventBus throws on a second register of the same subscriber.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregister from the event bus
     */

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called when a schedule-on-progress event arrives
     */
    open fun onProgressScheduled() {}

    /**
     * Subscribe to view model event inside ui
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        getBinder()(getViewModel())
        initViews()
    }

    /**
     * Hand the navigate-up processing to the host activity
     */

    open fun onNavigateUp() {
        // On a BaseActivity host this only calls showProgress. Otherwise it does nothing.
        if (hostActivity is BaseActivity<*>) (hostActivity as BaseActivity<*>).showProgress()
    }

    /**
     * Function for replace fragment destination
     */

    fun replaceFragment(navId: Int, fragment: Fragment, addToBackStack: Boolean = false) {
        try {
            // Every replaced fragment gets the fixed tag "TAG", and back stack entries use the
            // name "AddToStack". commit() runs the transaction later rather than immediately.
            val transaction = parentFragmentManager.beginTransaction().replace(navId, fragment, "TAG")
            if (addToBackStack) {
                transaction.addToBackStack("AddToStack")
            }
            transaction.commit()
        } catch (ill: IllegalStateException) {
            // The failure is logged and the transaction is dropped, so callers get no signal.
            Log.e(TAG, "replaceFragment: ", ill)
        } catch (ex: Exception) {
            Log.e(TAG, "replaceFragment: ", ex)
        }
    }

    /**
     * Show a snackbar on the activity content view
     */

    fun showSnackbar(message: String?) {
        val v = getActivityContentView()
        showSnackbar(v, message)
    }

    /**
     * Show an info snackbar on the activity content view
     */

    fun showInfoSnackbar(message: String?) {
        val v = getActivityContentView()
        showInfoSnackbar(v, message)
    }

    /**
     * Observe view model for messages and navigation events
     */

    private fun observeViewModel() =
        getViewModel().run {
            this.errorEvents.observe(viewLifecycleOwner, FragmentCloseObserver())
            this.messages.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(it: Any?) {
                    // Null values are skipped. A non-null value must be a Number holding a string
                    // resource id.
                    val messageId = (it ?: return) as Number
                    showInfoSnackbar(getString(messageId.toInt()))
                }
            })
            this.navigation.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(it: Any?) {
                    // Null values are skipped. Any other value must be a NavigationCommand.
                    val command = (it ?: return) as NavigationCommand
                    navigate(command)
                }
            })
        }

    /**
     * Save fragment host activity
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context is not an Activity.
        hostActivity = context as Activity
    }

    fun showToast(message: String) {
        // hostActivity is never reset in this class, so this only skips toasts before the first
        // attach.
        if (hostActivity != null) hostActivity!!.showToast(message)
    }
}
