/*
 * Shows the activities of one session in a paged list, filtered by a status tab and by search
 * text, and keeps it current as data changes. ActivitiesViewModel loads the pages, and the
 * observers set up in getBinder pass each result to showActivities, which filters by the selected
 * tab position and binds the adapter. Swipe refresh, a tab change, a search change, an ended timer
 * and sticky EventBus events all start a reload or a rebind. The host SessionDetailActivity owns
 * the full-screen progress: onNavigateUp shows it before a load, and goBack hides it once a page
 * is bound or another page is requested. The header text comes from the host's own view model.
 */
package activities.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import app.activitylist.ActivityListAdapter
import app.callback.SessionCourseListener
import app.data.model.ContentStatus
import app.data.model.LivenessSessionState
import activities.ActivitiesViewModel
import events.EmptyEvent
import app.events.QuizFinishedEvent
import app.ids.LayoutIds
import app.ids2.ColorRes
import app.ids2.IdRes
import app.ids2.MenuResources
import app.ids2.ResourceIds
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.isFalse
import app.ui.isTrue
import app.ui.isVisibleView
import app.ui.makeStatusBarTransparent
import app.ui.setGone
import app.ui.setOnTabSelect
import app.ui.setTitle
import app.ui.setTextColorRes
import app.ui.show
import app.ui.util.ActivityListUpdater
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.events.GlobalSocketEvent
import com.zalvario.module.lecture.databinding.FragmentActivitiesBinding
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivitiesFragment : BaseFragment<ActivitiesViewModel>(LayoutIds.fragment_activities),
    SessionCourseListener {
    /**
     * Both page LiveData feed showActivities, which builds the list with filterActivities instead
     * of reading the emitted response. A session item only refreshes the header text.
     */
    override fun getBinder(): ActivitiesViewModel.() -> Unit {
        return {
            nextPageResponse.observe(this@ActivitiesFragment) {
                it?.let {
                    showActivities(it)
                }
            }

            firstPageResponse.observe(this@ActivitiesFragment) {
                it?.let {
                    showActivities(it)
                }
            }
            sessionItemLiveData.observe(this@ActivitiesFragment) {
                it?.let { onSessionLoaded(it) }

            }
        }
    }

    /**
     * The Koin delegate creates the view model lazily, and getViewModel returns this same
     * instance, so the base class and this fragment share one view model.
     */
    private val activitiesViewModel: ActivitiesViewModel by viewModel()

    override fun getViewModel(): ActivitiesViewModel = activitiesViewModel

    private val binding: FragmentActivitiesBinding by FragmentBindingProperty(FragmentActivitiesBinding::bind)

    private var adapter: ActivityListAdapter? = null
    /**
     * The selected tab's position is the filter index passed to filterActivities; a null tab
     * passes a null position.
     */
    var selectedTab: TabLayout.Tab? = null


    /**
     * This is true only while the host SessionDetailActivity reports its loading view as visible.
     * A null host gives false, so timer and event reloads go ahead.
     */
    private fun isSessionLocked(): Boolean {
        val activity = hostActivity as SessionDetailActivity?
        return activity?.isLoadingVisible() ?: false
    }

    /**
     * The inline bar is hidden because the host overlay shown by onNavigateUp already marks the
     * load; showActivities hides that overlay through goBack when the page arrives.
     */
    private fun startLoading() {
        onNavigateUp()
        binding.uiPbLoading.setGone()
        activitiesViewModel.loadFirstPage()
    }

    private fun showActivities(time: ActivitiesListResponse) {

        val updatedList = activitiesViewModel.filterActivities(selectedTab?.position)
        val emptyView = binding.uiTvNoActivities
        // When the filter leaves nothing, the empty-state text replaces the list.
        if (updatedList.size == 0) emptyView.show() else emptyView.setGone()

        bindActivityAdapter(updatedList)
        goBack()
        // Clears both loading signals so a swipe refresh or an event reload stops spinning once a
        // page is shown.
        binding.uiSwipeRefresh.isRefreshing = false
        binding.uiPbLoading.setGone()
    }


    private fun setupSwipeRefresh() {
        with(binding) {
            // The same color is passed three times, so the refresh spinner has a single color.
            val color = ContextCompat.getColor(requireContext(), ColorRes.primary)
            uiSwipeRefresh.setColorSchemeColors(color, color, color)
            // A swipe reloads from the first page, with the swipe spinner as the only progress
            // shown.
            uiSwipeRefresh.setOnRefreshListener {
                binding.uiPbLoading.setGone()
                activitiesViewModel.loadFirstPage()
            }
        }
    }


    private fun setupTabs() {
        with(binding) {
            context?.let { ctx ->
                val tabs = listOf(
                    ctx.getString(ResourceIds.not_started),
                    ctx.getString(ResourceIds.completed),
                    ctx.getString(ResourceIds.started),
                    ctx.getString(ResourceIds.all)
                )
                uiTlActivity.setTitle(tabs)
                // selectedTab is set by hand because the tab-select listener is attached later in
                // initViews, so this selection of index 3 does not go through that listener.
                selectedTab = uiTlActivity.getTabAt(3)
                uiTlActivity.getTabAt(3)?.select()
            }
        }

    }

    private fun setupToolbar() {
        with(binding) {
            (hostActivity as AppCompatActivity?)?.setSupportActionBar(uiToolbar)
            (hostActivity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (hostActivity as AppCompatActivity?)?.supportActionBar?.setDisplayShowHomeEnabled(true)
            (hostActivity as AppCompatActivity?)?.let { activity ->
                activity.makeStatusBarTransparent()
            }

            // Consuming the system window insets at the root stops child views from also receiving
            // them, so the transparent status bar takes no extra padding.
            ViewCompat.setOnApplyWindowInsetsListener(uiClRoot) { _, insets ->
                insets.consumeSystemWindowInsets()
            }

        }
    }


    private fun bindActivityAdapter(selectedList: ArrayList<ActivityListItem>) {
        // After the first call the adapter is reused and only gets the new list and the
        // hasMorePages flag, which keeps the scroll listener on the same RecyclerView adapter.
        if (adapter != null) {
            adapter?.setActivities(selectedList, activitiesViewModel.hasMorePages)
        } else {
            adapter = ActivityListAdapter(requireContext(),
                selectedList,
                activitiesViewModel.hasMorePages,
                itemClick = { item ->
                    when (item?.status) {
                        // Only STARTED items open the quiz and only COMPLETED items open the
                        // result; items with any other or a null status do nothing on a click.
                        ContentStatus.STARTED.value -> {
                            activitiesViewModel.openActivityQuiz(item)
                        }

                        ContentStatus.COMPLETED.value -> {
                            activitiesViewModel.openActivityResult(item)
                        }

                    }
                },
                onTimerEnded = {
                    if (isSessionLocked().isFalse()) {
                        // When an item's timer ends, the list reloads from the first page under
                        // the host overlay, but not while the host's loading view is shown.
                        onNavigateUp()
                        activitiesViewModel.loadFirstPage()
                    }
                })
            binding.uiRvActivities.adapter = adapter
        }
        val emptyView = binding.uiTvNoActivities
        if (selectedList.size == 0) emptyView.show() else emptyView.setGone()
    }

    private fun refreshActivityList() {
        val updatedList = activitiesViewModel.filterActivities(selectedTab?.position)

        // If the filtered list is short and more pages exist, the next page is fetched now. For
        // example, 8 matching items with hasMorePages true requests another page, and the 8 items
        // are still bound right away.
        if (activitiesViewModel.hasMorePages && updatedList.size <= 10) {
            goBack()
            activitiesViewModel.loadNextPage()
        }
        val emptyView = binding.uiTvNoActivities
        if (updatedList.size == 0) emptyView.show() else emptyView.setGone()
        bindActivityAdapter(updatedList)
    }

    private fun onSessionLoaded(sessionItem: SessionItem?) {
        updateSessionHeader()
    }

    private fun updateSessionHeader() {
        // Both the header and the toolbar title read from the host's view model, so this needs a
        // SessionDetailActivity as context.
        val activity = context as SessionDetailActivity
        binding.uiTvSessionTitle.text = activity.viewModel.getSessionTitle()
        binding.uiToolbar.title = activity.viewModel.getSessionTitle()
        binding.uiTvSessionSubtitle.text = activity.viewModel.getSessionSubtitle()
    }

    fun refreshSchedule() {
        onProgressScheduled()
    }

    override fun initViews() {
        onNavigateUp()
        // The session bundle is read from the arguments set in newInstance before the tabs, the
        // refresh and the schedule banner are set up.
        activitiesViewModel.loadSessionBundle(arguments)
        setupToolbar()
        updateSessionHeader()
        setupTabs()
        setupSwipeRefresh()
        onProgressScheduled()
            // A tab change maps the position to a status for sortBy and reloads from the first
            // page. Other positions, such as index 3, set sortBy to an empty string.
            binding.uiTlActivity.setOnTabSelect { tab ->
                selectedTab = tab
                try {
                    selectedTab = tab
                    activitiesViewModel.sortBy = (
                        when (selectedTab?.position) {
                            0 -> ContentStatus.NOT_STARTED.value
                            1 -> ContentStatus.COMPLETED.value
                            2 -> ContentStatus.STARTED.value
                            else -> ""
                        }
                    )
                    // sortBy is set before startLoading so the first page is requested with the
                    // new status.
                    startLoading()
                } catch (e: RuntimeException) {
                    // A RuntimeException thrown while the tab changes is logged, so the fragment
                    // stays alive.
                    e.printStackTrace()
                    Log.e("BaseActivity", "onTabSelected: ", e)
                }
            }

        binding.uiRvActivities.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The end is reached when the last visible position plus one equals the item
                // count. For example, with 20 items and position 19 visible, lastVisible is 20.
                val layoutManager = binding.uiRvActivities.layoutManager as LinearLayoutManager?
                val totalItemCount = layoutManager?.itemCount ?: 0
                val lastVisible = (layoutManager?.findLastVisibleItemPosition() ?: 0) + 1
                val endHasBeenReached = lastVisible == totalItemCount

                // A new page is asked for only once scrolling stops (state 0 is idle), the list
                // cannot scroll further down, it is not empty and its last item is visible.
                if (!recyclerView.canScrollVertically(1) && newState == 0 && totalItemCount > 0 && endHasBeenReached) {
                    if (activitiesViewModel.hasMorePages) {
                        goBack()
                        activitiesViewModel.loadNextPage()
                        // The host overlay is hidden and the inline bar is shown instead while the
                        // next page loads.
                        binding.uiPbLoading.show()
                    }
                }
            }
        })


    }

    companion object {
        /**
         * The SessionBundle travels as JSON under "session_item". initViews hands these arguments
         * to activitiesViewModel.loadSessionBundle.
         */
        fun newInstance(data: SessionBundle?): ActivitiesFragment {

            val bundle = Bundle()
            bundle.apply {
                putString("session_item", Gson().toJson(data))

            }
            val fragment = ActivitiesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's options menu, and with it the search view, would never
        // be created.
        setHasOptionsMenu(true)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Step 1: Inflate the menu that contains the SearchView
        inflater.inflate(MenuResources.search_menu, menu)

        // Step 2: Get the EditText for search and the search icon
        val searchViewItem = menu.findItem(IdRes.action_search)
        val searchView = searchViewItem.actionView as SearchView

        val searchEditText = searchView.findViewById<View>(
            androidx.appcompat.R.id.search_src_text) as EditText  // Inner EditText of SearchView
        val searchIcon =
            searchView.findViewById<View>(androidx.appcompat.R.id.search_mag_icon) as ImageView // Inner Search Icon in SearchView

        // Step 3: Apply colors programmatically
        searchEditText.setTextColorRes(ColorRes.search_text)
        searchEditText.setHintTextColor(
            ContextCompat.getColor(
                requireContext(),
                ColorRes.search_hint
            )
        )
        searchIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes.search_text),
            PorterDuff.Mode.SRC_IN
        )
        // Step 4: Set search query listener
        searchView.queryHint = "Search Items"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Returning true marks a submit as handled with no further action, because the search
            // already runs as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {

                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each change of the text starts a new first-page load with the current query.
                onSearchTextChanged(newText)
                return false
            }
        })

        // Not iconified means the search field is open as soon as the menu is shown.
        searchView.isIconified = false

        super.onCreateOptionsMenu(menu, inflater)
    }


    fun onSearchTextChanged(newText: String?) {
        // A null text becomes the string "null" through Kotlin's nullable toString.
        activitiesViewModel.searchText = newText.toString()
        startLoading()
    }


    override fun onSessionSelected(sessionItem: SessionItem?, courseItem: CourseItem?) {
        // The selected session is handed to the view model; the header updates from the
        // sessionItemLiveData observer.
        activitiesViewModel.setSessionItem(sessionItem)
    }


    /**
     * As a sticky subscriber, this also receives an event posted before the fragment registered.
     * The pushed activities are merged in place into the view model's list, and the list is
     * filtered and rebound without a network load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGlobalSocketEvent(event: GlobalSocketEvent) {
        val data = event.data
        if (data?.activities != null) {
            @Suppress("UNCHECKED_CAST")
            ActivityListUpdater.upsertActivity(data.activities, activitiesViewModel.activities as ArrayList<ActivityListItem?>)
            refreshActivityList()
        }
        // Removing the sticky event stops it from being delivered again the next time a subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(event) // ✅ Clears event after handling
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onActivityUpdated(event: EmptyEvent) {

        if (isSessionLocked().isFalse()) {
            // The swipe spinner marks this reload, and showActivities clears it. When the session
            // is locked nothing reloads, but the event is still removed.
            binding.uiSwipeRefresh.isRefreshing = true
            activitiesViewModel.loadFirstPage()

            binding.uiPbLoading.setGone()
        }
        EventBus.getDefault().removeStickyEvent(event) // ✅ Clears event after handling
    }

    /** A quiz that the student submitted shows as answered when the list returns. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onQuizFinished(event: QuizFinishedEvent) {
        // This reuses the EmptyEvent handling, so a finished quiz causes the same first-page
        // reload, and then its own sticky event is removed.
        onActivityUpdated(EmptyEvent)
        EventBus.getDefault().removeStickyEvent(event)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow acts like the host's back button.
                val activity = hostActivity as SessionDetailActivity
                activity.onBackPressed()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onProgressScheduled() {
        try {
            // The in-progress schedule view is filled from the shared
            // LivenessSessionState.selectedItem. A tap on it builds a session bundle for the host
            // and switches the host to its schedules tab.
            val activity = hostActivity as BaseActivity<*>?
            activity?.showInProgressSchedule(
                LivenessSessionState.selectedItem,
                binding.uiClInProgressSchedule,
                binding.uiClInProgressSchedule.uiClInProgressSchedule
            )

            binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
                val activity = context as SessionDetailActivity
                activity.viewModel.sessionBundle = activitiesViewModel.buildSessionBundle(
                    LivenessSessionState.selectedItem
                )
                activity.selectSchedulesTab()
            }

        } catch (e: Exception) {
            // Any failure while setting up the banner is printed and does not stop the rest of the
            // fragment's setup.
            e.printStackTrace()
        }

    }



    override fun onNavigateUp() {
        val activity = hostActivity as SessionDetailActivity?
        activity?.showProgress()
    }

    override fun goBack() {
        val activity = hostActivity as SessionDetailActivity?
        activity?.hideProgress()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        super.onNetworkStateChanged(isConnected)
        // When offline, only the offline banner is shown. Once the connection returns, the swipe
        // spinner is turned on and the connected banner is shown, with no load started here.
        if (!isConnected) {
            showNoNetworkBanner(binding.uiTvNoNetworkConnection)
            return
        }

        binding.uiSwipeRefresh.isRefreshing = true
        showConnectedBanner(binding.uiTvNoNetworkConnection)
    }

    override fun onSpeedChanged(speed: SpeedTracker) {
        // The banner text is changed to the slow-connection message before deciding whether to
        // show it.
        binding.uiTvNoNetworkConnection.text = getString(ResourceIds.slow_connection_below_10kbps)

        // Leave the banner as it is when it is already shown and liveness has passed
        if (binding.uiTvNoNetworkConnection.isVisibleView() && LivenessSessionState.livenessPassed) {
            return
        }

        // The slow banner is shown only when LivenessSessionState.canVerify() is true and the
        // speed over the total window is at most 10; otherwise it is hidden, as it also is when
        // speed or its window is null.
        if (LivenessSessionState.canVerify() && speed?.totalWindow?.isSpeedAtMost(10)
                .isTrue()
        ) {
            binding.uiTvNoNetworkConnection.show()
        } else {
            binding.uiTvNoNetworkConnection.setGone()
        }
    }

}
