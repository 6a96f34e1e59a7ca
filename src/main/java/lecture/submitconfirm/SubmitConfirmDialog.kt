/*
 * Bottom sheet that asks the user to confirm a submission. The caller assigns onConfirm before
 * showing it. The negative button runs the callback and then closes the sheet. The positive button
 * only closes it.
 */
package lecture.submitconfirm

import app.ui.base.BaseBottomSheet
import app.ui.base.DefaultViewModel
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.SubmitActivityConfirmDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubmitConfirmDialog : BaseBottomSheet<DefaultViewModel>(R.layout.submit_activity_confirm_dialog) {

    private val binding by FragmentBindingProperty { SubmitActivityConfirmDialogBinding.bind(it) }
    var onConfirm: () -> Unit = {}
    override fun initViews() {
        // onConfirm runs before dismiss, so the callback sees the sheet still attached.
        binding.negativeButton.setOnClickListener {
            onConfirm()
            dismiss()
        }
        binding.positiveButton.setOnClickListener {
            dismiss()
        }
    }

    override fun getBinder(): (DefaultViewModel.() -> Unit) = {

    }

    override val viewModel: DefaultViewModel by viewModel<DefaultViewModel>()
}
