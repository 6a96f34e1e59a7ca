/*
 * Drives a CameraX face-capture screen: it binds preview, still-capture and RGBA analysis use
 * cases to the fragment, and turns analysis frames into a blink state that decides when the
 * capture button appears. Each analysis frame is copied into one shared bitmap. Depending on
 * viewModel.isPreferenceSet, that bitmap goes either straight to ML Kit face detection or first
 * through a TensorFlow Lite classifier, whose confident match hands the collected bitmaps to
 * DrasaNorFragment. The volatile flags isImageBusy and isCaptureInProgress, together with
 * pendingImageClose, keep at most one frame and one face detection in flight at a time. A capture
 * click saves a photo file, sometimes passes it as base64 to JavaScript in a shared WebView, then
 * replaces this fragment with ImageProcessingFragment.
 */
package app.viewmodel

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import app.common.types.Permission
import app.data.model.ConnectivityState
import app.data.model.LocationMode
import app.data.model.WebViewHolder
import app.ids2.R
import app.imageprocessing.ImageProcessingFragment
import app.imageverification.ImageClassifierHelper
import app.imageverification.ImageClassifierListener
import app.network.speed.SpeedTracker
import app.permissions.CameraPermissionFragment
import app.preferences.AppPreferences
import app.preferences.PermissionRequester
import app.ui.readAsBase64
import app.ui.setGone
import app.ui.show
import app.ui.base.BaseFragment
import app.ui.util.createPhotoFile
import app.ui.util.formatLabel
import app.ui.util.hideInfoViews
import app.ui.util.rotateBitmap
import com.zalvario.module.core.databinding.FragmentCameraBinding
import app.ui.util.showInfoSheet
import app.ui.util.showInfoViews
import app.ui.util.showNoCameraDialog
import drasanor.DrasaNorFragment

import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity

import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.tensorflow.lite.task.vision.classifier.Classifications

/**
 * Implements ImageClassifierListener so imageClassifierHelper reports back through onClassified
 * and onError; both handlers post their work to the UI thread before touching views or flags.
 */
class CameraFragment : BaseFragment<BlinkViewModel>(R.layout.fragment_camera),
    ImageClassifierListener {

    // Core lazy bindings
    private val binding by lazy { FragmentCameraBinding.bind(requireView()) }
    /**
     * Used to register and unregister displayListener; lazy so it is looked up only once a context
     * exists.
     */
    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    /**
     * Single thread that runs both the analyzer callback and the takePicture callback. It is shut
     * down in onDestroy rather than onDestroyView.
     */
    private val cameraExecutor by lazy {
        Executors.newSingleThreadExecutor()
    }
    private val permissionHelper by lazy {
        PermissionRequester(this)
    }

    /**
     * Checked on every onResume; without CAMERA the fragment is replaced by
     * CameraPermissionFragment.
     */
    private val requiredPermissions = listOf(Permission.CAMERA)
    private lateinit var imageClassifierHelper: ImageClassifierHelper
    /**
     * Created in onViewCreated and closed in onDestroyView, so it must not be used once the view
     * is gone.
     */
    private lateinit var faceDetector: FaceDetector

    companion object {
        /**
         * Stores the flag under "isFaceReRegister", which onCreate copies into viewModel.blinked;
         * a fragment created without arguments gets false.
         */
        fun newInstance(isFaceReRegister: Boolean) = CameraFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFaceReRegister", isFaceReRegister)
            }
        }
    }

    // Core ViewModel
    @get:JvmName("blinkViewModel")
    val viewModel: BlinkViewModel by viewModel()

    override fun getViewModel(): BlinkViewModel = viewModel

    /**
     * Wires only the back and information icons; the capture button's listener is set in
     * updateAttendanceInfo.
     */
    override fun initViews() {
        binding.imageFirst.setOnClickListener(::onBackClicked)
        binding.uiIvInformation.setOnClickListener(::onRetryClicked)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateAttendanceInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A true value makes takePhoto always read the photo as base64, and makes validateWithJs
        // call getDescriptor instead of validateByString.
        viewModel.blinked = arguments?.getBoolean("isFaceReRegister") ?: false
    }

    override fun onSpeedChanged(speedTracker: SpeedTracker) {}

    /**
     * Shows the capture button only when a blink was seen and either the preference is inactive or
     * the host already holds a user image; otherwise setGone removes it. Example: isBlinked true,
     * isPreferenceActive true, getUserImage() null gives false, so the button stays gone. The cast
     * assumes the host is ImageVerificationActivity.
     */
    override fun getBinder(): BlinkViewModel.() -> Unit = {
        blinkState.observe(viewLifecycleOwner) { isBlinked ->
            binding.uiCameraCapture.also { btn ->
                (isBlinked && (!viewModel.isPreferenceActive || (hostActivity as ImageVerificationActivity).viewModel.getUserImage() != null))
                    .takeIf { it }?.let { btn.show() } ?: btn.setGone()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener and face detector share the view's lifetime. After this, no rotation callbacks
        // reach a destroyed view.
        displayManager.unregisterDisplayListener(displayListener)
        faceDetector.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a permission revoked while paused also leads to the permission
        // fragment.
        if (!permissionHelper.hasPermissions(requiredPermissions)) {
            hostActivity?.runOnUiThread { navigateToNext() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before setupCamera so the classifier exists before analysis frames can arrive.
        imageClassifierHelper =
            ImageClassifierHelper(context = requireContext(), listener = this, modelName = "model.tflite")
        // A null handler delivers display callbacks on the calling thread's looper, here the main
        // thread.
        displayManager.registerDisplayListener(displayListener, null)
        // Read once the preview is attached. If it still has no display, -1 is stored, and
        // onDisplayChanged then matches no display.
        binding.previewView.post { displayId = binding.previewView.display?.displayId ?: -1 }
        updateAttendanceInfo()
        // Classification mode is what supplies the eye-open probabilities logged in detectFaces.
        faceDetector = FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .build()
        )
        setupCamera()
    }

    private fun updateAttendanceInfo() {
        // Attendance info is shown differently for remote sessions
        if (LocationMode.REMOTE.value == context?.let { AppPreferences(it).sessionType }) {
            showInfoViews(binding.uiTvAttendanceInfo, binding.uiIvInformation)
        } else {
            hideInfoViews(binding.uiTvAttendanceInfo, binding.uiIvInformation)
        }
        // Reassigned on every call, including after configuration changes; each call replaces the
        // previous listener with the same handler.
        binding.uiCameraCapture.setOnClickListener(::onCaptureClicked)
    }

    // --- Click handlers ---
    private fun onCaptureClicked(view: View) {
        // Disabled so a second capture cannot start while one is saving; only takePhoto's onError
        // re-enables it, since success navigates away.
        binding.uiCameraCapture.isEnabled = false
        takePhoto()
    }

    private fun onRetryClicked(view: View) {
        binding.uiTvAttendanceInfo.setText(getString(R.string.picture_not_match))
        // The callback given to showInfoSheet restores the take_photo prompt; with no context no
        // sheet is shown and the not-match text stays.
        context?.let { showInfoSheet(it) { binding.uiTvAttendanceInfo.setText(getString(R.string.take_photo)) } }
    }

    /**
     * The cast throws if the host is not ImageVerificationActivity.
     */
    private fun onBackClicked(view: View) {
        (hostActivity as ImageVerificationActivity).finish()
    }

    // --- Core camera vars ---
    private var lensFacing: Int = 0
    /**
     * The use-case fields are assigned in bindCameraUseCases and stay null until the provider is
     * ready, which is why takePhoto and displayListener use safe calls.
     */
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var camera: Camera? = null
    /**
     * hasFrontCamera and hasBackCamera return false while this is null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Allocated on the first analysis frame at that frame's size and overwritten in place by later
     * frames; isImageBusy keeps new frames out while the classifier still holds it.
     */
    private lateinit var bitmapBuffer: Bitmap
    /**
     * Display id of the preview once laid out; -1 until then.
     */
    private var displayId: Int = -1
    /**
     * Collects frames that passed the classifier threshold; the whole list goes to
     * DrasaNorFragment.
     */
    private val capturedBitmaps = ArrayList<Bitmap>()

    // Set while an analysis frame is being processed; further frames are dropped
    @Volatile
    private var isImageBusy = false
    /**
     * True while an ML Kit detection runs; onFrameReady drops frames while it is set, and both
     * detection outcomes clear it.
     */
    @Volatile
    private var isCaptureInProgress = false
    // Closes the current analysis frame and allows the next one
    @Volatile
    private var pendingImageClose: Runnable? = null

    /**
     * Updates only capture and analysis target rotation; the preview and the rotation captured by
     * the analyzer lambda keep their bind-time values.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        override fun onDisplayChanged(displayId: Int) {
            // view is null after onDestroyView, so late callbacks do nothing.
            view?.let { v ->
                if (displayId == this@CameraFragment.displayId) {
                    Log.d(TAG, "Rotation changed: ${v.display?.rotation}")
                    // Falls back to 0, Surface.ROTATION_0, when the view has no display.
                    imageCapture?.setTargetRotation(v.display?.rotation ?: 0)
                    imageAnalysis?.setTargetRotation(v.display?.rotation ?: 0)
                }
            }
        }
    }

    // Camera init
    private fun setupCamera() {
        // The provider future completes asynchronously; its listener runs on the main executor so
        // onCameraProviderReady can touch views.
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener(
            { onCameraProviderReady(future) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun onCameraProviderReady(future: ListenableFuture<ProcessCameraProvider>) {
        // The listener fires only after completion, so get returns at once or throws if the future
        // failed.
        cameraProvider = future.get()
        if (!hasFrontCamera() && !hasBackCamera()) {
            showNoCameraDialog(requireContext()) { viewModel.onCameraUnavailable() }
            return
        }
        // Front lens is preferred; back is used only when no front camera exists.
        lensFacing = when {
            hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
            hasBackCamera() -> CameraSelector.LENS_FACING_BACK
            else -> {
                Toast.makeText(requireContext(), "camera disabled for this application", Toast.LENGTH_SHORT).show()
                viewModel.onCameraUnavailable(); -1
            }
        }
        bindCameraUseCases()
    }

    private fun hasFrontCamera(): Boolean = cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    private fun hasBackCamera(): Boolean = cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    private fun logError(msg: String) { Log.d(TAG, "onError: $msg") }

    // Image analysis and capture
    private fun onImageAnalysis(image: ImageProxy, rotation: Int) {
        // Runs on cameraExecutor for each frame. A frame that arrives while another is still in
        // process is closed at once. Otherwise the busy flag is set and pendingImageClose is
        // armed, so whichever path finishes the frame releases it and clears the flag.
        if (isImageBusy) { image.close(); return }
        isImageBusy = true
        pendingImageClose = Runnable { releaseImage(image) }
        ensureBitmapAndCopy(image, rotation)
    }

    private fun releaseImage(image: ImageProxy) { image.close(); isImageBusy = false }

    private fun copyImageToBitmap(image: ImageProxy, rotation: Int) {
        image.use {
            // With OUTPUT_IMAGE_FORMAT_RGBA_8888 plane 0 holds all pixels; rewinding makes the
            // copy start at its beginning.
            val buffer = it.planes[0].buffer; buffer.rewind()
            bitmapBuffer.copyPixelsFromBuffer(buffer)
        }
        // Without a preference the frame goes straight to face detection; with one it is
        // classified first and the answer returns via onClassified or onError.
        if (!viewModel.isPreferenceSet) {
            onFrameReady(bitmapBuffer)
        } else {
            binding.previewView.isEnabled = false
            imageClassifierHelper.classify(bitmapBuffer, rotation)
        }
    }

    private fun ensureBitmapAndCopy(image: ImageProxy, rotation: Int) {
        if (!::bitmapBuffer.isInitialized) {
            bitmapBuffer = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        }
        copyImageToBitmap(image, rotation)
    }

    /** Called by classifier listener */
    override fun onClassified(results: List<Classifications>?, inferenceTime: Long, image: Bitmap?) {
        // A null image skips inspection and only releases the pending frame.
        hostActivity?.runOnUiThread { image?.let { findCategoryAndIndex(results, it) } ?: runPendingImageClose() }
    }

    /**
     * Accepts a frame only when the first result's top category has index 0 and score at least
     * 0.99: 0.995 passes, 0.989 does not. Anything else, including empty results, goes on to
     * onFrameReady. Acceptance does not release the pending frame, so isImageBusy stays set and
     * later frames are dropped while the fragment is replaced.
     */
    private fun findCategoryAndIndex(results: List<Classifications>?, image: Bitmap) {
        if (!results.isNullOrEmpty()) {
            val topCat = results[0].categories
            if (topCat.isNotEmpty() && topCat[0].index == 0 && topCat[0].score >= 0.99) {
                Log.d(TAG, "findCategoryAndIndex: index: ${results[0].categories[0].index} - score: ${topCat[0].score}")
                // Same 270-degree rotation that onFrameReady applies before detection.
                val rotated = image.rotateBitmap(270f)
                capturedBitmaps.add(rotated)
                // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed first;
                // the schedule id may be null.
                lifecycleScope.launch {
                    val scheduleItem = (hostActivity as ImageVerificationActivity).viewModel.getScheduleItem()
                    replaceFragment(
                        R.id.fragment_container,
                        DrasaNorFragment.newInstance(capturedBitmaps, scheduleItem?.scheduleId, buildWatermarkText())
                    )
                }
            } else {
                onFrameReady(image)
            }
        } else {
            onFrameReady(image)
        }
    }

    override fun onError(error: String) {
        // Errors only log and release the pending frame so the analyzer can accept the next one.
        hostActivity?.runOnUiThread { logError(error); runPendingImageClose() }
    }

    /**
     * Called on cameraExecutor from copyImageToBitmap and on the UI thread from
     * findCategoryAndIndex. The frame is always released here, before detection starts, so
     * analysis continues while ML Kit works.
     */
    private fun onFrameReady(image: Bitmap) {
        if (isCaptureInProgress) { runPendingImageClose(); return }
        isCaptureInProgress = true
        runPendingImageClose()
        detectFaces(image.rotateBitmap(270f))
    }

    private fun runPendingImageClose() { pendingImageClose?.run() }

    private fun detectFaces(image: Bitmap) {
        // Rotation 0 because the caller already rotated the bitmap.
        faceDetector.process(InputImage.fromBitmap(image, 0))
            .addOnSuccessListener { faces ->
                faces.forEach { f ->
                    Log.d("TAG", "analyze: ${f.leftEyeOpenProbability}   ${f.rightEyeOpenProbability}")
                    // Any detected face sets the blink state to true, whatever its eye
                    // probabilities; with zero faces the state is unchanged.
                    viewModel.setBlinkStateValue(true)
                }
                // Cleared here after a successful detection, and in onFaceDetectionFailed after a failure.
                isCaptureInProgress = false
            }
            .addOnFailureListener(::onFaceDetectionFailed)
    }

    /**
     * A failed detection still sets the blink state to true, so the capture button can appear even
     * when detection cannot run.
     */
    private fun onFaceDetectionFailed(it: Exception) {
        Log.d("TAG", "face detection : ${it.message}")
        isCaptureInProgress = false
        viewModel.setBlinkStateValue(true)
    }

    private fun takePhoto() {
        // If use cases were never bound nothing happens, and the button disabled by
        // onCaptureClicked stays disabled.
        val imgCap = imageCapture ?: return
        val photoFile = createPhotoFile(context)
        val metadata = ImageCapture.Metadata().apply { isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT }
        val opts = ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()
        // Callbacks arrive on cameraExecutor, so UI work is posted to the UI thread.
        imgCap.takePicture(opts, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // Falls back to the file's uri when savedUri is null.
                val uri = output.savedUri ?: Uri.fromFile(photoFile)
                Log.d(TAG, "Photo capture succeeded: $uri")
                hostActivity?.runOnUiThread {
                    // The base64 step runs only offline or when re-registering. Navigation happens
                    // in every case, without waiting for evaluateJavascript, which returns its
                    // result asynchronously.
                    if (viewModel.preferenceText == ConnectivityState.OFFLINE.value || viewModel.blinked) {
                        val base64 = requireContext().readAsBase64(uri)
                        Log.e(TAG, "onImageSaved: length=${base64?.length}")
                        base64?.let { img ->
                            validateWithJs(img, viewModel.preferenceLabel.formatLabel())
                        }
                    }
                    replaceFragment(R.id.fragment_container, ImageProcessingFragment.newInstance(photoFile.absolutePath, viewModel.blinked))
                }
            }
            override fun onError(exc: ImageCaptureException) {
                Log.e(TAG, "Photo capture failed: ${exc.message}")
                // Re-enables the button that onCaptureClicked disabled.
                hostActivity?.runOnUiThread { binding.uiCameraCapture.isEnabled = true }
            }
        })
    }

    private fun navigateToNext() {
        replaceFragment(R.id.fragment_container, CameraPermissionFragment.create())
    }

    private fun buildWatermarkText(): String {
        // Day/month/year with 12-hour time and an AM/PM marker, in the default locale.
        val ts = SimpleDateFormat("dd/MM/yyyy hh:mm a").format(Date())
        val scheduleItem = (hostActivity as ImageVerificationActivity).viewModel.getScheduleItem()
        // Uses the first staff entry; any null part becomes the text "null" through string
        // templates.
        val fullName = "${scheduleItem?.staffs?.get(0)?.staffName?.firstName} ${scheduleItem?.staffs?.get(0)?.staffName?.lastName}"
        return getString(R.string.watermark_text, fullName, ts)
    }

    /**
     * preference is inserted into the script text as it stands, so it must already be a valid
     * JavaScript expression. Nothing runs when WebViewHolder has no WebView.
     */
    private fun validateWithJs(base64Image: String, preference: String) {
        if (viewModel.blinked) {
            WebViewHolder.webView?.evaluateJavascript(
                "getDescriptor('data:image/png;base64,$base64Image');") { onJsCallbackResult(it) }
        } else {
            WebViewHolder.webView?.evaluateJavascript(
                "validateByString('data:image/png;base64,$base64Image',$preference);") { onValidationResult(it) }
        }
    }

    private fun onJsCallbackResult(result: String) {}
    private fun onValidationResult(result: String) {}

    private fun bindCameraUseCases() {
        // API 30 and above read the current window bounds; older versions read the default
        // display's real metrics.
        val metrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            getWindowScreenSize() else getLegacyScreenSize()
        val aspectRatio = computeAspectRatio(metrics.width, metrics.height)
        Log.d(TAG, "Preview aspect ratio: $aspectRatio")
        // Read once; the analyzer lambda below keeps this value for the classifier even after
        // displayListener retargets the use cases.
        val rotation = binding.previewView.display?.rotation ?: Surface.ROTATION_0
        // Throws IllegalStateException if called before the provider is ready.
        val provider = cameraProvider ?: error("Camera initialization failed.")
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // Build preview use case
        preview = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .build()
        // Build image capture use case
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .build()
        // Build image analysis use case
        val imgAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()
        imgAnalysis.setAnalyzer(cameraExecutor) { image -> onImageAnalysis(image, rotation) }
        imageAnalysis = imgAnalysis
        // Clears any earlier binding before the three new use cases are bound.
        provider.unbindAll()
        try {
            // Tied to the fragment's lifecycle, so CameraX starts and stops the camera with it; a
            // binding failure is only logged and no camera runs.
            camera = provider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageCapture,
                imageAnalysis
            )
            // Attached after binding so the preview streams into previewView.
            preview?.setSurfaceProvider(binding.previewView.surfaceProvider)
        } catch (e: Exception) {
            Log.e(TAG, "Use case binding failed", e)
        }
    }

    private fun computeAspectRatio(width: Int, height: Int): Int {
        // Compares the long-to-short side ratio with 4:3 and 16:9, and ties go to 4:3. Example:
        // 2400x1080 gives 2.22, with distances 0.89 and 0.44, so RATIO_16_9; 1600x1200 gives 1.33
        // and RATIO_4_3. A zero side gives an infinite ratio, both distances are infinite, and the
        // tie yields RATIO_4_3.
        val ratio = max(width, height).toDouble() / min(width, height)
        val four = 4.0 / 3.0
        val six = 16.0 / 9.0
        return if (abs(ratio - four) <= abs(ratio - six)) AspectRatio.RATIO_4_3
        else AspectRatio.RATIO_16_9
    }

    private fun getLegacyScreenSize(): Size {
        val defaultDisplay = requireContext().getSystemService(WindowManager::class.java).defaultDisplay
        // Falls back to the system resources' metrics when there is no default display.
        val dm = if (defaultDisplay != null) {
            DisplayMetrics().also { defaultDisplay.getRealMetrics(it) }
        } else {
            Resources.getSystem().displayMetrics
        }
        return Size(dm.widthPixels, dm.heightPixels)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getWindowScreenSize(): Size {
        // Window bounds include the areas under the system bars.
        val mets = requireContext().getSystemService(WindowManager::class.java).currentWindowMetrics
        return Size(mets.bounds.width(), mets.bounds.height())
    }
}
