/*
 * Lets the user reach the verification screen only once camera permission is held. Each onStart
 * asks the view model to emit on trigger. The observer set up in the binder then checks the
 * permission. If it is already granted, the check goes straight to onPermissionResult; otherwise
 * it launches the system request, whose callback feeds the same method. A grant swaps in the
 * verification or camera screen, and a denial shows a dialog.
 */
package app.permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.binding.MinimalBinding
import app.ids2.IdRes
import app.ids2.R
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.network.speed.SpeedTracker
import app.text2.DashboardEvent
import app.ui.base.BaseFragment
import app.ui.showPermissionDialog
import app.viewmodel.CameraFragment
import app.viewmodel2.VerificationFragment
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CameraPermissionFragment : BaseFragment<PermissionsViewModel>(LayoutIds.fragmentPermissions) {

    @get:JvmName("permissionsViewModel")
    val viewModel: PermissionsViewModel by viewModel()

    override fun getViewModel(): PermissionsViewModel = viewModel

    private val binding by FragmentBindingProperty(MinimalBinding::bind)


    /**
     * Both paths end in onPermissionResult, the already-granted branch and the result of the
     * system request, so they act the same way.
     */
    private val permissionLauncher by lazy {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }
    }

    override fun initViews() {

    }
    companion object{
        fun create():CameraPermissionFragment{
            return CameraPermissionFragment()
        }
    }

    override fun getBinder(): PermissionsViewModel.() -> Unit = {
        // Registers the launcher before the fragment is started
        permissionLauncher
        trigger.observe(viewLifecycleOwner){
            // Null events are ignored. The event is passed on, but checkCameraPermission never
            // reads it.
            it?.let { checkCameraPermission(it) }
        }
    }


    override fun onSpeedChanged(speed: SpeedTracker) {
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the permission is checked again each time the fragment
        // becomes visible, for example after returning from the settings screen.
        viewModel.triggerPermissionCheck()
    }

    private fun checkCameraPermission(data: DashboardEvent) {
        if (ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onPermissionResult(true)
        }else{
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun openVerification(){
        // The cast throws if the host is not an ImageVerificationActivity. A null native-blink flag
        // counts as false.
        if ((hostActivity as ImageVerificationActivity).viewModel.getIsNativeBlink()==true) {
            // Only a flag of exactly true leads to VerificationFragment; false or null creates
            // CameraFragment with false.
            replaceFragment(
                R.id.fragment_container,
                VerificationFragment.create()
            )
        }else {
            replaceFragment(
                R.id.fragment_container,
                CameraFragment.newInstance(false)
            )
        }
    }

    private fun onPermissionResult(isGranted: Boolean){
        if (isGranted){
            openVerification()
        }else{
            // If the fragment has no context, the dialog is skipped and nothing happens on denial.
            context?.let { it.showPermissionDialog(it, getString(ResourceIds.permissionDenied)) }
        }

    }



}
