/*
 * Shows one course's documents in a tabbed list (tab 0 holds starred items, tab 1 all of them),
 * with a name search in the options menu, swipe-to-refresh, paging at the list's end and a course
 * header. onCreate copies the course from the host CourseDetailActivity into the view model and
 * starts a reload. Results come back through the LiveData observers in getBinder, which route each
 * value to a render or handler method. A tapped item either opens as a link or is fetched again
 * and shown in a viewer picked by file type. The menu button stores selectedDocument, then a
 * permission round trip through the view model ends in an options sheet for that stored item. A
 * download-complete receiver is registered in onCreate and removed in onDestroy.
 */
package daldalio

import app.activitylist.DocumentAdapter
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.callback.SessionCourseListener
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.models.document.DocumentItem
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import com.zalvario.module.lecture.databinding.FragmentDocumentInScheduleBinding
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.google.android.material.tabs.TabLayout
import app.text2.DashboardEvent
import extensions.gone
import app.ui.isTrue
import app.ui.isTrueCommuted
import extensions.isVisibleView
import extensions.makeStatusBarTransparent
import app.ui.openUrl
import extensions.setOnTabSelect
import extensions.show
import app.ui.showToast
import fileutils.fileType
import fileutils.isAnimation
import fileutils.isAudioOrVideo
import fileutils.isVisualFile
import app.preferences.FileDownloader
import app.preferences.PermissionRequester
import app.ids.LayoutIds
import app.data.model.LivenessSessionState
import app.data.model.MediaType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ids2.ColorRes
import app.ids2.IdRes
import app.ids2.MenuResources
import resources.Strings
import app.network.speed.SpeedTracker
import app.common.types.OperationResult
import app.common.types.Permission
import app.ui.util.TextFormatter
import app.ui.util.copyToClipboard
import app.ui.util.findProgramListLabel
import app.ui.util.shareText
import app.ui.util.showDocumentOptionsSheet
import app.ui.util.toCapitalized
import java.util.StringTokenizer

/**
 * The host must be a CourseDetailActivity: onCreate and setupToolbar cast hostActivity to it
 * without a check, so any other host throws ClassCastException.
 */
class DocumentInScheduleFragment: BaseFragment<DocumentInScheduleViewModel>(LayoutIds.fragment_document_in_schedule),  SessionCourseListener {
    private val binding by FragmentBindingProperty(FragmentDocumentInScheduleBinding::bind)
    /**
     * Position 0 means starred and any other position means all. It is null until setupTabs sets
     * it to tab 1, and its position picks the list that viewModel.filterDocuments returns.
     */
    private var selectedTab: TabLayout.Tab? = null
    /**
     * Created on the first call to showDocumentList. Later lists only replace its items, so the
     * callbacks bound at creation stay in use.
     */
    private var documentAdapter: DocumentAdapter? = null
    /**
     * Set by the adapter's menu callback before the storage permission request. The permission
     * event carries no document, so onDownloadTriggered reads the item from here.
     */
    private var selectedDocument: DocumentItem? = null
    /**
     * Used only by the private openUrl to queue a download of a document's URL.
     */
    private val presenter: FileDownloader by inject()
    internal val viewModel by viewModel<DocumentInScheduleViewModel>()

    override fun getViewModel() = viewModel

    /**
     * Lazy, so the requester is built on first use from a permission callback and not during
     * construction.
     */
    private val permissionHelper by lazy {
        PermissionRequester(this)
    }

    /**
     * The broadcast's intent is ignored; each finished download only shows a toast.
     */
    private var downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context?, intent: Intent?) {
            hostActivity?.showToast(getString(Strings.download_clicked_message))
        }
    }


    /**
     * The session is ignored; only the course goes to the view model.
     */
    override fun onSessionSelected(sessionItem: SessionItem?, courseItem: CourseItem?) {
        viewModel.selectCourse(courseItem)
    }

    /**
     * Public entry point that redraws the in-progress schedule card.
     */
    fun refreshInProgressSchedule() {
        onProgressScheduled()
    }

    /**
     * Filters the current tab's list by a case-insensitive substring of the name, so "ch" matches
     * "Chapter 1". A null or empty query keeps every entry. Entries with a null name never match.
     */
    fun filterDocuments(newText: String?) {
        val filteredList = mutableListOf<DocumentItem?>()
        val currentList = viewModel.filterDocuments(selectedTab?.position)


        if (newText.isNullOrEmpty()) {
            filteredList.addAll(currentList)
        } else {
            filteredList.addAll(currentList.filter {
                it?.name?.contains(newText, ignoreCase = true) == true
            })
        }

        binding.apply {
            // Emptiness is judged before null entries are removed, so a list holding only nulls
            // still shows the RecyclerView.
            if (filteredList.isEmpty()) {
                uiRvDocumentList.gone()
                uiTvEmpty.show()
            } else {
                uiTvEmpty.gone()
                uiRvDocumentList.show()
            }
        }
        // Before the first list arrives the adapter is null and this call does nothing.
        documentAdapter?.setDocuments(ArrayList(filteredList.filterNotNull()))
    }

    /**
     * The banner text is reset on every call. Once the banner is visible and liveness has passed,
     * it stays as it is. Otherwise it shows only when canVerify() holds and the window speed is at
     * most 10.
     */
    override fun onSpeedChanged(speed: SpeedTracker) {
        binding.uiTvNoNetworkConnection.text = getString(Strings.network_status_message)
        if (binding.uiTvNoNetworkConnection.isVisibleView && LivenessSessionState.livenessPassed) return
        if (LivenessSessionState.canVerify() && speed?.totalWindow?.isSpeedAtMost(10).isTrue()) {
            binding.uiTvNoNetworkConnection.show()
        } else {
            binding.uiTvNoNetworkConnection.gone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onNavigateUp()
        viewModel.run {
            // The course id becomes the view model's searchQuery before reloadDocuments runs. The
            // reload starts before any view exists, and its result reaches the screen through the
            // observers in getBinder.
            searchQuery = (hostActivity as CourseDetailActivity).viewModel.getCourseItem()?.courseId
            course = (hostActivity as CourseDetailActivity).viewModel.getCourseItem()
            reloadDocuments()
        }
        // Without this, onCreateOptionsMenu would not be called and the search box would never
        // appear.
        setHasOptionsMenu(true)

        // From Android 14 a context-registered receiver must state an export flag. It is exported
        // so that the system download manager's broadcast can reach it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            hostActivity?.registerReceiver(downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED)
        } else {
            hostActivity?.registerReceiver(downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    }


    /**
     * Builds the search action, recolours its text, hint and icon, and opens the field at once.
     * Each text change re-filters the list.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuResources.document_search, menu)

        val searchItem = menu.findItem(IdRes.action_search)
        val searchView = searchItem.actionView as androidx.appcompat.widget.SearchView

        val searchEditText: EditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        val searchIcon: ImageView = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)

        searchEditText.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.search_text))
        searchEditText.setHintTextColor(ContextCompat.getColor(requireContext(), ColorRes.search_hint))
        searchIcon.setColorFilter(ContextCompat.getColor(requireContext(), ColorRes.search_text), PorterDuff.Mode.SRC_IN)

        searchView.queryHint = "Search Items"
        searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            // Returning true consumes the submit; filtering already happens as the user types.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                filterDocuments(newText)
                return false
            }
        })
        // Starts the search view expanded instead of as a bare icon.
        searchView.isIconified = false
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; if hostActivity is null here, the receiver is
        // not removed.
        hostActivity?.unregisterReceiver(downloadReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up finishes the whole host activity instead of popping a back stack.
                requireActivity().finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes the system result to the helper, then reports to the view model whether the outcome
     * was OperationResult.Success.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults, permissions) { code, allGranted ->
            viewModel.onPermissionResult(code, allGranted == OperationResult.Success)
        }
    }


    /**
     * Fills the included in-progress card. The click reads LivenessSessionState.selectedItem when
     * tapped, not when bound. Any exception, for example while the binding is missing, is printed
     * and ignored.
     */
    override fun onProgressScheduled() {
        try {
            val activity = hostActivity as BaseActivity<*>?
            activity?.showInProgressSchedule(LivenessSessionState.selectedItem, binding.uiClInProgressSchedule, binding.uiClInProgressSchedule.uiClInProgressSchedule)
            binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
                viewModel.openSchedule(LivenessSessionState.selectedItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * setupTabs must run before the tab listener is attached here, so the default selection of tab
     * 1 does not trigger a reload.
     */
    override fun initViews() {
        setupToolbar()
        setupTabs()
        setupSwipeRefresh()
        binding.uiBtmProgressBar.gone()
        binding.uiRvDocumentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Requests the next page only when the list cannot scroll further down, the scroll
                // has settled and the view model reports more pages. The bottom spinner stays
                // until renderDocumentList hides it.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && viewModel.hasMorePages) {
                    binding.uiBtmProgressBar.show()
                    viewModel.loadStarredDocuments()
                }
            }
        })

        // Switching tabs hides the list and reloads it with starredOnly set for tab 0. On a
        // successful result, renderDocumentList shows the list again.
        binding.uiTlDocuments.setOnTabSelect { tab ->
           try {
               selectedTab = tab
               onNavigateUp()
               binding.uiRvDocumentList.gone()
               viewModel.starredOnly = selectedTab?.position == 0
               viewModel.reloadDocuments()
           } catch (e: RuntimeException) {
               e.printStackTrace()
               goBack()
               Log.e("BaseActivity", "onTabSelected: ",e )
           }

        }

    }

    /**
     * Null emissions are skipped by every observer, so handlers only ever see real values.
     */
    override fun getBinder(): DocumentInScheduleViewModel.() -> Unit = {
        documentsLive.observe(viewLifecycleOwner) { if (it != null) renderDocumentList(it) }
        reloadedDocumentsLive.observe(viewLifecycleOwner) { if (it != null) renderDocumentList(it) }
        getCourseLive().observe(viewLifecycleOwner) { if (it != null) bindCourseHeader(it) }
        starredDocumentsLive.observe(viewLifecycleOwner) { if (it != null) handleStarredResponse(it) }
        getPermissionRequests().observe(viewLifecycleOwner) { if (it != null) applyPermissions(it) }
        getPermissionResults().observe(viewLifecycleOwner) { if (it != null) updatePermissions(it) }
        getStorageRequests().observe(viewLifecycleOwner) { if (it != null) onDownloadTriggered(it) }
        singleDocumentLive.observe(viewLifecycleOwner) { if (it != null) handleDocumentResponse(it) }
    }

    /**
     * The toolbar title starts empty; bindCourseHeader sets it later.
     */
    private fun setupToolbar() {
        val activity = hostActivity as CourseDetailActivity
        binding.toolbar.title = ""
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        activity.makeStatusBarTransparent()
        // The app bar consumes the system window insets, so they are not passed further down this
        // view tree.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { view, insets ->
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * The titles go in starred-then-all order, matching the position check in the tab listener.
     * Tab 1 becomes both selectedTab and the selected tab.
     */
    private fun setupTabs() {
        context?.let { context ->
            val list = listOf(context.getString(Strings.tab_starred), context.getString(Strings.tab_all))
            binding.uiTlDocuments.setTitle(list)
            selectedTab = binding.uiTlDocuments.getTabAt(1)
            val tab = binding.uiTlDocuments.getTabAt(1)
            tab?.select()
        }
    }

    private fun setupSwipeRefresh() {
        // The refresh indicator cycles through three entries of the same colour.
        binding.swipeRefresh.setColorSchemeColors(
            *IntArray(3) { ContextCompat.getColor(requireContext(), ColorRes.refresh_indicator) }
        )

        // A pull hides the paging spinner and reloads. renderDocumentList later clears
        // isRefreshing.
        binding.swipeRefresh.setOnRefreshListener {
            binding.uiBtmProgressBar.gone()
            viewModel.reloadDocuments()
        }
    }

    /**
     * Reports whether the listed permissions are already held, without prompting the user.
     */
    private fun applyPermissions(permission: Pair<Int, List<Permission>>) {
        val (requestCode, permissionList) = permission
        viewModel.onPermissionResult(requestCode, permissionHelper.hasPermissions(permissionList))
    }

    /**
     * Distinct from the activity extension openUrl used in openOrDownloadDocument: this one queues
     * a download and opens nothing.
     */
    private fun openUrl(url: String) {
        presenter.enqueueDownload(url)
    }


    /**
     * The flag picks the path. True queues a download; false opens an image viewer for visual
     * files, the video player for audio, video or animation, and a document viewer for anything
     * else. A failed status or an empty URL does nothing beyond goBack.
     */
    private fun handleDocumentResponse(pair: Pair<Boolean, SingleDocumentResponse?>) {
        val (isDownload, response) = pair
        goBack()
        if (response?.status == true) {
            val url = response.data?.url
            if (url.isNullOrEmpty()) {
                return
            }

            if (isDownload) {
                openUrl(url)
            } else {
                val fileType = url.fileType()
                when {
                    fileType.isVisualFile() -> {
                        viewModel.openImageViewer(url)
                    }

                    fileType.isAudioOrVideo() || fileType.isAnimation() -> {
                        viewModel.navigateVideoPlayer(url)
                    }

                    else -> {
                        viewModel.openDocumentViewer(url, fileType, requireContext().getString(Strings.document_viewer_title))
                    }
                }

            }
        }
    }

    /**
     * Items whose type equals MediaType.URL.value open their URL through the host activity. All
     * others are fetched with isDownload false, so their response reaches the viewer branch of
     * handleDocumentResponse.
     */
    private fun openOrDownloadDocument(documentItem: DocumentItem?) {
        val document = documentItem?.url
        if (MediaType.URL.value == documentItem?.type) {
            hostActivity?.let { it.openUrl(document) }
        } else {
            onNavigateUp()
            viewModel.requestDownload(false, documentItem?.documentId)
        }
    }

    /**
     * The event is ignored; the sheet is for the item stored by the adapter's menu callback.
     */
    private fun onDownloadTriggered(trigger: DashboardEvent) {
        showDocumentActions(selectedDocument)
    }

    /**
     * On success the list is rebuilt from the view model so that star changes show; on failure the
     * server message appears in a snackbar.
     */
    private fun handleStarredResponse(response: StarredDocumentResponse?) {
        if (response?.status != true) {
            showInfoSnackbar(response?.message)
        } else {
            showDocumentList()
        }
        goBack()
    }

    /**
     * Asks the helper to check the listed permissions and request any that are missing under the
     * given code.
     */
    private fun updatePermissions(permission: Pair<Int, List<Permission>>) {
        val (requestCode, permissionList) = permission
        permissionHelper.checkAndRequestPermissions(permissionList, requestCode)
    }

    /**
     * Clears both loading indicators whatever the outcome. A failed or missing status hides the
     * list, shows the empty text and a snackbar.
     */
    private fun renderDocumentList(response: DocumentListResponse?) {
        goBack()
        binding.uiBtmProgressBar.gone()
        binding.swipeRefresh.isRefreshing = false
        if (response?.status.isTrueCommuted()) {
            showDocumentList()
            binding.uiRvDocumentList.show()
        } else {
            binding.uiRvDocumentList.gone()
            binding.uiTvEmpty.show()
            showInfoSnackbar(context?.getString(Strings.document_list_error))
        }
    }

    /**
     * Download passes true, so the fetched URL is queued, not viewed. Share and copy act on the
     * item's stored URL directly.
     */
    private fun showDocumentActions(document: DocumentItem?) {
        requireContext().showDocumentOptionsSheet(
            document,
            onDownload = { onNavigateUp(); viewModel.requestDownload(true, document?.documentId) },
            onShare = { shareText(document?.url, requireContext()) },
            onGetLink = {
                copyToClipboard(document?.url, requireContext())
                hostActivity?.showToast(getString(Strings.copied_message))
            }
        )
    }

    private fun showDocumentList() {
        // Takes the current tab's list without the search text, so a rebuild shows unfiltered
        // items until the query changes again.
        val filteredDocs = viewModel.filterDocuments(selectedTab?.position)

        if (documentAdapter == null) {
            documentAdapter = DocumentAdapter(
                requireContext(),
                ArrayList(filteredDocs.filterNotNull()),
                onMenuClick = { doc ->
                    selectedDocument = doc
                    viewModel.requestStoragePermission()
                },
                onItemClick = ::openOrDownloadDocument,
                showCourseName = false,
                onStarClick = { item ->
                    onNavigateUp()
                    viewModel.toggleStar(item)
                }
            )
            binding.uiRvDocumentList.setAdapter(documentAdapter)
        } else {
            documentAdapter?.setDocuments(ArrayList(filteredDocs.filterNotNull()))
        }

        val emptyView = binding.uiTvEmpty
        // As in filterDocuments, null entries still count toward non-empty here.
        if (filteredDocs.isEmpty()) emptyView.show() else emptyView.gone()
    }

    /**
     * Exceptions are printed and ignored, so a failure partway leaves the remaining header fields
     * unchanged.
     */
    private fun bindCourseHeader(data: CourseItem?) {
        try {
            val programLabel = data?.programId?.let { findProgramListLabel(requireContext(), it) }

            val levelCode = data?.level?.let {
                // A one-word level gives an empty string; a level of only spaces makes
                // nextToken throw here, and the catch below then leaves the title, subtitle and
                // footer unset. Example: "A B" gives "B".
                if (it.isNotEmpty()) StringTokenizer(it, " ").run {
                    nextToken() // skip prefix
                    if (hasMoreTokens()) nextToken() else ""
                } else ""
            } ?: ""

            // The title text and the toolbar title get the same string: the course name, or "-",
            // followed by the version suffix.
            binding.titleText.text = "${data?.courseName ?: "-"} ${TextFormatter.courseVersionSuffix(data)}"
            binding.toolbar.title = "${data?.courseName ?: "-"} ${TextFormatter.courseVersionSuffix(data)}"

            // The third argument uses the program label's level plus levelCode when a label is
            // found. For example, level "A B" with a label whose level is "L" gives "L B". Without
            // a label it falls back to the raw level, or "-".
            val subtitle = getString(
                Strings.course_subtitle_format,
                data?.programName ?: "-",
                data?.year?.let { TextFormatter.yearOrdinal(it) },
                programLabel?.let { "${it.level} $levelCode" } ?: data?.level ?: "-",
                data?.term?.toCapitalized()
            )
            binding.subtitleText.text = subtitle

            // Missing counts print as "-", giving a footer built from "-" and "-".
            val completedSessions = data?.completedSessions?.toString() ?: "-"
            val totalSessions = data?.totalSessions?.toString() ?: "-"
            binding.footerText.text = getString(Strings.sessions_progress_format, completedSessions, totalSessions)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object

}
