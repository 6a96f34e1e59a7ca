/*
 * Shows a session's documents in a tabbed, searchable, paged list and lets the user open, star,
 * share, copy or download each one. Actions go to DocumentViewModel, and its LiveData results come
 * back through the observers wired in getBinder, which update the list, toasts or snackbars. Most
 * requests are preceded by onNavigateUp, which shows the host's progress indicator, and the
 * matching result handler calls goBack to hide it, so the two calls must stay paired. The host is
 * cast to SessionDetailActivity throughout, and a download-complete receiver lives from onCreate
 * to onDestroy.
 */
package app.documents

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.activitylist.DocumentAdapter
import app.callback.SessionCourseListener
import app.common.types.OperationResult
import app.common.types.Permission
import app.data.model.LivenessSessionState
import app.data.model.MediaType
import app.network.speed.SpeedTracker
import app.preferences.FileDownloader
import app.preferences.PermissionRequester
import app.text2.DashboardEvent
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.isTrue
import app.ui.isTrueCommuted
import app.ui.isVisibleView
import app.ui.makeStatusBarTransparent
import app.ui.openUrl
import app.ui.setGone
import app.ui.setOnTabSelect
import app.ui.show
import app.ui.showToast
import app.ui.util.FileUtils
import app.ui.util.copyToClipboard
import app.ui.util.showDocumentOptionsSheet
import app.ui.util.shareText
import app.util.StringUtils
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.models.document.DocumentItem
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import com.zalvario.module.lecture.databinding.FragmentDocumentsBinding
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also acts as a SessionCourseListener; a selected session is handed to the view model, whose
 * courseResult1 stream then rebinds the header.
 */
class DocumentsFragment :
    BaseFragment<DocumentViewModel>(com.zalvario.module.lecture.R.layout.fragment_documents),
    SessionCourseListener {

    /**
     * Created on the first updateDocumentList call and reused after that through setDocuments, so
     * the RecyclerView keeps a single adapter instance.
     */
    private var adapter: DocumentAdapter? = null
    /**
     * The position of this tab picks the list that FilterData returns, and position 0 also turns
     * sessionEnable on. It starts at tab 1.
     */
    private var selectedTab: TabLayout.Tab? = null
    /**
     * Set when a row's options action is tapped, and read later by onDownloadTrigger once the
     * permission check succeeds.
     */
    private var selectedDocument: DocumentItem? = null
    private val binding by FragmentBindingProperty(FragmentDocumentsBinding::bind)

    /**
     * Resolved from Koin on first use; its only job here is enqueueDownload.
     */
    private val fileOpener by lazy {
        get<FileDownloader>()
    }
    private val permissionRequester by lazy {
        PermissionRequester(this)
    }

    /**
     * Reacts to every ACTION_DOWNLOAD_COMPLETE broadcast, not only downloads started here, and
     * stays silent when no host activity is attached.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            hostActivity?.let {
                it.showToast(getString(R.string.download_complete_go_to_your_download_folder))
            }
        }
    }

    internal val viewModel: DocumentViewModel by viewModel()

    override fun getViewModel() = viewModel

    /**
     * Re-checks the current grant state of the requested permissions and reports it to the view
     * model under the same request code.
     */
    private fun handlePermission(permission: Pair<Int, List<Permission>>) {
        val (requestCode, permissions) = permission
        val granted = permissionRequester.hasPermissions(permissions)
        viewModel.permissionRequest(requestCode, granted)
    }

    private fun downloadFile(url: String?) {
        fileOpener.enqueueDownload(url)
    }

    /**
     * The Boolean marks a download request from the options sheet (true) or an open request from a
     * row tap (false). Progress is hidden whatever the outcome, and a null or empty URL ends the
     * call silently. When opening, the URL's extension picks the viewer: image types go to the
     * image viewer, video or audio go to the player, and anything else, such as a pdf, goes to the
     * document viewer.
     */
    private fun onDocumentLoaded(result: Pair<Boolean, SingleDocumentResponse?>) {
        val (shouldDownload, response) = result
        goBack()
        if (response?.status == true) {
            response.data?.url?.let { url ->
                if (url.isEmpty()) return
                if (shouldDownload) {
                    downloadFile(url)
                } else {
                    val extension = StringUtils.getExtension(url)
                    when {
                        StringUtils.isImage(extension) -> viewModel.openImageViewer(url)
                        StringUtils.isVideo(extension) || StringUtils.isAudio(extension) -> viewModel.navigateVideoPlayer(url)
                        else -> viewModel.openDocumentViewer(url, extension, requireContext().getString(R.string.document_viewer))
                    }
                }
            }
        }
    }

    /**
     * Link-type documents open their URL straight away with no server call. Other types show
     * progress and request the document for opening, and the reply arrives on documenResult.
     */
    private fun onDocumentClicked(document: DocumentItem?) {
        val url = document?.url
        if (MediaType.URL.value == document?.type) {
            hostActivity?.openUrl(url)
        } else {
            onNavigateUp()
            viewModel.requestDocument(false, document?.documentId)
        }
    }

    /**
     * The event value is ignored; the sheet always opens for the stored selectedDocument.
     */
    private fun onDownloadTrigger(granted: DashboardEvent) {
        showDownloadDialog(selectedDocument)
    }

    /**
     * On success the list is rebuilt from the view model's current data rather than patched in
     * place. On failure the server's message is shown.
     */
    private fun onStarredDocumentResponse(response: StarredDocumentResponse?) {
        goBack()
        if (response?.status != true) {
            showSnackbar(response?.message)
        } else {
            updateDocumentList()
        }
    }

    /**
     * Stores a course bundle for the currently selected session in the activity's view model, then
     * switches the activity to its schedules tab.
     */
    private fun onSessionCardClick(view: View) {
        (context as SessionDetailActivity).run {
            viewModel.sessionBundle =
                this@DocumentsFragment.viewModel.prepareCourseInfo(LivenessSessionState.selectedItem)
            selectSchedulesTab()
        }
    }

    private fun onPermissionRequest(request: Pair<Int, List<Permission>>) {
        val (requestCode, permissions) = request
        permissionRequester.checkAndRequestPermissions(permissions, requestCode)
    }

    /**
     * Handles both first-load and refresh results. It stops both the swipe spinner and the bottom
     * page loader before it branches, so neither is left running. On failure the list is hidden
     * and the empty label and info snackbar are shown.
     */
    private fun showDocuments(response: DocumentListResponse?) {
        goBack()
        binding.uiBtmProgressBar.setGone()
        binding.swipeRefresh.isRefreshing = false
        if (response?.status.isTrueCommuted()) {
            updateDocumentList()
            binding.uiRvDocumentList.show()
        } else {
            binding.uiRvDocumentList.setGone()
            binding.uiTvNoDocs.show()
            showInfoSnackbar(context?.getString(R.string.lesson_plans_not_found_for_this_session))
        }
    }

    /**
     * Fills all three spinner colour slots with the primary colour, so the swipe spinner shows a
     * single colour.
     */
    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(
            *IntArray(3) { ContextCompat.getColor(requireContext(), R.color.colorPrimary) }
        )
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
    }

    /**
     * Hides the bottom loader because a swipe refresh replaces the list rather than adding a page.
     */
    private fun onRefresh() {
        binding.uiBtmProgressBar.setGone()
        viewModel.refresh()
    }

    /**
     * This runs before initViews attaches the tab listener, so selecting tab 1 here does not
     * trigger a refresh. selectedTab is set directly because no listener records it.
     */
    private fun setupTabs() {
        context?.let { ctx ->
            val strings = listOf(
                ctx.getString(R.string.my_document),
                ctx.getString(R.string.documents),
            )
            binding.uiTlDocuments.setTitle(strings)
            selectedTab = binding.uiTlDocuments.getTabAt(1)
            binding.uiTlDocuments.getTabAt(1)?.select()
        }
    }

    /**
     * The home button is handled in onOptionsItemSelected. The inset listener consumes system
     * window insets on the app bar, which sits under the transparent status bar.
     */
    private fun setupToolbar() {
        (hostActivity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        binding.toolbar.title = ""
        (hostActivity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (hostActivity as AppCompatActivity?)?.supportActionBar?.setDisplayShowHomeEnabled(true)
        (hostActivity as AppCompatActivity?)?.makeStatusBarTransparent()
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { _, insets ->
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * Only the download action goes through the view model (shouldDownload = true) and shows
     * progress. Share and copy-link use the document's URL directly.
     */
    private fun showDownloadDialog(document: DocumentItem?) {
        val context = requireContext()
        context.showDocumentOptionsSheet(
            document,
            onDownload = {
                onNavigateUp()
                viewModel.requestDocument(true, document?.documentId)
            },
            onShare = { shareText(document?.url, context) },
            onGetLink = {
                copyToClipboard(document?.url, context)
                hostActivity?.let {
                    it.showToast(getString(R.string.url_copied_to_clipboard))
                }
            }
        )
    }

    /**
     * Null entries are dropped and the result is copied into a fresh list. Of the adapter
     * callbacks, the first starts the permission check that leads to the download sheet, the
     * second opens the document, and the last toggles the star with progress shown.
     */
    private fun updateDocumentList() {
        val docs = ArrayList(viewModel.FilterData(selectedTab?.position).filterNotNull())
        adapter.let { a ->
            when (a) {
                null -> {
                    adapter = DocumentAdapter(
                        requireContext(),
                        docs,
                        { item ->
                            selectedDocument = item
                            viewModel.permissionCheck()
                        },
                        { doc -> onDocumentClicked(doc) },
                        false,
                        { doc ->
                            onNavigateUp()
                            viewModel.toggleStars(doc)
                        }
                    )
                    binding.uiRvDocumentList.setAdapter(adapter)
                }

                else -> a.setDocuments(docs)
            }
        }
        // The empty label follows the unfiltered tab list, even when a search filter was active
        // before.
        if (docs.isEmpty()) binding.uiTvNoDocs.show() else binding.uiTvNoDocs.setGone()
    }

    private fun onSessionItemChanged(data: SessionItem) {
        bindSessionHeader()
    }

    /**
     * Reads the lecture code and scan result from the host activity's view model, so the host must
     * be a SessionDetailActivity when this runs.
     */
    private fun bindSessionHeader() {
        val activity = context as SessionDetailActivity
        binding.toolbar.setTitle(activity.viewModel.lectureCode)
        binding.labelOne.text = activity.viewModel.lectureCode
        binding.labelTwo.text = activity.viewModel.scanResult
    }

    override fun onSessionSelected(sessionItem: SessionItem?, courseItem: CourseItem?) {
        viewModel.setSessionItem(sessionItem)
    }

    /**
     * Public entry point for the host to redraw the in-progress session card.
     */
    fun refreshSchedule() {
        onProgressScheduled()
    }

    /**
     * Always filters the full tab list from FilterData rather than the adapter's current contents,
     * so deleting characters widens the results again. The match is a case-insensitive substring
     * on the name. For example, "lab" matches both "Lab Sheet" and "Collaboration". A null or
     * empty query restores the whole list. Before the first load the adapter is null, so only the
     * view visibility changes.
     */
    fun filterDocuments(newText: String?) {
        val filteredList: MutableList<DocumentItem> = mutableListOf()
        val items = viewModel.FilterData(selectedTab?.position).filterNotNull()
        if (TextUtils.isEmpty(newText)) {
            filteredList.addAll(items)
        } else {
            for (item in items) {
                if (newText != null && item?.name?.contains(newText, ignoreCase = true) == true) {
                    filteredList.add(item)
                }
            }
        }
        when {
            filteredList.isEmpty() -> {
                binding.uiRvDocumentList.setGone()
                binding.uiTvNoDocs.show()
            }

            else -> {
                binding.uiTvNoDocs.setGone()
                binding.uiRvDocumentList.show()
            }
        }
        adapter?.setDocuments(ArrayList(filteredList))
    }

    /**
     * Pairs with onNavigateUp: hides the host's progress indicator.
     */
    override fun goBack() {
        (hostActivity as SessionDetailActivity).hideProgress()
    }

    /**
     * On reconnect the swipe spinner is shown by hand, and showDocuments stops it when the refresh
     * result arrives.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        super.onNetworkStateChanged(isConnected)
        if (isConnected) {
            binding.swipeRefresh.isRefreshing = true
            viewModel.refresh()
        }
    }

    /**
     * The label text is reset on each speed update. Once the label is visible and liveness has
     * passed, it keeps its visibility. Otherwise it is shown only when the session can be verified
     * and the total window's speed passes isSpeedAtMost(10L). A null speed or window makes
     * isTrue() false, which hides the label.
     */
    override fun onSpeedChanged(speed: SpeedTracker) {
        binding.uiTvNoNetworkConnection.text = getString(R.string.confirming_physical_classroom_attendance)
        when {
            // Leave the label as it is once it is shown and liveness has passed
            binding.uiTvNoNetworkConnection.isVisibleView() && LivenessSessionState.livenessPassed -> Unit

            LivenessSessionState.canVerify() && (speed?.totalWindow?.isSpeedAtMost(10L).isTrue()) -> {
                binding.uiTvNoNetworkConnection.show()
            }

            else -> {
                binding.uiTvNoNetworkConnection.setGone()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (1019 == requestCode) {
            data?.let { intent ->
                FileUtils.getFileNameFromIntent(requireContext(), intent)
            }
        }
    }

    /**
     * Progress is shown before the session bundle is read, so it stays up until the first
     * documents result arrives. Android 14 (API 34) and later require an explicit export flag when
     * a receiver is registered at runtime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onNavigateUp()
        viewModel.readSessionBundle(arguments)
        setHasOptionsMenu(true)
        if (Build.VERSION.SDK_INT >= 34) {
            hostActivity?.registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED
            )
        } else {
            hostActivity?.registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    /**
     * The search box opens already expanded and filters on every text change. Submitting returns
     * true and does nothing more, because the list is already filtered by then.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_past_due, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        val searchAutoComplete = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        searchAutoComplete.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.green))
        searchIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white), PorterDuff.Mode.SRC_IN)
        searchView.queryHint = "Search Items"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = true
            override fun onQueryTextChange(newText: String?): Boolean {
                filterDocuments(newText)
                return false
            }
        })
        searchView.isIconified = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Mirrors the registration in onCreate, and both are skipped when there is no host activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        hostActivity?.unregisterReceiver(downloadReceiver)
    }

    /**
     * Sends the toolbar's up arrow to the host's back handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            (hostActivity as SessionDetailActivity).onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The requester turns the raw grant results into an OperationResult, which is passed on to the
     * view model as a plain granted flag under the original request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequester.onRequestPermissionsResult(
            requestCode,
            grantResults,
            permissions,
        ) { reqCode, result ->
            viewModel.permissionRequest(reqCode, result == OperationResult.Success)
        }
    }

    /**
     * Binds the selected session into the in-progress card and makes it open the schedules tab.
     * Any exception is printed and swallowed, which can leave the card unbound or without a click
     * handler.
     */
    override fun onProgressScheduled() {
        try {
            (hostActivity as BaseActivity<*>?)?.let {
                val session = LivenessSessionState.selectedItem
                it.showInProgressSchedule(
                    session,
                    binding.uiClInProgressSchedule,
                    binding.uiClInProgressSchedule.uiClInProgressSchedule
                )
            }
            binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
                onSessionCardClick(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The order matters. The tabs are set up before their listener is attached, and the header and
     * schedule card are bound before any result arrives.
     */
    override fun initViews() {
        setupToolbar()
        setupTabs()
        setupSwipeRefresh()
        bindSessionHeader()
        binding.uiBtmProgressBar.setGone()
        onProgressScheduled()
        binding.uiRvDocumentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only when the list cannot scroll further down, scrolling has
                // stopped (state 0 is SCROLL_STATE_IDLE), and the view model reports more pages.
                if (!recyclerView.canScrollVertically(1) && newState == 0 && viewModel.hasMorePages) {
                    binding.uiBtmProgressBar.show()
                    viewModel.loadMore()
                }
            }
        })
        // Switching tabs shows progress, hides the list until showDocuments reveals it again, and
        // reloads with sessionEnable set only for tab 0. A RuntimeException hides progress again
        // so the spinner does not get stuck.
        binding.uiTlDocuments.setOnTabSelect {
            try {
                selectedTab = it
                onNavigateUp()
                binding.uiRvDocumentList.setGone()
                viewModel.sessionEnable = selectedTab?.position == 0
                viewModel.refresh()
            } catch (e: RuntimeException) {
                e.printStackTrace()
                goBack()
                Log.e("BaseActivity", "onTabSelected: ", e)
            }
        }
    }

    /**
     * Maps each view-model stream to its handler. The first-load and refresh results share
     * showDocuments, and null emissions are ignored. The observers are tied to viewLifecycleOwner,
     * so they stop when the view is destroyed.
     */
    override fun getBinder(): DocumentViewModel.() -> Unit = {
        documentsResult.observe(viewLifecycleOwner) { docs ->
            docs?.let {
                showDocuments(it)
            }
        }
        refreshResult.observe(viewLifecycleOwner) { response ->
            response?.let {
                showDocuments(it)
            }
        }
        starredResult.observe(viewLifecycleOwner) { response ->
            response?.let { onStarredDocumentResponse(it) }
        }
        courseResult1.observe(viewLifecycleOwner) { sessionItem ->
            sessionItem?.let { onSessionItemChanged(it) }
        }
        permissionRequested.observe(viewLifecycleOwner) { pair ->
            pair?.let { handlePermission(it) }
        }
        permissionDenied.observe(viewLifecycleOwner) { pair: Pair<Int, List<Permission>>? ->
            pair?.let { onPermissionRequest(it) }
        }
        permissionGranted.observe(viewLifecycleOwner) { dashboardEvent ->
            dashboardEvent?.let { onDownloadTrigger(it) }
        }
        documenResult.observe(viewLifecycleOwner) { pair ->
            pair?.let { onDocumentLoaded(it) }
        }
    }

    override fun onNavigateUp() {
        (hostActivity as SessionDetailActivity).showProgress()
    }

    companion object {
        /**
         * Serializes the bundle to JSON under "session_item". onCreate passes these arguments to
         * viewModel.readSessionBundle.
         */
        fun newInstance(data: SessionBundle?): DocumentsFragment {
            val bundle = Bundle()
            bundle.putString("session_item", Gson().toJson(data))
            val fragment = DocumentsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
