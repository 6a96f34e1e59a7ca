/*
 * Provides the same view-model wiring as the bottom sheet base, but for a plain DialogFragment. It
 * inflates the given layout, registers error, message and navigation observers, then hands the
 * model to the subclass binder and calls initViews. The dialog comes from the superclass and is
 * then given no title and a transparent window background. Message ids become info snackbars on
 * the activity content view, and navigation commands go to navigate.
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.ui.navigate
import app.ui.util.getActivityContentView
import app.ui.util.showInfoSnackbar
import app.navigation.NavigationCommand
import ui.apierror.ErrorReporter

abstract class BaseDialogFragment<T : BaseViewModel>(@LayoutRes private val layoutId: Int) :
    DialogFragment() {
    protected val TAG: String = javaClass.simpleName
    protected var hostActivity: Activity? = null
        private set

    abstract val viewModel: T

    abstract fun initViews()

    abstract fun getBinder(): (T) -> Unit

    fun showInfoSnackbar(message: String?) {
        val v = getActivityContentView()
        showInfoSnackbar(v, message)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the attaching context is not an Activity.
        hostActivity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel()
        getBinder()(viewModel)
        initViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title feature is requested before the dialog is returned, so the layout can take the
        // whole window.
        with(super.onCreateDialog(savedInstanceState)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return this
        }
    }

    private fun observeViewModel() {
        // viewModel is read once here, and all three observers attach to that same instance.
        val model = viewModel
        model.errorEvents.observe(this, DialogCloseObserver())
        model.messages.observe(this, object : Observer<Any?> {
            override fun onChanged(it: Any?) {
                // A null value is skipped. Otherwise the value must be a Number naming a string
                // resource.
                val messageId = (it ?: return) as Number
                showInfoSnackbar(getString(messageId.toInt()))
            }
        })
        model.navigation.observe(this, object : Observer<Any?> {
            override fun onChanged(it: Any?) {
                val command = (it ?: return) as NavigationCommand
                navigate(command)
            }
        })
    }

    /**
     * Only logs each error report.
     */
    internal class DialogCloseObserver : Observer<ErrorReporter> {
        override fun onChanged(o: ErrorReporter) {
            o?.logError()
        }
    }
}
