/*
 * Shows the discussion forum's Compose screen inside a fragment and acts on URL events from its
 * view model. The factory stores the course as JSON, along with a flag, in the fragment arguments.
 * onViewCreated passes those arguments to the view model's readArguments. The binder sets the
 * Compose content and observes two LiveData streams. Document URLs are opened on the device, and
 * download URLs are queued with the injected FileDownloader.
 */
package velritec

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.FragmentDiscussionForumBinding
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.google.gson.Gson
import app.preferences.FileDownloader
import app.files.ActivityFileUtils
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.network.speed.SpeedTracker
import app.ui.makeStatusBarTransparent
import ui.openDocument

class DiscussionForumFragment :
    BaseFragment<DiscussionForumFragmentViewModel>(R.layout.fragment_discussion_forum) {

    companion object Factory {
        fun newInstance(
            courseItem: CourseItem?,
            isOnGoingInstitutionCalenderId: Boolean
        ): DiscussionForumFragment {
            // Gson turns a null courseItem into the JSON text null, so the key is always present.
            val bundle = Bundle().apply {
                putString("key_course_item", Gson().toJson(courseItem))
                putBoolean("key_is_institution_calender_list", isOnGoingInstitutionCalenderId)
            }
            return DiscussionForumFragment().apply { arguments = bundle }
        }
    }

    private val binding by FragmentBindingProperty(FragmentDiscussionForumBinding::bind)

    /**
     * Resolved from Koin on first access, not when the fragment is built.
     */
    private val urlHandler: FileDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FileDownloader>()
    }


    internal val viewModel by viewModel<DiscussionForumFragmentViewModel>()

    override fun getViewModel() = viewModel

    override fun getBinder(): (DiscussionForumFragmentViewModel) -> Unit =
        { screenModel ->
            binding.composeHost.setContent {
                DiscussionForumFragmentRoute(viewModel = viewModel)
            }
            with(screenModel) {
                // Null emissions are skipped; only a non-null URL is opened or downloaded.
                openDocumentUrl.observe(this@DiscussionForumFragment) { if (it != null) openLink(it) }
                downloadUrl.observe(this@DiscussionForumFragment) {
                    if (it != null) openUrl(
                        it
                    )
                }
            }
        }

    private fun openUrl(url: String) {
        urlHandler.enqueueDownload(url)

    }

    // Images open in the in-app viewer, other files in an external app.
    private fun openLink(url: String) {
        // This one MIME type picks the branch and is also passed on to openDocument.
        val mimeType = ActivityFileUtils.getMimeTypeFromUrl(url)
        if (ActivityFileUtils.isImageMimeType(mimeType)) {
            viewModel.openImageViewer(url)
        } else {
            val requireActivity = requireActivity()
            openDocument(
                context = requireActivity,
                uri = url,
                mimeType = mimeType
            )
        }
    }

    /**
     * This screen ignores network speed updates.
     */
    override fun onSpeedChanged(speed: SpeedTracker) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.readArguments(arguments)
    }

    private fun updateActivityHeader() {
        // A null host passes the nullable cast and the call is skipped. A host of any other type
        // throws ClassCastException, which is caught and only printed.
        try {
            (hostActivity as CourseDetailActivity?)?.makeStatusBarTransparent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The body is empty, so refreshContent and this step of initViews do nothing.
     */
    override fun onProgressScheduled() {
    }

    fun refreshContent() {
        onProgressScheduled()
    }

    override fun initViews() {
        updateActivityHeader()
        onProgressScheduled()

    }
}
