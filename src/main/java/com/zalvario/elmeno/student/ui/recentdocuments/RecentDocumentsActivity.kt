/*
 * Shows a searchable, tabbed list of documents and sends a tap on a document to a link, an in-app
 * viewer, a video player or a download. The view model's LiveData streams feed the handlers below:
 * list and star results rebuild the adapter from viewModel.filterDocuments for the selected tab,
 * and the single-document result decides whether to download or open the file. An item's menu
 * first stores selectedDocument and asks the view model for permissions; this activity checks or
 * requests them and reports back, and a later trigger event opens the options sheet for the stored
 * document. A download-complete receiver is registered in onCreate and unregistered in onDestroy,
 * so the two calls must stay paired.
 */
package com.zalvario.elmeno.student.ui.recentdocuments

import android.annotation.SuppressLint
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
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.activitylist.DocumentAdapter
import app.ui.base.BaseActivity
import app.data.model.LivenessSessionState
import app.data.model.MediaType
import app.text2.DashboardEvent
import app.ui.isTrue
import extensions.isVisibleView
import extensions.makeStatusBarTransparent
import extensions.openLink
import extensions.setGone
import extensions.setOnTabSelect
import extensions.show
import extensions.showToastMessage
import app.files.ActivityFileUtils
import app.preferences.FileDownloader
import app.preferences.PermissionRequester
import app.network.speed.SpeedTracker
import app.common.types.OperationResult
import app.common.types.Permission
import app.ui.util.FileUtils
import utils.copyLink
import utils.shareLink
import app.ui.util.showDocumentOptionsSheet
import fileutils.isAudioOrVideo
import fileutils.isDocumentFile
import fileutils.isVisualFile
import recentdocuments.RecentDocumentsViewModel

import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.databinding.ActivityRecentDocumentBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.models.document.DocumentItem
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import com.google.android.material.tabs.TabLayout

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentDocumentsActivity : BaseActivity<RecentDocumentsViewModel>(R.layout.activity_recent_document),
    SearchView.OnQueryTextListener {

    private val binding by ActivityBindingProperty(this, ActivityRecentDocumentBinding::inflate)
    /**
     * The position of this tab is passed to filterDocuments and setStarredOnly; it is null until
     * setupTabs runs.
     */
    private var selectedTab: TabLayout.Tab? = null
    /**
     * Built once, by the first successful showDocuments call; until then, filtering only changes
     * visibility and the tab listener ignores selections.
     */
    private var adapter: DocumentAdapter? = null
    /**
     * Holds the item whose menu was tapped while the permission round trip runs, because
     * handleDownloadTrigger reads this field and not the event.
     */
    private var selectedDocument: DocumentItem? = null

    private val documentOpener: FileDownloader by inject()
    private val permissionManager: PermissionRequester by lazy { PermissionRequester(this) }

    override val viewModel: RecentDocumentsViewModel by viewModel()

    /**
     * The initial list and the refreshed list share one handler, and each observer drops null
     * emissions.
     */
    override fun getViewModelInitializer(): (RecentDocumentsViewModel.() -> Unit)? = {
            getDocumentListState().observe(this@RecentDocumentsActivity) {
                it?.let(::handleDocumentList)
            }
            getRefreshedDocumentListState().observe(this@RecentDocumentsActivity) {
                it?.let(::handleDocumentList)
            }
            getStarredResult().observe(this@RecentDocumentsActivity) {
                it?.let(::handleStarredResponse)
            }
            getPermissionRequests().observe(this@RecentDocumentsActivity){
                it?.let(::forwardPermissionResult)
            }
            getPermissionRetryEvents().observe(this@RecentDocumentsActivity) {
                it?.let(::handlePermissionUpdate)
            }
            permissionTriggerLive.observe(this@RecentDocumentsActivity) {
                it?.let(::handleDownloadTrigger)
            }

            getHelpResponseState().observe(this@RecentDocumentsActivity) {
                it?.let(::handleDocumentOpened)
            }
        }

    /**
     * Reads the current grant state without prompting and reports it to the view model under the
     * same request code.
     */
    private fun forwardPermissionResult(pair: Pair<Int, List<Permission>>) {
        val (permissionRequestCode, list) = pair
        viewModel.onPermissionResult(permissionRequestCode, permissionManager.hasPermissions(list))
    }

    private fun openUrl(url: String?) {
        documentOpener.enqueueDownload(url)
    }

    /**
     * The Boolean is the flag passed to requestDownload: true from the options sheet's download
     * action, false from a plain item tap. For example, a successful response with flag true
     * enqueues the url with FileDownloader, while the same response with flag false is routed by
     * its extension. The progress bar is hidden first in every case, and a failed or null response
     * does nothing more.
     */
    private fun handleDocumentOpened(it: Pair<Boolean, SingleDocumentResponse?>) {
        val dataResponse = it.second
        binding.uiProgressBar.setGone()
        if (dataResponse?.status == true) {
            val url = dataResponse.data?.url
            // TextUtils.isEmpty also returns true for null, so the !! uses below cannot throw.
            if (TextUtils.isEmpty(url)) return

            if (it.first) {
                openUrl(url!!)
            } else {
                val fileExtension = ActivityFileUtils.getExtension(url!!)
                when {
                    fileExtension.isAudioOrVideo() -> viewModel.navigateVideoPlayer(url)
                    fileExtension.isVisualFile() || fileExtension.isDocumentFile() -> {
                        viewModel.openViewer(url, null)
                    }

                    else -> {
                        openLink(url)
                    }
                }
            }
        }
    }

    /**
     * Filters on every keystroke instead of waiting for a submit.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        filterDocuments(newText)
        return true
    }

    /**
     * URL-type items open at once with no request. Any other item shows progress and asks for its
     * details with download false, so handleDocumentOpened opens it instead of downloading it. A
     * null item falls to the else branch with an empty id.
     */
    private fun handleDocumentSelected(it: DocumentItem?) {
        val url = it?.url
        if (MediaType.URL.value == it?.type) {
            openLink(url)
        } else {
            binding.uiProgressBar.show()
            viewModel.requestDownload(false, it?.documentId.orEmpty())
        }
    }

    /**
     * Submitting needs no further work, since the list was already filtered as the text changed.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true;
    }

    /**
     * The event's content is ignored; the sheet is shown for the document stored when its menu was
     * tapped.
     */
    private fun handleDownloadTrigger(event: DashboardEvent?) {
        downloadDocument(selectedDocument)
    }

    /**
     * On success the list is rebuilt from the view model's state for the current tab. All three
     * progress indicators are cleared whether or not the call succeeded.
     */
    private fun handleStarredResponse(response: StarredDocumentResponse?) {
        if (response?.status == true) {
            showDocuments()
        } else {
            showSnackbar(response?.message)
        }
        binding.uiProgressBar.setGone()
        hideProgress()
        binding.uiSwipeRefresh.isRefreshing = false
    }

    private fun onInProgressScheduleClick(view: View?) {
        viewModel.openSchedule(LivenessSessionState.selectedItem)
    }

    private fun handlePermissionUpdate(it: Pair<Int, List<Permission>>) {
        val (permissionRequestCode, list) = it
        permissionManager.checkAndRequestPermissions(list, permissionRequestCode)
    }

    /**
     * Starts from the current tab's documents and keeps those whose name contains the query,
     * ignoring case. For example, the query "lab" keeps "Physics Lab" and "LAB notes" but drops
     * items whose name is null. An empty or null query keeps the whole tab list.
     */
    private fun filterDocuments(newText: String?) {
        val documents = ArrayList<DocumentItem?>()
        val filterDocs = viewModel.filterDocuments(selectedTab?.position)

        if (TextUtils.isEmpty(newText)) {
            documents.addAll(filterDocs)
        } else {
            filterDocs.forEach { document ->
                val docName = document?.name
                if (newText != null && docName != null) {
                    if (docName.contains(newText, ignoreCase = true)) {
                        documents.add(document)
                    }
                }
            }
        }

        if (documents.isEmpty()) {
            binding.uiRvDocumentList.setGone()
            binding.uiTvNoDocs.show()
        } else {
            binding.uiTvNoDocs.setGone()
            binding.uiRvDocumentList.show()
        }
        // Null entries are removed before the adapter gets the list. When no adapter exists yet,
        // only the views' visibility changes.
        adapter?.setDocuments(ArrayList(documents.filterNotNull()))
    }

    /**
     * On failure the empty-state text and a snackbar with the response message are shown. Either
     * way, every progress indicator, including the paging bar, is cleared.
     */
    private fun handleDocumentList(documentList: DocumentListResponse?) {
        if (documentList?.status == true) {
            showDocuments()
            binding.uiRvDocumentList.show()
        } else {
            binding.uiTvNoDocs.show()
            binding.uiRvDocumentList.setGone()
            showSnackbar(documentList?.message)
        }
        binding.uiProgressBar.setGone()
        binding.uiBtmProgressBar.setGone()

        hideProgress()
        binding.uiSwipeRefresh.isRefreshing = false
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        makeStatusBarTransparent()
        // Consuming the system window insets at the app bar stops them from being dispatched
        // further down this view's hierarchy.
        ViewCompat.setOnApplyWindowInsetsListener(binding.uiAppBarLayout) { _, insets -> insets.consumeSystemWindowInsets() }
    }

    private fun setupSwipeRefresh() {
        binding.uiSwipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorPrimary),
            ContextCompat.getColor(this, R.color.colorPrimary),
            ContextCompat.getColor(this, R.color.colorPrimary)
        )

        binding.uiSwipeRefresh.setOnRefreshListener {
            refreshDocuments()
        }
    }
    /**
     * The result comes back through the refreshed-list observer, which also stops the swipe
     * indicator.
     */
    private fun refreshDocuments() {
        viewModel.refreshDocuments()
    }

    private fun setupTabs() {
        // Position 0 lists the starred documents and position 1 all of them (filterDocuments).
        val categoryList = listOf(getString(R.string.tab_starred), getString(R.string.tab_all))

        binding.uiTlRecentDocument.setTitle(categoryList)
        // Index 1 is the all tab. It is selected before setUpViews attaches the tab listener,
        // so this selection does not trigger a load by itself.
        selectedTab = binding.uiTlRecentDocument.getTabAt(1)
        selectedTab?.select()
    }

    /**
     * The three callbacks are download, share and copy link. Download requests with flag true, so
     * handleDocumentOpened enqueues the file instead of opening it. A null document gives an empty
     * id.
     */
    private fun downloadDocument(document: DocumentItem?) {
        showDocumentOptionsSheet(
            document,
            {
                binding.uiProgressBar.show()
                viewModel.requestDownload(true, document?.documentId.orEmpty())
            },
            {
                shareLink(document?.url, this)
            },
            {
                copyLink(document?.url, this)
                showToastMessage(getString(R.string.msg_link_copied))
            }
        )
    }

    /**
     * The adapter is created on the first call and reused afterwards, and later calls only replace
     * its data. A menu click stores the document and then starts the permission flow. A star click
     * shows progress, and its result arrives in handleStarredResponse.
     */
    private fun showDocuments() {
        val documents = viewModel.filterDocuments(selectedTab?.position)
        if (adapter == null) {
            adapter = DocumentAdapter(
                context = this,
                documents = ArrayList(documents.filterNotNull()),
                onMenuClick = { document ->
                    selectedDocument = document
                    viewModel.requestPermissions()
                },
                onItemClick = { handleDocumentSelected(it) },
                showCourseName = true,
                onStarClick = {
                    binding.uiProgressBar.show()
                    viewModel.apply {
                        toggleStar(it)
                    }
                }
            )
            binding.uiRvDocumentList.adapter = adapter
        } else {
            adapter?.setDocuments(ArrayList(documents.filterNotNull()))
        }
        // Only the empty-state text is toggled here; callers set the recycler's visibility
        // themselves.
        val titleTextView = binding.uiTvNoDocs
        if (documents.isEmpty()) {
            titleTextView.show()
        } else {
            titleTextView.setGone()
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first load starts before the toolbar is set up; its result arrives through the list
        // observers.
        binding.uiProgressBar.show()
        viewModel.refreshDocuments()
        setupToolbar()
        // From Android 14 on, a runtime receiver needs an explicit export flag. RECEIVER_EXPORTED
        // lets the system DownloadManager's broadcast reach it, and the lint suppression covers
        // the older two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(
                downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    override fun setUpViews() {
        binding.uiRvDocumentList.layoutManager = LinearLayoutManager(this)
        setupSwipeRefresh()
        setupTabs()
        binding.uiRvDocumentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list is at its bottom, so the next page
                // is asked for only when scrolling has stopped there and the view model reports
                // more. The bottom bar is hidden again in handleDocumentList.
                if (!(recyclerView.canScrollVertically(1)) && newState == RecyclerView.SCROLL_STATE_IDLE && viewModel.getHasMore()) {
                    binding.uiBtmProgressBar.show()
                    viewModel.loadFirstPage()
                }
            }
        })
        // Selections made before the adapter exists are ignored, including the initial select in
        // setupTabs. A RuntimeException is logged and swallowed, so the tab stays selected even if
        // the reload failed.
        binding.uiTlRecentDocument.setOnTabSelect { tab ->
            try {
                if (adapter != null) {
                    selectedTab = tab
                    // Position 0 is the starred tab, so the view model is told whether to serve all
                    // documents or only starred ones.
                    viewModel.setStarredOnly(selectedTab?.position == 0)
                    binding.uiProgressBar.show()
                    viewModel.refreshDocuments()
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
                Log.e("BaseActivity", "onTabSelected: ", e)
            }
        }
    }

    override fun onRequestPermissionsResult(
        request: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(request, permissions, grantResults)
        // PermissionRequester maps the raw grant results to an id and an OperationResult. Only
        // Success counts as granted.
        permissionManager.onRequestPermissionsResult(request, grantResults, permissions) { permissionId, result ->
            viewModel.onPermissionResult(permissionId, result == OperationResult.Success)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        menuInflater.inflate(R.menu.menu_course, menu)
        // The cast throws if the search item has no SearchView action view. Setting isIconified to
        // false opens the search field as soon as the menu is built.
        val menuSearch = menu.findItem(R.id.action_search).actionView as SearchView
        val txt = menuSearch.findViewById<EditText>(R.id.search_src_text)
        val searchBackButton = menuSearch.findViewById<ImageView>(R.id.search_button)
        txt.setTextColor(ContextCompat.getColor(this, R.color.white))
        txt.setHintTextColor(ContextCompat.getColor(this, R.color.white))
        searchBackButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        menuSearch.queryHint = "Search Items"
        menuSearch.setOnQueryTextListener(this)
        menuSearch.isIconified = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reacts to every download-complete broadcast, with no check of which download finished, and
     * shows the toast on the UI thread.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            runOnUiThread { showToastMessage(getString(R.string.success_download)) }
        }
    }

    /**
     * The text is set on every call. If the banner is already visible and liveness has passed, it
     * is left as it is. Otherwise it is shown only when verification is possible and the total
     * window's speed is at most 10.
     */
    override fun onPoorNetworkSpeed(
        speed: SpeedTracker
    ) {
        binding.uiTvNoNetworkConnection.text = getString(R.string.msg_poor_network)
        val isVisible = binding.uiTvNoNetworkConnection.isVisibleView
        if (isVisible && LivenessSessionState.livenessPassed) return
        if (LivenessSessionState.canVerify() && speed.totalWindow?.isSpeedAtMost(10L).isTrue()) {
            binding.uiTvNoNetworkConnection.show()
        } else {
            binding.uiTvNoNetworkConnection.setGone()
        }
    }

    /**
     * Only a reconnect acts. It turns on the swipe indicator, which handleDocumentList turns off
     * once the refreshed list arrives.
     */
    fun onNetworkChanged(isConnected: Boolean) {
        if (isConnected) {
            binding.uiBtmProgressBar.setGone()
            binding.uiSwipeRefresh.isRefreshing = true
            viewModel.refreshDocuments()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(downloadReceiver)
    }

    /**
     * The banner's click opens the schedule for the same selectedItem that the banner shows.
     */
    override fun onScheduleProgress() {
        val item = LivenessSessionState.selectedItem
        showInProgressSchedule(
            item,
            binding.uiClInProgressSchedule,
            binding.uiClInProgressSchedule.uiClInProgressSchedule
        )
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener { onInProgressScheduleClick(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1019 with non-null data is handled, and the file name is read from the
        // returned intent.
        if (1019 == requestCode && data != null) {
            FileUtils.getFileNameFromIntent(this, data)
        }
    }

    companion object
}
