/*
 * Loads and shows the chat channels for one course. loadCourseFromExtras reads the course from a
 * Bundle, builds a filter from it and the stored preferences, and then calls observeFilter.
 * observeFilter wires channelsState to a filter source, so each non-null filter value runs
 * loadChannels. loadChannels publishes Loading, then Result or Empty from its enqueued callback.
 * Helper methods split and count channels, and openChat and openSessionDetail navigate to other
 * screens.
 */
package app.channels

import Dd.h_2
import Dd.x_2

import app.chat.channels.defaultChannelListFilter
import app.chat.channels.getChannelType
import app.data.model.LivenessSessionState
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.toJson2

import androidx.lifecycle.H_2
import androidx.lifecycle.MutableLiveData as J_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.b0_2

import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.ui.chat.ChatActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson

import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.client.models.User

import android.os.Bundle
import android.util.Log

import zd.b_2

import Ed.d_2
import Ed.e_2
import com.google.gson.reflect.TypeToken as a_2

/**
 * chatClient defaults to b_2.i() when no client is passed in.
 */
class ChannelListViewModel(
    private val preferences: AppPreferences,
    private val chatClient: b_2 = b_2.i()
) : BaseViewModel() {

    /**
     * Set only by loadCourseFromExtras; stays null if the extras or the "key_course_item" string
     * are missing.
     */
    private var course: CourseItem? = null

    private var filterLive: LiveData<h_2> = J_2()
    /**
     * When set before observeFilter runs, this prebuilt filter replaces the default one derived
     * from the user.
     */
    private var filter: h_2? = null

    private var userLive: LiveData<User> = J_2()

    private var loadingMore = false
    private val channelSort: e_2<Channel> = lastMessageSort

    private val pageSize = 30

    /**
     * Written only here; callers see it through the read-only viewState.
     */
    private val channelsState = H_2<ViewState>()
    val viewState: LiveData<ViewState> = channelsState

    private val paginationMutable = H_2<PaginationState>()
    val paginationState: LiveData<PaginationState> = b0_2.a(paginationMutable)

    data class PaginationState(
        val loadingMore: Boolean = false,
        val endOfChannels: Boolean = false
    )

    sealed class ViewState {
        object Loading : ViewState()
        object Empty : ViewState()
        data class Result(val channels: List<Channel>) : ViewState()
    }

    sealed class Event2 {
        object Refresh : Event2()
    }

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore

    }

    companion object {
        /**
         * Sorts channels on the "last_message_at" field; channelSort and getSort both return this
         * same instance.
         */
        private var lastMessageSort: d_2<Channel> = d_2.c.b(d_2<Channel>(), "last_message_at")

        fun getSort() = lastMessageSort
    }

    private fun observeFilter() {
        val user = chatClient.W()
        userLive = J_2(user)

        // The prebuilt filter wins; only when it is null is the filter derived from userLive
        // through Filters::defaultChannelListFilter.
        filterLive = filter?.let { J_2(it) }
            ?: b0_2.b(userLive as J_2<User>, Filters::defaultChannelListFilter)

        // Each non-null value coming from filterLive starts a fresh loadChannels, so the list
        // follows the active filter.
        channelsState.q(filterLive) {
            it?.let { filter -> loadChannels(filter) }
        }
    }

    private fun loadChannels(filter: h_2) {
        channelsState.p(ViewState.Loading)

        // pageSize (30) goes into the query together with the sort and the fixed arguments 0, 25
        // and 100.
        x_2(filter, 0, pageSize, channelSort, 25, 100).apply {
            p(true)
            o(true)
        }.also { query ->
            channelsState.n(ViewState.Loading)
            chatClient.y0(query).enqueue { queryChannelsControllerResult ->
                if (queryChannelsControllerResult.d() && !queryChannelsControllerResult.a().isEmpty()) {
                    Log.e("queryChannels:", "" + toJson2(queryChannelsControllerResult.a()))
                    channelsState.n(ViewState.Result(queryChannelsControllerResult.a()))
                } else {
                    channelsState.n(ViewState.Empty)
                }
            }
        }
    }

    /**
     * Keeps input order and drops every channel whose type matches "main_channel" in any letter
     * case. For example, the types [main_channel, group, MAIN_CHANNEL] give [group].
     */
    fun withoutMainChannel(channels: List<Channel>) =
            ArrayList<Channel>().apply {
            for (i in channels) {
                if (i.getChannelType().equals("main_channel", ignoreCase = true))
                    continue
                add(i)
            }
        }

    fun getCourse(): CourseItem? {

        return course
    }

    /**
     * Counts channels, not messages: a null unreadCount counts as 0. For example, unread counts 0,
     * 3, null and 1 give 2.
     */
    fun countUnread(channels: java.util.ArrayList<Channel>):Int{
        var count = 0
        for(i in channels){
            if((i?.unreadCount ?: 0) > 0){
                count +=1
            }
        }

        return count
    }

    fun openSessionDetail(currentSchedule: ScheduleItem?) {
        navigate(
            ActivityNavigation(
                SessionDetailActivity::class.java,
                false,
                ActivityNavigationOptions().apply {
                    extras = Bundle().apply {
                        // With a null schedule, every SessionBundle field is null except
                        // merge_status, which is true only when mergeStatus is exactly true.
                        putString("session_item", Gson().s(SessionBundle(
                            id = currentSchedule?.session?.sessionId, course_id = currentSchedule?.courseId,
                            calendar_id = currentSchedule?.instCalendarId, program_id = currentSchedule?.programId,
                            year_no = currentSchedule?.yearNo, schedule_id = currentSchedule?.scheduleId,
                            level_no = currentSchedule?.levelNo, type = currentSchedule?.type, merge_status = currentSchedule?.mergeStatus == true,
                            rotation = currentSchedule?.rotation, term = currentSchedule?.term, rotation_count = currentSchedule?.rotationCount
                        )))
                    }
                }
            )
        )
    }

    /**
     * The complement of withoutMainChannel: it keeps only the channels whose type matches
     * "main_channel" in any letter case.
     */
    fun onlyMainChannel(channels: List<Channel>) =
        ArrayList<Channel>().apply {
            for (i in channels) {
                if (!i.getChannelType().equals("main_channel", ignoreCase = true))
                    continue
                add(i)
            }
    }

    fun openChat(selectedChannel: Channel?){
        // A null channel returns before navigating. Otherwise the channel and the session id are
        // stored before ChatActivity opens, and the session id is null when no course was loaded.
        selectedChannel?.let {
            LivenessSessionState.setChatChannel(it)
            LivenessSessionState.setSessionId(course?.institutionCalendarId)

        } ?: return

        navigate(
                ActivityNavigation(ChatActivity::class.java,
                false,
                ActivityNavigationOptions())
        )
    }

    fun onEvent(event: Event2) {
        // Refresh is the only event, and it goes to refreshFilter.
        if(event is Event2.Refresh) refreshFilter()
    }

    fun loadCourseFromExtras(extras: Bundle?) {
        val gson = Gson()
        course = extras?.getString(
            "key_course_item"
        )?.let {
            // The TypeToken gives gson.k the CourseItem type to parse the extra string into.
            gson.k(it, object : a_2<CourseItem>() {}.f())
        }

        // Only a course whose rotation is exactly "yes" also matches on rotation_count, which
        // falls back to 0. Any other value, including null, uses the shorter filter. In both
        // branches, null values fall back to empty strings.
        if(course?.rotation == "yes"){
            this.filter = Filters.and(
                Filters.`in`("members", listOf(preferences.getStudentId() ?: "")),
                Filters.eq("_institution_calendar_id", preferences.getInstitutionCalendar() ?: ""),
                Filters.eq("_course_id", course?.courseId ?: ""),
                Filters.eq("term", course?.term ?: ""),
                Filters.eq("year", course?.year ?: ""),
                Filters.eq("level", course?.level ?: ""),
                Filters.eq("rotation", course?.rotation ?: ""),
                Filters.eq("rotation_count", course?.rotationCount ?:  0)
            )
        } else {
            this.filter = Filters.and(
                Filters.`in`("members", listOf(preferences.getStudentId() ?: "")),
                Filters.eq("_institution_calendar_id", preferences.getInstitutionCalendar() ?: ""),
                Filters.eq("_course_id", course?.courseId ?: ""),
                Filters.eq("term", course?.term ?: ""),
                Filters.eq("year", course?.year ?: ""),
                Filters.eq("level", course?.level ?: ""),
                Filters.eq("rotation", course?.rotation ?: "")
            )
        }
        // This must run after this.filter is assigned; otherwise observeFilter would fall back to
        // the default user filter.
        observeFilter()
    }


    private fun refreshFilter() {
        val currentFilter = filterLive.f()
    }

}
