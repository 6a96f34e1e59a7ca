/*
 * Drives face verification for attendance: it compares a newly captured face with the user's
 * stored face, shows the outcome, and then starts or marks attendance. onCreate copies data from
 * the host ImageVerificationActivity into the view model. If the face is registered,
 * initializeModels builds the detector, classifier, recognizer and shared bitmap buffers, then
 * enrols the stored user image through registerFace, detectFace, recognizeFace and updateResults.
 * A processed image from the view model is then classified for glasses, and onClassified runs the
 * same pipeline in verify mode, ending in checkForComparison. WebView messages arriving over
 * EventBus can also mark the face verified or not, or carry a descriptor to register.
 */
package app.imageprocessing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.IdRes
import app.ids2.R
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.data.model.LocationMode
import app.events.BuzzListenerHolder
import app.imageverification.ImageClassifierHelper
import app.imageverification.ImageClassifierListener
import app.network.speed.SpeedTracker
import app.quickfacial.QuickFacialFragment
import app.recognition.FaceRecognizer
import app.recognition.FaceRecognizerFactory
import app.recognition.Recognition
import app.ui.base.BaseFragment
import app.ui.bindText
import app.ui.enable
import app.ui.getColorCompat
import app.ui.isFalseCommuted
import app.ui.makeFragmentStatusBarTransparent
import app.ui.setGone
import app.ui.setMarginsPx
import app.ui.show
import app.ui.toJson2
import app.ui.util.createFitMatrix
import app.ui.util.scaleBitmap
import app.ui.util.showOtpBottomSheet
import app.viewmodel.CameraFragment
import com.bumptech.glide.Glide
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.databinding.FragmentImageProcessingBinding
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.events.RetakeAttendanceMarkedEvent
import com.zalvario.module.core.events.StudentAttendanceMarkedEvent
import com.zalvario.module.core.events.WebViewEvent
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import com.zalvario.module.core.ui.imageprocessing.quickfacial.FaceReRegisterResponse
import com.google.gson.Gson
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.LinkedList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.tensorflow.lite.task.vision.classifier.Classifications
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Listens for classifier callbacks through onClassified and onError. Every hostActivity cast
 * assumes the fragment sits in an ImageVerificationActivity, so any other host throws
 * ClassCastException.
 */
class ImageProcessingFragment :
    BaseFragment<ImageProcessingViewModel>(LayoutIds.fragmentImageProcessing), ImageClassifierListener {

    private val binding by FragmentBindingProperty(FragmentImageProcessingBinding::bind)

    @get:JvmName("imageProcessingViewModel")
    val viewModel: ImageProcessingViewModel by viewModel()

    override fun getViewModel(): ImageProcessingViewModel = viewModel

    /**
     * The three bitmaps below stay null until initializeModels allocates them, and the pipeline
     * dereferences them with !!, so registerFace must not run before initializeModels.
     * faceCropBitmap is the 112x112 recognizer input and is overwritten on every recognition.
     */
    private var faceCropBitmap: Bitmap? = null
    /**
     * Half-size detection buffer (240x320 with the defaults), reused by both the enrolment and the
     * verification passes.
     */
    private var scaledPreviewBitmap: Bitmap? = null
    /**
     * Full preview-size buffer (480x640 with the defaults) that face boxes are mapped into before
     * cropping.
     */
    private var previewBitmap: Bitmap? = null

    private lateinit var imageClassifierHelper: ImageClassifierHelper

    private lateinit var faceDetector: FaceDetector
    private var faceRecognizer: FaceRecognizer? = null

    /**
     * Built by createFitMatrix from the preview size to the half size; scaledToPreviewMatrix is
     * its inverse and maps detector boxes back to preview coordinates.
     */
    private var previewToScaledMatrix: Matrix? = null
    private var scaledToPreviewMatrix: Matrix? = null

    /**
     * Sets the sizes of the buffers, the target size when registerFace upscales portrait images,
     * and the mirror axis in recognizeFace.
     */
    private var previewWidth = 480
    private var previewHeight = 640

    /**
     * Every observer below skips null values, so only a real emission moves the UI or the flow
     * forward.
     */
    override fun getBinder(): (ImageProcessingViewModel) -> Unit = { vm: ImageProcessingViewModel ->
        vm.message.observe(this) {
            it.takeIf { it != null }?.run { displayImage(this) }
        }

        vm.statusView.observe(this) {
            it.takeIf { it != null }?.run { binding.uiTvProgressStatus.bindText(this) }
        }

        vm.statusIcon.observe(this) {
            it.takeIf { it != null }?.run {
                binding.uiIvImageVerification.visibility = View.VISIBLE
                binding.uiIvImageVerification.setImageResource(it)
            }
        }

        vm.statusTextId.observe(this) {
            it.takeIf { it != null }?.let {
                binding.cardView.setStrokeColor(
                    context?.getColorCompat(it) ?: ColorRes.defaultColor
                )
            }
        }

        vm.matchedState.observe(this) {
            it.takeIf { it != null }?.run { updateVerificationUi(it) }
        }

        vm.startAttendanceResult.observe(this) {
            it.takeIf { it != null }?.run { handleStartAttendanceResponse(it) }
        }

        vm.markAttendanceResult3.observe(this) {
            // Any non-null result counts as success here: a retake event is posted and the host is
            // finished without looking inside the value.
            it.takeIf { it != null }?.let {
                EventBus.getDefault().post(RetakeAttendanceMarkedEvent(true))
                (hostActivity as ImageVerificationActivity).finish()
            }
        }

        vm.openDashboardEventLV.observe(this) {
            it.takeIf { it != null }?.let { showNotVerified() }
        }

        vm.processedImageLV.observe(this) {
            // Classification runs asynchronously; its result comes back through onClassified,
            // which continues verification.
            it.takeIf { it != null }?.run {
                imageClassifierHelper.classify(it, 1)
            }
        }

        vm.faceRegistrationResult.observe(this) {
            it.takeIf { it != null }?.run { handleFaceReRegisterResponse(it) }
        }
    }

    /**
     * May be called off the main thread, so the work is posted to the UI thread. A null image ends
     * the flow silently, and nothing is shown.
     */
    override fun onClassified(
        results: List<Classifications>?,
        inferenceTime: Long,
        image: Bitmap?
    ) {
        hostActivity?.runOnUiThread {
            Log.d("TAG", "onResults: $results")
            image?.let { findCategoryAndIndex(results, it) }
        }
    }

    override fun onError(error: String) {
        hostActivity?.runOnUiThread {
            Log.d(TAG, "onError: $error")
        }
    }

    override fun onSpeedChanged(speed: SpeedTracker) {

    }

    /**
     * Reads the descriptor and schedule item from the host's view model, so the host must already
     * be attached. If there are no arguments, the path is null and isImageRegistered is false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.facialDescriptor = (hostActivity as ImageVerificationActivity).viewModel.getFacialEmail()
        viewModel.scheduleItem = (hostActivity as ImageVerificationActivity).viewModel.getScheduleItem()
        viewModel.registeredImagePath = arguments?.getString(EXTRA_IMAGE_PATH)
        viewModel.isImageRegistered = arguments?.getBoolean(EXTRA_IS_FACE_RE_REGISTER, false) ?: false
    }

    /**
     * Being sticky, this also receives an event posted before subscription. The event is removed
     * at the end so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageReceived(event: WebViewEvent) {
        Log.e("messagefromwebview", event.message)
        // Messages are matched exactly as spelled. Anything unmatched falls through to the
        // descriptor branch.
        when (event.message) {
            "facesuccess" -> {
                Log.e("onMessageFromLocalWeb","Face Verify Successfully")
                showVerified()
            }
            "facefailure" -> {
                Log.e("onMessageFromLocalWeb","Face Verify Failed")
                showNotVerified()
            }
            "descriptorFailed" -> {
                // Leaves the user at an error state with the retry and re-register buttons
                // visible.
                binding.uiClImageProgress.setGone()
                binding.uiTvProgressStatus.show()
                binding.uiBtnRetry.show()
                binding.uiBtnReRegister.show()
                binding.uiIvImageVerification.show()

                binding.uiBtnRetry.enable()
                binding.uiBtnRetry.text = getString(ResourceIds.retryButtonText)

                binding.uiBtnRetry.setTextColor(
                    ContextCompat.getColor(binding.uiBtnRetry.context, ColorRes.defaultColor))
                binding.uiBtnRetry.setBackgroundColor(
                    ContextCompat.getColor(binding.uiBtnRetry.context, ColorRes.background1))

                binding.uiTvProgressStatus.text = getString(ResourceIds.faceNotClear)
                binding.uiTvProgressStatus.setTextColor(
                    ContextCompat.getColor(binding.uiTvProgressStatus.context, ColorRes.statusError))

                binding.uiIvImageVerification.setImageResource(DrawableRes.ic_error)
                binding.cardView.setStrokeColor(
                    context?.getColorCompat(ColorRes.statusError) ?: ColorRes.defaultColor
                )
                showInfoSnackbar("Your face is not clear Please re-register again")
                Log.e("messagefromwebview", "descriptorFailed Received")
            }
            "Libraries Loaded" -> {
                Log.e("onMessageFromLocalWeb","Facial Libraries Loaded")
            }
            "Libraries Not Loaded" -> {
                Log.e("onMessageFromLocalWeb","Facial Libraries Not Loaded")
            }
            "inital-facesuccess" -> {
                Log.e("onMessageFromLocalWeb","Initial Face Verify Successfully")
            }
            "inital-failiure" -> {
                Log.e("onMessageFromLocalWeb","Initial Face Verify Failed")
            }
            else ->{
                // Any other message is treated as a face descriptor, but only in re-registration
                // mode; otherwise it is only removed.
                if (viewModel.isImageRegistered){
                    Log.e("facedescriptor", Gson().toJson(event.message))
                    binding.uiClImageProgress.show()
                    binding.uiTvProgressStatus.show()
                    binding.uiBtnRetry.setGone()

                    // Gson serialises the String as a JSON string literal, so it gains surrounding
                    // quotes and escaping. For example, abc becomes "abc" including the quotes.
                    val faceDescriptor = Gson().toJson(event.message)
                    viewModel.registerFace(requireActivity(),faceDescriptor)
                }
            }
        }

        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Models and the enrolment pass are built only for a registered face; otherwise the
        // buffers stay null.
        if (viewModel.isFaceRegistered){
            initializeModels()
        }

        setupToolbar()

        // Re-registration posts the image path. Otherwise an empty descriptor string leads to the
        // re-register prompt, while a null or non-empty one goes on to processImage.
        if(viewModel.isImageRegistered){
            viewModel.postImagePath()
        }else{
            val email = viewModel.sessionRepository.getStudentDescriptors()
            if (email?.isEmpty() == true){
                showReRegisterPrompt(viewModel.registeredImagePath)
            }else{
                viewModel.processImage(requireActivity())
            }
        }
    }

    override fun initViews() {
        binding.imageSecond.setOnClickListener {
            hostActivity?.finish()
        }

        binding.uiBtnRetry.setOnClickListener {
            navigateToCaptureScreen()
        }

        binding.uiBtnReRegister.setOnClickListener {
            // The true flag opens the camera for re-registration, while retry passes false.
            replaceFragment(R.id.fragment_container, CameraFragment.newInstance(true))
        }
    }

    /**
     * Only the first recognition counts, and an empty list shows nothing. An empty title means the
     * thresholds were missed. For example, distance 7.9 with glasses fails the 7.75 limit but is
     * within 8.10, so the lighting/glasses hint appears before the failure.
     */
    private fun checkForComparison(mappedRecognitions: List<Recognition>, isSpecs: Boolean){
        if (mappedRecognitions.isNotEmpty()) {
            Log.d("TAG", "checkForComparison: ${mappedRecognitions.toJson2()}")
            val result = mappedRecognitions[0]
            if (result.title.isNullOrEmpty()){
                if (isSpecs && result.distance <= 8.10.toFloat()){
                    showInfoSnackbar("Check whether lighting is in good condition and remove Specs if you're wearing")
                }
                showNotVerified()

            }else{
                showVerified()
            }
        }
    }

    /**
     * Rotation 0 is the default and the only value used here, and it returns the identity matrix,
     * leaving the destination size unused. For other angles it moves the source centre to the
     * origin, rotates, then moves it to the destination centre.
     */
    private fun buildPreviewMatrix(
        srcWidth: Int, srcHeight: Int,
        dstWidth: Int, dstHeight: Int,
        applyRotation: Int = 0
    ): Matrix {
        val m = Matrix()

        // Apply rotation if non-zero
        if (applyRotation != 0) {

            // Translate source center to origin
            m.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f)

            // Rotate
            m.postRotate(applyRotation.toFloat())
        }

        // Translate back so rotated source is at final destination location
        if (applyRotation != 0) {
            m.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f)
        }

        return m
    }


    /**
     * Looks only at the top category of the first classification. Index 0 with a score of at least
     * 0.94 marks glasses, which selects looser thresholds; a score of 0.93 verifies with the
     * stricter ones. Empty categories return early, so no verdict is shown.
     */
    private fun findCategoryAndIndex(results: List<Classifications?>?, image: Bitmap){
        if (results?.isNotEmpty() == true){
            if (results[0]!!.categories.isEmpty()){return}
            val index = results[0]!!.categories[0].index
            val score = results[0]!!.categories[0].score
            if (index == 0 && score >= 0.94f){
                Log.d("TAG", "findCategoryAndIndex: index: ${results[0]!!.categories.getOrNull(0)?.index} " +
                        "- score: ${results[0]!!.categories.getOrNull(0)?.score}")
                registerFace(image , true, true, null)
            }else{
                registerFace(image, false, true, null)
            }
        }
    }

    /**
     * Image load errors are only logged so the prompt still appears. The prompt ends through
     * updateVerificationUi(false), which also decides whether re-register is offered.
     */
    private fun showReRegisterPrompt(imageLocation: String?){
        try {
            binding.imageFirst.clipToOutline = false

            Glide.with(this).load(imageLocation)
                .into(binding.imageFirst)
        }catch (ex: Exception){
            Log.e(TAG, "loadImage: ", ex)
        }

        val isTest = (hostActivity as ImageVerificationActivity).viewModel.isTestFace()
        val id = if (isTest) ResourceIds.testFaceNotVerified else ResourceIds.faceNotVerified
        binding.uiTvProgressStatus.text = "${binding.uiTvProgressStatus.context.getString(id)}, Please Re-Register"
        binding.uiTvProgressStatus.setTextColor(
            binding.uiTvProgressStatus.context.getColorCompat(ColorRes.statusError)
        )
        binding.uiIvImageVerification.visibility = View.VISIBLE
        binding.uiIvImageVerification.setImageResource(DrawableRes.ic_error)
        binding.cardView.setStrokeColor(
            context?.getColorCompat(ColorRes.statusError) ?: ColorRes.defaultColor
        )
        updateVerificationUi(false)
    }

    /**
     * goBack runs even on a failed or null response, so the screen always closes.
     */
    private fun handleFaceReRegisterResponse(response: FaceReRegisterResponse?){
        Log.e("handleFaceReRegister", " msg ${response.toJson2()}")
        if (response?.status == true){
            showInfoSnackbar("Registered Face sent for Approval")
            updateVerificationUi(true)
        }
        goBack()
    }

    /**
     * goBack runs before the status check. In REMOTE mode the session, schedule and response data
     * go back as JSON extras with RESULT_OK. Other modes notify listeners and post a sticky marked
     * event instead. On failure the view model is told that attendance marking failed.
     */
    private fun handleStartAttendanceResponse(response: StartAttendanceResponse?){
        goBack()

        if (response?.status == true){
            val viewModel = (hostActivity as ImageVerificationActivity).viewModel
            val activity = if (LocationMode.REMOTE.value == (
                        (hostActivity as ImageVerificationActivity).viewModel.getScheduleItem()?.mode))  {
                val intent = Intent()
                intent.putExtra("session_item", Gson().toJson(viewModel.getSessionItem()))
                intent.putExtra("key_schedule_item", Gson().toJson(viewModel.getScheduleItem()))
                intent.putExtra("mark_attendance_data", Gson().toJson(response.data))
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity()
            }else {
                showInfoSnackbar(response.message)
                BuzzListenerHolder.notifyDisconnected()
                EventBus.getDefault().postSticky(StudentAttendanceMarkedEvent(true))
                hostActivity as ImageVerificationActivity
            }

            activity.finish()

        }else{
            showSnackbar(response?.message)
            viewModel.markAttendanceFailed()
        }
    }

    private fun navigateToCaptureScreen(){
        // A null flag counts as false, so the standard camera screen is used.
        val enableBlink = (hostActivity as ImageVerificationActivity).viewModel.getIsNativeBlink() == true
        if (enableBlink){
            val containerId = R.id.fragment_container
            replaceFragment(containerId, QuickFacialFragment.newInstance())
        }else{
            replaceFragment(R.id.fragment_container, CameraFragment.newInstance(false))
        }
    }

    /**
     * Portrait input (width < height) is scaled to the preview size, falling back to the original
     * if scaleBitmap returns null. Landscape or square input passes through unchanged. The bitmap
     * is then drawn into the half-size buffer through previewToScaledMatrix and detected.
     * lifecycleScope runs on the main thread, so the buffers are written there.
     */
    private fun registerFace(
        scaledBitmap: Bitmap,
        isSpecs: Boolean = false,
        isVerify: Boolean = false,
        userId: String? = null
    ) {
        Log.d(TAG, "registerFace: ${scaledBitmap.width} * ${scaledBitmap.height}")
        val bitmap = if (scaledBitmap.width < scaledBitmap.height) {
            scaleBitmap(scaledBitmap, previewWidth, previewHeight) ?: scaledBitmap
        } else {
            scaledBitmap
        }
        lifecycleScope.launch {
            // Draw the input into the half-size buffer and run face detection on it
            async {
                val canvas = Canvas(scaledPreviewBitmap!!)
                canvas.drawBitmap(bitmap, previewToScaledMatrix!!, null)
                detectFace(scaledPreviewBitmap!!, bitmap, isSpecs, isVerify, userId)
            }.await()
        }
    }

    /**
     * Detection runs on the half-size buffer with rotation 0, so the face boxes are in its
     * coordinates. Only the first face is used. With no faces, the enrolment path (userId set)
     * reports a problem with the stored face and the verify path shows not verified. A detector
     * failure is only logged.
     */
    private fun detectFace(image: Bitmap, sourceBitmap: Bitmap, isSpecs: Boolean, isVerify: Boolean, userId: String?) {
        val inputImage = InputImage.fromBitmap(image, 0)
        faceDetector.process(inputImage)
            .addOnSuccessListener { faces ->
                Log.d("TAG", "face detection started: ${faces.size}")
                if (faces.size == 0) {
                    requireActivity().runOnUiThread {
                        if (userId != null){
                            showSnackbar("Sorry, there is a problem with your registered face.Please contact Support team")
                        }else{
                            showNotVerified()
                        }
                    }
                } else {
                    recognizeFace(faces[0], sourceBitmap, isSpecs, isVerify, userId)
                }
            }
            .addOnFailureListener { e ->
                Log.d("TAG", "face detection : ${e.message}")
            }

    }

    /**
     * sourceBitmap is drawn into previewBitmap with the identity matrix, so it lands at the
     * origin, and the face box is carried into the same space.
     */
    private fun recognizeFace(
        face: Face,
        scaledBitmap: Bitmap,
        isSpecs: Boolean,
        isVerify: Boolean,
        userId: String?
    ) {
        val mappedRecognitions: MutableList<Recognition> = LinkedList()
        val boundingBox = face.boundingBox

        val cropWidth = scaledBitmap.width
        val cropHeight = scaledBitmap.height
        val previewTransformFrameToCrop = buildPreviewMatrix(
            cropWidth,
            cropHeight,
            previewBitmap!!.width,
            previewBitmap!!.height
        )
        val previewCanvas = Canvas(previewBitmap!!)
        previewCanvas.drawBitmap(scaledBitmap , previewTransformFrameToCrop, null)

        val faceBmp = Canvas(faceCropBitmap!!)
        val faceBB = RectF(boundingBox)

        // Moves the box from half-size to preview coordinates. Under a plain halving,
        // (50,60,150,180) becomes (100,120,300,360).
        scaledToPreviewMatrix?.mapRect(faceBB)
        val cropBB = RectF(faceBB)
        previewTransformFrameToCrop.mapRect(cropBB)

        // Scales the box to fill the 112x112 crop. A box 200 px wide gives sx = 0.56.
        val sx: Float = TARGET_IMAGE_WIDTH_PX / cropBB.width()
        val sy: Float = TARGET_IMAGE_HEIGHT_PX / cropBB.height()

        val cropFraceMatrix = Matrix()
        // Translation comes before scaling, so the box corner lands at (0,0) before it is
        // stretched; anything outside the box is clipped by the buffer edges.
        cropFraceMatrix.postTranslate(-cropBB.left, -cropBB.top)
        cropFraceMatrix.postScale(sx, sy)

        faceBmp.drawBitmap(previewBitmap!! , cropFraceMatrix, null)


        // These defaults stay when the recognizer is null or returns nothing: an empty label and
        // -1 for distance and confidence.
        var label = ""
        var extra: Array<FloatArray>? = null
        var confidence = -1.0f
        var distance = -1.0f
        val results = faceRecognizer?.recognize(faceCropBitmap!!, true)

        if (!results.isNullOrEmpty()) {

            val result = results[0]
            Log.d("TAG", "recognizeImage: ${result.toJson2()}")
            extra = result.embedding
            distance = result.distance
            confidence = result.confidence

            // Looser thresholds when verifying a face that wears glasses
            val conditionMet = if (isVerify && isSpecs) {
                distance <= 7.75f && confidence >= 0.48f
            } else {
                distance <= 7.10f && confidence >= 0.58f
            }
            label = if (conditionMet) {
                result.title.orEmpty()
            } else {
                ""
            }

        }
        val conversionMatrix = Matrix()
        // Mirrors the box about the vertical centre line x = 240, so left 100 and right 300 become
        // left 180 and right 380.
        conversionMatrix.postScale(-1.0f, 1.0f, previewWidth / 2.0f, previewHeight / 2.0f)
        conversionMatrix.mapRect(faceBB)
        mappedRecognitions.add(
            Recognition(
                "0",
                label,
                distance,
                confidence,
                faceBB,
                extra as Array<FloatArray>
            )
        )
        // Verify mode judges the match. Enrolment with a userId stores the embedding. With
        // neither, nothing further happens.
        if (isVerify){
            checkForComparison(mappedRecognitions, isSpecs)
        }else if(userId != null){
            updateResults(mappedRecognitions , userId)
        }

    }

    /**
     * Registers the embedding under userId only when it is non-empty. processRegisteredImage is
     * called either way, which moves the flow on to the captured image.
     */
    private fun updateResults(mappedRecognitions: MutableList<Recognition>, userId: String){
        if (mappedRecognitions.isNotEmpty()) {
            val result = mappedRecognitions[0]
            Log.d("TAG", "updateResults: ${result.toJson2()}")
            if (result.embedding.isNotEmpty()) {
                faceRecognizer?.register(userId, result)
            }
        }
        viewModel.processRegisteredImage(requireActivity())
    }

    /**
     * The local viewModel is the host's, and this.viewModel is the fragment's. Test faces stop
     * early, restarting the host on failure. A verified face marks attendance with the retake id
     * if there is one, or else starts attendance. Results return through the markAttendanceResult3
     * and startAttendanceResult observers.
     */
    private fun updateVerificationUi(isVerified: Boolean){
        binding.uiClImageProgress.setGone()

        val button = binding.uiBtnRetry
        if (!isVerified){
            button.show()
        }else{
            button.setGone()
        }

        viewModel.cancelCountdown()

        val viewModel = (hostActivity as ImageVerificationActivity).viewModel
        val retakeId = viewModel.getRetakeAttendance()
        this.viewModel.sessionItem = viewModel.getSessionItem()

        if (viewModel.isTestFace()){
            if (!isVerified){
                viewModel.onStart()
            }
            return
        }

        if (isVerified){
            if (retakeId != null){
                this.viewModel.markAttendance(viewModel.getScheduleItem(), retakeId)
            }else{
                onNavigateUp()
                this.viewModel.startAttendance(viewModel.getScheduleItem())
            }
        }else{
            if (this.viewModel.sessionRepository.isFaceReRegister()){
                binding.uiBtnReRegister.show()
            }else{
                binding.uiBtnReRegister.setGone()
            }
        }
        if (isVerified.isFalseCommuted()){
            // Only REMOTE sessions that allow offline use get the OTP sheet, whose callback starts
            // attendance.
            if(LocationMode.REMOTE.value == viewModel.getScheduleItem()?.mode &&
                this.viewModel.isOfflineAllowed){
                binding.uiTvProgressStatus.setGone()
                binding.uiIvImageVerification.setGone()
                context?.showOtpBottomSheet {
                    onNavigateUp()
                    this.viewModel.startAttendance(viewModel.getScheduleItem())
                }
            }
        }

    }

    /**
     * The verified and not-verified displays both finish in updateVerificationUi, so each verdict
     * also drives the attendance flow.
     */
    private fun showVerified(){
        val isTest = (hostActivity as ImageVerificationActivity).viewModel.isTestFace()
        val id = if (isTest) ResourceIds.testFaceVerified else ResourceIds.faceVerified
        binding.uiTvProgressStatus.text = binding.uiTvProgressStatus.context.getString(id)
        binding.uiTvProgressStatus.setTextColor(
            binding.uiTvProgressStatus.context.getColorCompat(ColorRes.statusSuccess)
        )
        binding.uiIvImageVerification.visibility = View.VISIBLE
        binding.uiIvImageVerification.setImageResource(DrawableRes.ic_checkbox_marked_circle)
        binding.cardView.setStrokeColor(
            context?.getColorCompat(ColorRes.statusSuccess) ?: ColorRes.defaultColor
        )
        updateVerificationUi(true)
    }

    private fun showNotVerified(){
        val isTest = (hostActivity as ImageVerificationActivity).viewModel.isTestFace()
        val id = if (isTest) ResourceIds.testFaceNotVerified else ResourceIds.faceNotVerified
        binding.uiTvProgressStatus.text = binding.uiTvProgressStatus.context.getString(id)
        binding.uiTvProgressStatus.setTextColor(
            binding.uiTvProgressStatus.context.getColorCompat(ColorRes.statusError)
        )
        binding.uiIvImageVerification.visibility = View.VISIBLE
        binding.uiIvImageVerification.setImageResource(DrawableRes.ic_error)
        binding.cardView.setStrokeColor(
            context?.getColorCompat(ColorRes.statusError) ?: ColorRes.defaultColor
        )
        updateVerificationUi(false)
    }

    private fun setupToolbar() {
        makeFragmentStatusBarTransparent()

        // Pushes the toolbar below the status bar and returns the insets unconsumed so other views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { _, insets ->

            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            binding.toolbar.setMarginsPx(top)

            insets
        }

        (hostActivity as AppCompatActivity)
            .setSupportActionBar(binding.toolbar)
    }


    /**
     * Order matters: the buffers and both matrices must exist before the closing registerFace call
     * uses them. Both buffer dimensions are halved with truncation, for example 480 to 240.
     */
    private fun initializeModels() {
        // Initialize the face detector, the glasses classifier and the face recognizer
        val highAccuracyOpts = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()

        faceDetector = FaceDetection.getClient(highAccuracyOpts)

        imageClassifierHelper = ImageClassifierHelper(
            context = requireContext(),
            listener = this,
            modelName = "specs.tflite"
        )

        faceRecognizer = FaceRecognizerFactory.create(
            assetManager = requireActivity().assets,
            modelFilename = MODEL_FILE,
            labelFilename = LABEL_FILE,
            inputSize = TARGET_IMAGE_WIDTH_PX,
            isQuantized = IS_MODEL_QUANTIZED)

        scaledPreviewBitmap = Bitmap.createBitmap(
            (previewWidth / 2.0).toInt(),
            (previewHeight / 2.0).toInt(),
            Bitmap.Config.ARGB_8888
        )
        previewBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888)
        faceCropBitmap = Bitmap.createBitmap(TARGET_IMAGE_WIDTH_PX, TARGET_IMAGE_HEIGHT_PX, Bitmap.Config.ARGB_8888)

        previewToScaledMatrix = createFitMatrix(
            previewWidth,
            previewHeight,
            (previewWidth / 2.0).toInt(),
            (previewHeight / 2.0).toInt(),
            0,
            false)

        scaledToPreviewMatrix = Matrix().apply {
            previewToScaledMatrix?.invert(this)
        }

        // Enrols the stored image under facialDescriptor. Without it, the user sees an error and a
        // not-verified verdict.
        var userImageBitmap = (hostActivity as ImageVerificationActivity).viewModel.getUserImage()
        if (userImageBitmap != null){
            registerFace(userImageBitmap, false, isVerify = false, viewModel.facialDescriptor)
        }else{
            showSnackbar("Sorry, there is a problem with your registered face.Please contact Support team")
            showNotVerified()
        }
    }

    /**
     * In test mode this overrides the title and status text after the image loads.
     */
    private fun displayImage(imageLocation: String) {
        Glide.with(this).load(imageLocation)
            .into(binding.imageFirst)
        val isTest = (hostActivity as ImageVerificationActivity).viewModel.isTestFace()
        if (isTest){
            binding.textSecond.text = getString(ResourceIds.testFaceTitle)
            binding.uiTvProgressStatus.text = getString(ResourceIds.testFaceStatus)

        }
    }

    companion object {
        private const val EXTRA_IMAGE_PATH = "image_path"
        private const val EXTRA_IS_FACE_RE_REGISTER = "isFaceReRegister"
        private const val MODEL_FILE = "mobile_face_net.tflite"
        private const val LABEL_FILE = "file:///android_asset/labelmap.txt"
        /**
         * Serves both as the crop size and as the recognizer's input size. The factory receives
         * only the width, so width and height must stay equal.
         */
        private const val TARGET_IMAGE_WIDTH_PX = 112
        private const val TARGET_IMAGE_HEIGHT_PX = 112
        private const val IS_MODEL_QUANTIZED = false

        /**
         * The path and flag stored here are read back in onCreate.
         */
        fun newInstance(absolutePath: String, isFaceReRegister: Boolean) = ImageProcessingFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_IMAGE_PATH, absolutePath)
                putBoolean(EXTRA_IS_FACE_RE_REGISTER, isFaceReRegister)
            }
        }
    }

}
