/*
 * Shows a dialog with a message and a button that opens this app's store listing. It tries the
 * market scheme first and falls back to the web store page when no app can handle that link. The
 * view model comes from Koin, and the dialog binds no state from it.
 */
package app.update

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.base.BaseDialogFragment
import app.ui.base.DefaultViewModel
import com.zalvario.module.core.R
import com.zalvario.module.core.delegate.FragmentBindingProperty

class AppUpdateDialog : BaseDialogFragment<DefaultViewModel>(R.layout.dialog_app_update) {
    /**
     * Resolved through Koin on first read, without locking, from this dialog's own ViewModelStore
     * with no qualifier, extras or parameters.
     */
    override val viewModel: DefaultViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyProvider(this, null, FragmentProvider(this), null, null)
    )
    /**
     * Binds the dialog_app_update layout's view to DialogAppUpdateBinding through
     * ViewBindingFactory.
     */
    private val binding by FragmentBindingProperty(ViewBindingFactory)
    private var message: String = ""

    override fun initViews() {
        binding.subtitleText.text = message
        binding.actionButton.setOnClickListener {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context?.packageName}")
                )
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No store app handles the market link, open the store page in a browser instead
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${context?.packageName}")
                )
                startActivity(intent)
            }
        }
    }

    /**
     * Returns a handler whose applyState does nothing with the view model.
     */
    override fun getBinder(): (DefaultViewModel) -> Unit = EmptyStateHandler

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A touch outside the dialog window leaves the dialog open.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
