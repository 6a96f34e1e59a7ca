package com.zalvario.module.lecture.ui.coursesdetails

import androidx.fragment.app.Fragment
import app.network.speed.SpeedTracker
import app.sessions.MySessionsFragment
import app.ui.base.BaseActivity
import chat.ui2.NewChatFragment
import com.google.android.material.tabs.TabLayout
import com.zalvario.module.lecture.R
import daldalio.DocumentInScheduleFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.activityinschedule.ActivityInScheduleFragment
import velritec.DiscussionForumFragment

/**
 * Hosts a course's tabs: sessions, documents, activities, and the discussion forum
 * (key_is_discuss_forum) and chat (native chat feature) when enabled. Extras are read by the view
 * model: key_course_item, key_is_institution_calender_list, key_is_discuss_forum,
 * key_is_ongoing_institution_id.
 */
class CourseDetailActivity : BaseActivity<CourseDetailViewModel>(R.layout.activity_course_detail) {

    override val viewModel: CourseDetailViewModel by viewModel()

    private val tabs = mutableListOf<Pair<Int, () -> Fragment>>()

    override fun setUpViews() {
        viewModel.processIntent(intent)
        tabs += R.string.course_tab_sessions to { MySessionsFragment() }
        tabs += R.string.course_tab_documents to { DocumentInScheduleFragment() }
        tabs += R.string.course_tab_activities to { ActivityInScheduleFragment() }
        if (viewModel.isDiscussForum) {
            tabs += R.string.course_tab_discussion to {
                DiscussionForumFragment.newInstance(viewModel.courseItem, viewModel.isInstitutionCalendar)
            }
        }
        if (viewModel.isNativeChat()) {
            tabs += R.string.course_tab_chat to {
                NewChatFragment.newInstance(viewModel.courseItem, viewModel.ongoingInstitutionId)
            }
        }

        val tabLayout = findViewById<TabLayout>(R.id.ui_tl_course_detail_tabs)
        tabs.forEach { (title, _) -> tabLayout.addTab(tabLayout.newTab().setText(title), false) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tabLayout.getTabAt(0)?.select()
    }

    /**
     * Each tab's fragment is added once under its own tag and then only shown or hidden, so its
     * state survives tab switches.
     */
    private fun showTab(position: Int) {
        val tag = "courseTab$position"
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.primaryNavigationFragment?.let { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
            ?.also { transaction.show(it) }
            ?: tabs[position].second().also { transaction.add(R.id.ui_fl_course_detail_container, it, tag) }
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }
}
