/*
 * Shows the student's activities in four tabs (not started, completed, started, all) with a search
 * field, a swipe-to-refresh and paging at the end of the list. Both view model LiveData sources
 * feed showActivities. It filters the view model's stored activities by the selected tab, updates
 * the adapter and clears every loading indicator. A visible uiProgressBar is the shared "load in
 * flight" flag: refreshIfNotLoading, the adapter's reload callback and onSearchTextChanged check
 * it before calling invalidateInitialSource. Sticky EventBus events either trigger a reload or
 * upsert one activity locally and re-filter without a network call.
 */
package com.zalvario.elmeno.student.ui.recentactivities

import android.graphics.PorterDuff
import android.os.Bundle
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
import app.activitylist.ActivityListAdapter
import app.data.model.ContentStatus
import app.data.model.LivenessSessionState
import events.EmptyEvent
import app.events.QuizFinishedEvent
import app.ids2.ColorRes
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ids2.MenuRes
import app.ids2.ResourceIds
import app.ids2.SearchIdRes
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.isTrue
import app.ui.isVisibleView
import app.ui.makeStatusBarTransparent
import app.ui.setGone
import app.ui.setOnTabSelect
import app.ui.setTextColorRes
import app.ui.show
import app.ui.util.ActivityListUpdater
import recentactivities.RecentActivitiesViewModel
import com.zalvario.elmeno.student.databinding.ActivityRecentActivityBinding
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.GlobalSocketEvent
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentActivitiesActivity : BaseActivity<RecentActivitiesViewModel>(
    LayoutIds.activityRecentActivity
) {

    private val binding: ActivityRecentActivityBinding by ActivityBindingProperty(
        this,
        ActivityRecentActivityBinding::inflate
    )

    /**
     * Its position is what filterActivities receives, so showActivities always filters by the tab
     * chosen most recently, even if that tab's own reload was dropped.
     */
    private var selectedTab: TabLayout.Tab? = null
    /**
     * Created on the first updateList call and reused afterwards.
     */
    private var adapter: ActivityListAdapter? = null
    /**
     * Set when the search text changes during a load; showActivities clears it and runs one more
     * refresh so the latest query is applied.
     */
    private var searchReloadPending = false

    override val viewModel: RecentActivitiesViewModel by viewModel()

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        makeStatusBarTransparent()

        // Returning consumed insets stops the system window insets from being dispatched further
        // down from the app bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { _, insets ->
            insets.consumeSystemWindowInsets()
        }
    }

    private fun setupSwipeRefresh() {
        // The same color is passed three times, so the refresh spinner cycles through a single
        // color.
        binding.refreshLayout.setColorSchemeColors(
            *intArrayOf(
                ContextCompat.getColor(this, ColorRes.refreshIndicator),
                ContextCompat.getColor(this, ColorRes.refreshIndicator),
                ContextCompat.getColor(this, ColorRes.refreshIndicator)
            )
        )

        binding.refreshLayout.setOnRefreshListener {
            // A swipe reloads the first page and hides the bottom paging spinner; showActivities
            // later stops the swipe indicator.
            binding.uiPbLoading.setGone()
            viewModel.invalidateInitialSource()
        }
    }

    private fun setupTabs() {
        val tabNames = listOf(
            getString(ResourceIds.tabNotStarted),
            getString(ResourceIds.tabCompleted),
            getString(ResourceIds.tabStarted),
            getString(ResourceIds.tabAll),
        )

        binding.uiTlRecent.setTitle(tabNames)
        // Index 3 is "All" in the tabNames order. setUpViews attaches the tab listener only after
        // this call, so selectedTab is assigned directly here.
        selectedTab = binding.uiTlRecent.getTabAt(3)
        binding.uiTlRecent.getTabAt(3)
            ?.select()
    }

    /**
     * The first call builds the adapter with an item click handler and a reload callback. Later
     * calls pass the new list and hasMorePages to the existing adapter.
     */
    private fun updateList(selectedList: ArrayList<ActivityListItem>) {
        if (adapter != null) {
            adapter?.setActivities(
                selectedList,
                viewModel.hasMorePages
            )
        } else {
            adapter = ActivityListAdapter(
                this,
                selectedList,
                viewModel.hasMorePages,
                { item ->
                    when (item?.status) {
                        // Started items open the activity and completed items open their results;
                        // any other status, or a null item, does nothing.
                        ContentStatus.STARTED.value -> {
                            viewModel.onActivityClick(item)
                        }

                        ContentStatus.COMPLETED.value -> {
                            viewModel.onViewResultClick(item)
                        }
                    }
                }
            ) {
                // The adapter's reload callback uses the same in-flight guard as
                // refreshIfNotLoading, so a second request is not started while one is running.
                if (binding.uiProgressBar.visibility == View.GONE) {
                    binding.uiProgressBar.show()
                    showInProgressView()
                    viewModel.invalidateInitialSource()
                }
            }

            binding.recyclerView.adapter = adapter
        }


        // An empty filtered list, for example the Completed tab with no completed items, shows the
        // no-activities text.
        if (selectedList.isEmpty()) {
            binding.uiTvNoActivities.show()
        } else {
            binding.uiTvNoActivities.setGone()
        }
    }

    /**
     * Re-filters the locally held activities after a socket upsert, without a network reload.
     */
    private fun reloadList() {
        val freshList =
            ArrayList(viewModel.filterActivities(selectedTab?.position).filterNotNull())
        // With more pages available and at most 10 filtered items, for example 4 on the Started
        // tab, the next page is requested here instead of waiting for a scroll to the last item.
        if (viewModel.hasMorePages && freshList.size <= VISIBLE_ITEM_COUNT) {
            viewModel.invalidatePagedSource()
        }

        updateList(freshList)
    }

    /**
     * The response is used only for its status and message; the shown list always comes from the
     * view model's stored activities, filtered by the current tab.
     */
    private fun showActivities(response: ActivitiesListResponse?) {
        val selectedList =
            ArrayList(viewModel.filterActivities(selectedTab?.position).filterNotNull())
        updateList(selectedList)
        // A false status still updates the list and clears the indicators; it only adds a
        // snackbar.
        if (response?.status == false) {
            showInfoSnackbar(response?.message)
        }

        hideProgress()
        hideInProgressView()
        binding.uiProgressBar.setGone()
        binding.refreshLayout.isRefreshing = false
        binding.uiPbLoading.setGone()

        // uiProgressBar was hidden just above, so this refresh is not dropped. The flag is cleared
        // first, so the query reruns only once.
        if (searchReloadPending) {
            searchReloadPending = false
            refreshIfNotLoading()
        }
    }

    private fun refreshIfNotLoading() {
        // A visible uiProgressBar marks a load in flight, and showActivities hides it again. Tab
        // changes, events and onCreate that arrive during a load are dropped, not queued. A
        // search that arrives during a load is run once the load finishes.
        if (binding.uiProgressBar.visibility == View.GONE) {
            binding.uiProgressBar.show()
            showInProgressView()
            viewModel.invalidateInitialSource()
        }
    }

    /**
     * Both observers use this activity as the lifecycle owner and skip null values.
     */
    override fun getViewModelInitializer(): (RecentActivitiesViewModel) -> Unit {
        return { vm ->
            vm.initialActivities.observe(this) {
                it?.let { showActivities(it) }
            }

            vm.pagedActivities.observe(this) {
                it?.let { showActivities(it) }
            }
        }
    }

    /**
     * On reconnect this reloads without the uiProgressBar guard. A disconnect changes nothing
     * here.
     */
    fun onNetworkChanged(isConnected: Boolean) {
        if (isConnected) {
            binding.refreshLayout.isRefreshing = true
            viewModel.invalidateInitialSource()
        }
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
        binding.uiTvNoNetworkConnection.text =
            getString(ResourceIds.poorConnection)
        // The text is set on every call, but visibility changes only when the notice is hidden or
        // liveness has not passed. Once it is visible after liveness has passed, it stays visible.
        if (!binding.uiTvNoNetworkConnection.isVisibleView() || !LivenessSessionState.livenessPassed
        ) {
            // The slow-connection notice is only shown while verification is possible
            if (LivenessSessionState.canVerify() && speed?.totalWindow?.isSpeedAtMost(
                    10L
                ).isTrue()
            ) {
                binding.uiTvNoNetworkConnection.show()
            } else {
                binding.uiTvNoNetworkConnection.setGone()
            }
        }
    }

    /**
     * The click listener reads LivenessSessionState.selectedItem when the click happens, so it may
     * differ from the item shown at setup.
     */
    override fun onScheduleProgress() {
        showInProgressSchedule(
            LivenessSessionState.selectedItem,
            binding.uiClInProgressSchedule,
            binding.uiClInProgressSchedule.uiClInProgressSchedule
        )
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
            viewModel.onScheduleClick(
                LivenessSessionState.selectedItem
            )
        }
    }

    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Sticky events can be delivered even when they were posted before subscription. Removing the
     * event after handling keeps the same event from triggering another reload later.
     */
    fun onRefreshActivitiesOnNotification(event: EmptyEvent) {
        refreshIfNotLoading()
        EventBus.getDefault().removeStickyEvent(
            event
        )
    }

    /** A quiz that the student submitted shows as answered when the list returns. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onQuizFinished(event: QuizFinishedEvent) {
        refreshIfNotLoading()
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun setUpViews() {
        setupSwipeRefresh()
        setupTabs()

        // Tab positions map to the status filter in tabNames order, and "All" clears it. The
        // filter is updated even when the following reload is dropped.
        binding.uiTlRecent.setOnTabSelect { tab ->
            try {
                selectedTab = tab
                when (selectedTab?.position) {
                    0 -> {
                        viewModel.sessionId = ContentStatus.NOT_STARTED.value
                    }

                    1 -> {
                        viewModel.sessionId = ContentStatus.COMPLETED.value
                    }

                    2 -> {
                        viewModel.sessionId = ContentStatus.STARTED.value
                    }

                    else -> {
                        viewModel.sessionId = ""
                    }
                }

                refreshIfNotLoading()
            } catch (e: RuntimeException) {
                e.printStackTrace()
                Log.e(
                    "BaseActivity",
                    "onTabSelected: ",
                    e
                )
            }

        }

        // Loads the next page once the list is scrolled to its last item
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(
                    recyclerView,
                    newState
                )

                val layoutManager =
                    binding.recyclerView.layoutManager as LinearLayoutManager?
                val totalItemCount = layoutManager?.itemCount ?: 0
                // With no layout manager or no items, both counts fall back to 0, and the
                // totalItemCount > 0 check below blocks paging.
                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0

                // For example, with 20 items and the last visible position at 19, 19 + 1 == 20 is
                // true.
                val lastItemPosition = lastVisibleItemPosition + 1 == totalItemCount
                // A page is requested only when the list is idle, cannot scroll further down,
                // shows its last item and more pages exist. This path has no in-flight guard;
                // showActivities hides uiPbLoading again.
                if (!recyclerView.canScrollVertically(
                        1
                    ) && newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount > 0 && lastItemPosition && viewModel.hasMorePages
                ) {
                    binding.uiPbLoading.show()
                    viewModel.invalidatePagedSource()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // Starts the first load as soon as the screen is created.
        refreshIfNotLoading()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(MenuRes.menuSearch, menu)

        val searchItem = menu.findItem(IdRes.actionSearch)
        val searchView = searchItem?.actionView as SearchView

        val searchEditText = searchView.findViewById<EditText>(SearchIdRes.searchEditText)
        val searchIcon = searchView.findViewById<ImageView>(SearchIdRes.searchIcon)

        searchEditText.setTextColorRes(ColorRes.searchText)
        searchEditText.setHintTextColor(ContextCompat.getColor(this, ColorRes.searchHint))
        searchIcon.setColorFilter(ContextCompat.getColor(this, ColorRes.searchText), PorterDuff.Mode.SRC_IN)
        searchView.queryHint = "Search Items"

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Each change in the text is forwarded to onSearchTextChanged. Submit returns true, so
            // it is treated as handled and starts no separate search.
            override fun onQueryTextChange(newText: String?): Boolean {
                onSearchTextChanged(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean = true
        })

        // Opens the search field expanded instead of as an icon.
        searchView.isIconified = false
        return true
    }

    fun onSearchTextChanged(newText: String?) {
        // The query is stored in courseId before the guard. If a load is running, the pending flag
        // makes showActivities rerun once with the latest text. Typing many times during one load
        // still gives a single rerun.
        viewModel.courseId = newText.toString()
        if (binding.uiProgressBar.visibility != View.GONE) {
            searchReloadPending = true
        }
        refreshIfNotLoading()
    }

    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    /**
     * The received activity is merged into the view model's list and shown by re-filtering. The
     * sticky event is removed whether or not it carried activities.
     */
    fun onGlobalSocketEvent(event: GlobalSocketEvent) {
        event.data?.activities?.let { activity ->
            ActivityListUpdater.upsertActivity(
                activity,
                viewModel.activities
            )

            reloadList()
        }

        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Filtered list size at or below which reloadList requests the next page directly.
         */
        private const val VISIBLE_ITEM_COUNT = 10
    }
}
