/*
 * Provides a base for bottom sheet dialogs that inflate the given layout and connect to a view
 * model of type T. Once the view is created, it subscribes to the model's error, message and
 * navigation streams, then passes the model to the subclass binder and calls initViews, in that
 * order. Message values are shown as info snackbars on the host activity's content view, and
 * navigation commands are forwarded to navigate. Error reports are only logged. The host activity
 * is captured in onAttach.
 */
package app.ui.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import app.ids2.ExtraResourceIds
import app.navigation.NavigationCommand
import app.ui.navigate
import app.ui.util.getActivityContentView
import app.ui.util.showFailureSnackbar
import app.ui.util.showInfoSnackbar
import app.ui.util.showSnackbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.apierror.ErrorReporter

abstract class BaseBottomSheet<T : BaseViewModel>(@LayoutRes private val layout: Int) :
    BottomSheetDialogFragment() {
    protected val TAG: String = javaClass.simpleName

    /**
     * Assigned only in onAttach, so it is null until the fragment is attached.
     */
    protected var hostActivity: Activity? = null
        private set

    abstract val viewModel: T

    abstract fun initViews()

    abstract fun getBinder(): (T) -> Unit

    /**
     * Only calls logError on each report it receives.
     */
    internal class CloseObserver : Observer<ErrorReporter> {
        override fun onChanged(o: ErrorReporter) {
            o?.logError()
        }
    }

    fun showSnackbar(message: String?) {
        val v = getActivityContentView()
        showSnackbar(v, message)
    }

    fun showErrorSnackbar(message: String?) {
        val v = getActivityContentView()
        showFailureSnackbar(v, message)
    }

    fun showInfoSnackbar(message: String?) {
        val v = getActivityContentView()
        showInfoSnackbar(v, message)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must be an Activity; any other context makes this cast throw.
        hostActivity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel()
        // The binder is invoked once per view creation, after the observers are already attached.
        getBinder()(viewModel)
        initViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet theme comes from ExtraResourceIds. The transparent window background below
        // lets the inflated layout draw its own background.
        val dialog = BottomSheetDialog(requireContext(), ExtraResourceIds.bottomSheetDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog

    }

    private fun observeViewModel() {
        // The fragment itself is the lifecycle owner, so delivery follows the fragment's
        // lifecycle, not the view's.
        viewModel.errorEvents.observe(this, CloseObserver())
        viewModel.messages.observe(this, object : Observer<Any?> {
            override fun onChanged(it: Any?) {
                // A null value is ignored. Any non-null value must be a Number holding a string
                // resource id, or the cast throws.
                val messageId = (it ?: return) as Number
                showInfoSnackbar(getString(messageId.toInt()))
            }
        })
        viewModel.navigation.observe(this, object : Observer<Any?> {
            override fun onChanged(it: Any?) {
                val command = (it ?: return) as NavigationCommand
                navigate(command)
            }
        })
    }
}
