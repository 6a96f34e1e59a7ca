/*
 * Shows one course's activities in a tabbed, paged and searchable list, under a header that
 * describes the course. Tab choices, search text, resume, swipe refresh and EventBus events call
 * the view model to reload. The view model's LiveData, observed in getBinder, then feeds
 * showActivities and bindCourseHeader. selectedTab's position picks which slice filterActivities
 * returns. The progress bar's visibility serves as a busy flag that several handlers check before
 * they start a load. initViews, setupToolbar and onNavigateUp cast the host to
 * CourseDetailActivity, so the fragment only works inside that activity.
 */
package ui.activityinschedule

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activitylist.ActivityListAdapter
import app.ui.util.ActivityListUpdater
import app.callback.SessionCourseListener
import app.data.model.ContentStatus
import app.data.model.LivenessSessionState
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.util.courseVersionSuffix
import app.ui.util.findProgramListLabel
import app.ui.isFalse
import app.ui.isTrue
import app.ui.setTitle
import events.EmptyEvent
import app.events.QuizFinishedEvent
import app.ui.util.isVisibleView
import app.ui.util.setGone
import app.ui.util.setOnTabSelect
import app.ui.util.setStatusBarTransparent
import app.ui.util.setTextColorRes
import app.ui.util.show
import app.ui.util.toCapitalized
import app.ui.util.yearOrdinal
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.events.GlobalSocketEvent
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.FragmentActivityInScheduleBinding
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.StringTokenizer

/**
 * Receives session, speed, progress and navigation callbacks through the overridden methods below,
 * and EventBus events through the Subscribe methods.
 */
class ActivityInScheduleFragment :
    BaseFragment<ActivityInScheduleViewModel>(R.layout.fragment_activity_in_schedule),
    SessionCourseListener {

    /**
     * Built on the first updateAdapter call; later calls reuse it through setActivities.
     */
    private var activitiesAdapter: ActivityListAdapter? = null

    /**
     * Null until setupTabs picks the default tab; its position is passed to filterActivities.
     */
    private var selectedTab: TabLayout.Tab? = null

    private val bindingProperty = FragmentBindingProperty(FragmentActivityInScheduleBinding::bind)


    private val binding by bindingProperty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is never called and the search menu never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {


        inflater.inflate(R.menu.menu_search, menu)

        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.getActionView() as SearchView
        // The search field and its close button are looked up by their appcompat ids so they can
        // be recoloured.
        val txtSearch = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)

        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)

        txtSearch.setTextColorRes(R.color.search_text_color)
        txtSearch.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.search_hint_color))
        searchIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.search_text_color),
            PorterDuff.Mode.SRC_IN
        )

        searchView.setQueryHint("Search Items")

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {

                // Submitting does nothing more, because the search already runs on every change.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke reloads the list, so typing "abc" starts three reloads.
                onSearchTextChanged(newText)
                return false
            }
        })
        // Opens the search field at once instead of showing only the icon.
        searchView.setIconified(false)


        super.onCreateOptionsMenu(menu, inflater)
    }

    fun onSearchTextChanged(newText: String?) {
        // newText is nullable, so a null value would be stored as the text "null".
        activityInScheduleViewModel.courseId = newText.toString()
        reloadData()
    }

    fun refreshInProgressSchedule() {
        // Public entry point that rebuilds the in-progress schedule panel.
        onProgressScheduled()
    }

    override fun onSessionSelected(
        sessionItem: SessionItem?,
        course: CourseItem?
    ) {

        // The session is ignored; only a non-null course is posted to the view model.
        course?.let { activityInScheduleViewModel.postCourse(it) }

    }

    /**
     * Hides both progress indicators that onNavigateUp shows.
     */
    override fun goBack() {
        binding.uiProgressBar.setGone()
        (hostActivity as BaseActivity<*>).hideInProgressView()
    }

    override fun onSpeedChanged(speedTraker: SpeedTracker) {
        // The text is set before the early return, so it is updated even when the visibility is
        // left as it is.
        binding.uiTvNoNetworkConnection.text = getString(R.string.no_activities_yet)
        if (binding.uiTvNoNetworkConnection.isVisibleView() && LivenessSessionState.livenessPassed) return
        val uploadSpeedAvailable = binding.uiTvNoNetworkConnection
        // The label is shown only if verification is possible and the upload window reports a
        // speed of at most 10; otherwise it is hidden.
        if (LivenessSessionState.canVerify() && speedTraker?.uploadWindow?.isSpeedAtMost(10).isTrue()) {
            uploadSpeedAvailable.show()
        } else {
            uploadSpeedAvailable.setGone()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGlobalSocketEvent(event: GlobalSocketEvent) {
        // When the event carries no activities, let yields null, but also still runs, so the
        // sticky event is removed either way.
        event.data?.activities?.let { activity ->
            @Suppress("UNCHECKED_CAST")
            ActivityListUpdater.upsertActivity(activity, activityInScheduleViewModel.activityList as ArrayList<ActivityListItem?>)
            reloadActivities()
        }.also {
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    private val activityInScheduleViewModel: ActivityInScheduleViewModel by viewModel()

    override fun getViewModel(): ActivityInScheduleViewModel = activityInScheduleViewModel

    /**
     * All three observers are bound to the view lifecycle, and null values are ignored.
     */
    override fun getBinder(): (ActivityInScheduleViewModel) -> Unit = { vm ->
            vm.activitiesLiveData.observe(viewLifecycleOwner, Observer {
                it?.let {
                    showActivities(it)
                }


            })
            vm.refreshedActivitiesLiveData.observe(viewLifecycleOwner, Observer {
                it?.let {
                    showActivities(it)
                }


            })
            vm.courseLiveData.observe(viewLifecycleOwner, Observer {
                it?.let {
                    bindCourseHeader(it)
                }

            })
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the whole host activity rather than popping this fragment.
        if (item.itemId == android.R.id.home) {
            requireActivity().finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefreshActivitiesOnNotification(event: EmptyEvent) {

        // A visible progress bar means a load is already running, so the refresh is skipped, but
        // the event is still removed.
        if (binding.uiProgressBar.visibility == View.GONE)
            reloadData()


        EventBus.getDefault().removeStickyEvent(event)

    }

    /** A quiz that the student submitted shows as answered when the list returns. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onQuizFinished(event: QuizFinishedEvent) {
        // Reuses the notification refresh, so a quiz result also reloads only when no load is
        // running.
        onRefreshActivitiesOnNotification(EmptyEvent)
        EventBus.getDefault().removeStickyEvent(event)
    }


    override fun onResume() {
        super.onResume()

        // Reloads on every resume, including a return from the editor or the details screen.
        reloadData()

    }

    override fun onProgressScheduled() {

        // Any failure, such as a host that is not a BaseActivity, is printed and the panel is left
        // untouched.
        try {
            (hostActivity as BaseActivity<*>?)?.showInProgressSchedule(
                LivenessSessionState.selectedItem,
                binding.uiClInProgressSchedule,
                binding.uiClInProgressSchedule.uiClInProgressSchedule
            )

            binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener { onInProgressClicked(it) }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    private fun onInProgressClicked(it: View?) {

        // Opens the session held in LivenessSessionState.selectedItem, not anything taken from the
        // clicked view.
        activityInScheduleViewModel.openSessionDetail(LivenessSessionState.selectedItem)

    }

    override fun initViews() {
        (hostActivity as CourseDetailActivity).let { activity ->
            activityInScheduleViewModel.searchKey = activity.viewModel.selectedCourse?.courseId
            activityInScheduleViewModel.course = activity.viewModel.selectedCourse
        }

        // setupTabs must run before the tab listener is attached, so selectedTab already holds tab
        // 3 for the first filter.
        setupToolbar()
        setupTabs()
        setupRefresh()
        binding.uiTlActivityList.setOnTabSelect { it ->
            try {

                selectedTab = it
                // Positions follow the title order in setupTabs; for example, tab 1 stores
                // COMPLETED.value, and tab 3 ("All") stores an empty string.
                val selected = when (selectedTab?.position) {
                    0 -> ContentStatus.NOT_STARTED.value
                    1 -> ContentStatus.COMPLETED.value
                    2 -> ContentStatus.STARTED.value
                    else -> ""
                }
                activityInScheduleViewModel.programId = selected
                reloadData()

            } catch (ex: RuntimeException) {
                ex.printStackTrace()
                Log.e("BaseActivity", "onTabSelected: ", ex)
            }
        }

        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With 20 items and item 19 as the last one visible, 19 + 1 == 20, so the end has
                // been reached.
                val layoutManager = binding.recyclerList.layoutManager as LinearLayoutManager?
                val totalItemCount = layoutManager?.itemCount ?: 0
                val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
                val endHasBeenReached = lastVisible + 1 == totalItemCount
                // All four checks must hold: the list cannot scroll further down, scrolling has
                // stopped, the list is not empty, and the last item is visible.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount > 0 && endHasBeenReached) {
                    //you have reached to the bottom of your recycler view

                    if (activityInScheduleViewModel.hasNextPage)
                        // No request is made once the view model reports no further page.
                        activityInScheduleViewModel.reloadActivities()
                }
            }
        })

    }

    /**
     * Shows the busy state; goBack and showActivities clear it.
     */
    override fun onNavigateUp() {
        (hostActivity as CourseDetailActivity).let { activity ->
            binding.uiProgressBar.show()
            activity.showInProgressView()

        }

    }

    private fun reloadData() {
        // The progress bar is shown first, so the busy checks in onRefreshActivitiesOnNotification
        // and in the adapter's load-more callback see the load as running.
        onNavigateUp()
        activityInScheduleViewModel.reloadRefreshedActivities()
    }

    private fun reloadActivities() {
        val selectedList =
            activityInScheduleViewModel.filterActivities(selectedTab?.position)

        // Too few items to scroll: load the next page right away
        if (activityInScheduleViewModel.hasNextPage && selectedList.size <= 10) {
            // This hides the busy state before the next page request, and the threshold includes
            // exactly 10 items.
            goBack()
            activityInScheduleViewModel.reloadActivities()
        }

        val emptyPanel = binding.uiTvNoActivities
        // "No activities" appears only when the filtered list is empty and no further page can
        // fill it.
        if (selectedList.isEmpty() && activityInScheduleViewModel.hasNextPage.isFalse()) {
            emptyPanel.show()
        } else emptyPanel.setGone()


        updateAdapter(selectedList)
    }

    /**
     * Finishes a load: it shows the filtered list, clears the progress indicators and stops the
     * swipe spinner.
     */
    private fun showActivities(it: ActivitiesListResponse) {


        val selectedList =
            activityInScheduleViewModel.filterActivities(selectedTab?.position)

        val emptyPanel = binding.uiTvNoActivities
        if (selectedList.isEmpty() && activityInScheduleViewModel.hasNextPage.isFalse()) {
            emptyPanel.show()
        } else emptyPanel.setGone()


        updateAdapter(selectedList)

        goBack()

        binding.swipeRefresh.isRefreshing = false
    }

    private fun setupRefresh() {
        val color = ContextCompat.getColor(requireContext(), R.color.primary_color)
        binding.swipeRefresh.setColorSchemeColors(color, color, color)

        // Swipe refresh calls the view model directly and does not show the progress bar; the
        // swipe spinner is the only indicator, and showActivities clears it.
        binding.swipeRefresh.setOnRefreshListener { activityInScheduleViewModel.reloadRefreshedActivities() }
    }


    private fun setupTabs() {
        // The title order fixes the tab positions used in initViews: 0 not started, 1 completed, 2
        // in progress, 3 all.
        val styles = arrayOf(
            getString(R.string.not_started),
            getString(R.string.completed),
            getString(R.string.in_progress),
            getString(R.string.all),
        )
        activityInScheduleViewModel.selectedIds = styles.toList()
        binding.uiTlActivityList.setTitle(activityInScheduleViewModel.selectedIds)
        // Tab 3 ("All") is the default selection.
        selectedTab = binding.uiTlActivityList.getTabAt(3)
        binding.uiTlActivityList.selectTab(selectedTab)



    }

    private fun setupToolbar() {
        (hostActivity as CourseDetailActivity).let { activity ->

            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setHomeButtonEnabled(true)

            activity.setStatusBarTransparent()

            val appBarLayout = binding.appBar
            // The app bar consumes the system window insets so they are not passed on to other
            // views.
            ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { _, insets ->
                insets.consumeSystemWindowInsets()
            }
        }

    }

    private fun updateAdapter(selectedList: ArrayList<ActivityListItem>) {

        // The first call builds the adapter with an item click handler and a load-more callback,
        // then attaches it to the list.
        if (activitiesAdapter == null)
            ActivityListAdapter(
                requireContext(),
                selectedList, activityInScheduleViewModel.hasNextPage,
                { activity ->
                    if (activity?.status == ContentStatus.STARTED.value) {
                        activityInScheduleViewModel.openActivityEditor(activity)
                    } else if (activity?.status == ContentStatus.COMPLETED.value)
                        activityInScheduleViewModel.openActivityDetails(activity)
                }) {
                // The load-more callback starts a request only when no load is running, which
                // prevents duplicate page requests.
                if (binding.uiProgressBar.isVisibleView() != true) {
                    binding.uiProgressBar.show()
                    (hostActivity as BaseActivity<*>).showInProgressView()
                    activityInScheduleViewModel.reloadActivities()
                }
            }.also {
                activitiesAdapter = it
                binding.recyclerList.adapter = it
            }
        else activitiesAdapter?.setActivities(selectedList, activityInScheduleViewModel.hasNextPage)


        // The empty panel is updated again, so it matches the list the adapter has just received.
        val emptyPanel = binding.uiTvNoActivities
        if (selectedList.isEmpty() && activityInScheduleViewModel.hasNextPage.isFalse()) {
            emptyPanel.show()
        } else emptyPanel.setGone()
    }

    private fun bindCourseHeader(it: CourseItem?) {

        try {

            // A program label is looked up only when the course has a programId; otherwise program
            // stays null.
            val program = it?.programId?.run { findProgramListLabel(requireContext(), this) }

            val levelStr = it?.level

            // Takes the second space-separated word of the level, so "Level 3" gives "3". A level
            // with only one word gives an empty string.
            val to = if (!levelStr.isNullOrEmpty()) {
                val token = StringTokenizer(levelStr, " ")
                token.nextToken()
                // StringTokenizer returns no empty tokens, so "Level  3" with two spaces still
                // gives "3".
                if (token.hasMoreTokens()) token.nextToken() else ""
            } else ""

            binding.apply {
                // For example, a null courseName gives "-" followed by the version suffix.
                toolbar.title =
                    "${it?.courseName ?: "-"} ${courseVersionSuffix(it)}"
                bodyText.text = getString(
                    R.string.course_detail_summary,
                    it?.programName ?: "-",
                    it?.year?.yearOrdinal(),
                    if (program == null) {
                        // Without a program label, the raw level or "-" is shown; with one, the
                        // label's level is followed by the token, as in "<program.level> 3".
                        it?.level ?: "-"
                    } else "${program.level} $to",
                    it?.term?.toCapitalized()
                )
                actionText.text = getString(
                    R.string.label_session_summary,
                    "${it?.completedSessions ?: "-"}",
                    "${it?.totalSessions ?: "-"}",
                )
            }

        } catch (ex: Exception) {
            // Any failure while building the header is printed, and the header keeps its previous
            // text.
            ex.printStackTrace()
        }
    }


}
