package app.chat.channels2

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.home.DashboardViewModel
import app.liveness.callback.LivenessListener
import app.network.speed.SpeedTracker
import app.preferences.AppPreferences
import app.ids2.ResourceIds
import app.ui.base.BaseFragment
import app.ui.util.DateUtils2
import app.ui.gone
import app.ui.show
import com.zalvario.elmeno.student.R
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dashboard home: shortcuts to the student's screens (with unread announcement and chat counts)
 * and today's sessions. Tapping a session opens it.
 */
class HomeFragment : BaseFragment<DashboardViewModel>(R.layout.fragment_home) {

    private val homeViewModel: DashboardViewModel by viewModel()

    /**
     * The host that continues an attendance request (face or liveness check).
     */
    private var livenessListener: LivenessListener? = null

    private val sessionAdapter = SessionAdapter { homeViewModel.openSessionDetail(it) }

    override fun getViewModel(): DashboardViewModel = homeViewModel

    override fun getBinder(): (DashboardViewModel) -> Unit = { vm ->
        vm.dashboardResponse.observe(viewLifecycleOwner) { response ->
            val sessions = response?.dashboardData?.sessions.orEmpty()
            sessionAdapter.submit(sessions)
            val empty = requireView().findViewById<View>(R.id.uiTvHomeNoSessions)
            if (sessions.isEmpty()) empty.show() else empty.gone()
        }
        vm.announcementCount.observe(viewLifecycleOwner) {
            showCount(R.id.uiTvHomeAnnouncements, "Announcements", it?.data)
        }
        vm.recentChatCount.observe(viewLifecycleOwner) {
            showCount(R.id.uiTvHomeChat, "Chat", it?.data)
        }
        vm.attendanceStatusResult.observe(viewLifecycleOwner) { (response, mode) ->
            val status = response?.data
            if (status?.status == true) {
                val isLive = status.isLive == true
                val isNoFacial = status.faceAuthentication == false
                vm.saveQuizResult(mode.orEmpty(), isLive, status.quiz, isNoFacial)
                (livenessListener ?: activity as? LivenessListener)
                    ?.onLivenessResult(status.uuid, mode, isLive, isNoFacial)
            } else if (!response?.message.isNullOrEmpty()) {
                showToast(response?.message.orEmpty())
            }
        }
    }

    override fun initViews() {
        val view = requireView()
        val prefs = AppPreferences(requireContext())
        view.findViewById<RecyclerView>(R.id.uiRvHomeSessions).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sessionAdapter
        }
        view.findViewById<View>(R.id.uiTvHomeCourses).setOnClickListener { homeViewModel.openCourses() }
        view.findViewById<View>(R.id.uiTvHomeDocuments).setOnClickListener { homeViewModel.openRecentDocuments() }
        view.findViewById<View>(R.id.uiTvHomeActivities).apply {
            if (prefs.isActivityFeature) show() else gone()
            setOnClickListener { homeViewModel.openRecentActivities() }
        }
        view.findViewById<View>(R.id.uiTvHomeDiscussionForum).apply {
            if (prefs.isPriraLor) show() else gone()
            setOnClickListener { homeViewModel.openPriraLor() }
        }
        view.findViewById<View>(R.id.uiTvHomeAnnouncements).apply {
            if (prefs.isAnnouncement || prefs.isAnnouncementV2) show() else gone()
            setOnClickListener { homeViewModel.openAnnouncements() }
        }
        view.findViewById<View>(R.id.uiTvHomeChat).apply {
            if (prefs.isChatFeature || prefs.isNativeChatFeature) show() else gone()
            setOnClickListener { homeViewModel.openRecentChat() }
        }
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.refreshDashboard()
    }

    override fun onSpeedChanged(speed: SpeedTracker) {
    }

    private fun showCount(id: Int, label: String, count: Int?) {
        view?.findViewById<AppCompatTextView>(id)?.text =
            if ((count ?: 0) > 0) "$label ($count)" else label
    }

    /**
     * One line per session: time, course and topic, then its status.
     */
    private class SessionAdapter(
        private val onClick: (ScheduleItem) -> Unit,
    ) : RecyclerView.Adapter<SessionAdapter.Holder>() {
        private var items: List<ScheduleItem> = emptyList()

        class Holder(val text: AppCompatTextView) : RecyclerView.ViewHolder(text)

        fun submit(sessions: List<ScheduleItem>) {
            items = sessions
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(AppCompatTextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                setPadding(16, 16, 16, 16)
            })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val time = holder.text.context.getString(
                ResourceIds.timeRange,
                DateUtils2.formatTimeAmPmCapitalized(item.scheduleStartDateAndTime),
                DateUtils2.formatTimeAmPmCapitalized(item.scheduleEndDateAndTime),
            )
            holder.text.text = listOfNotNull(
                time,
                item.courseName,
                item.title ?: item.topic,
                item.status,
            ).joinToString(" · ")
            holder.text.setOnClickListener { onClick(item) }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        fun newInstance(listener: LivenessListener): HomeFragment =
            HomeFragment().apply { livenessListener = listener }
    }
}
