/*
 * Loads the chat channels for one course and exposes them to the UI as a read-only state stream.
 * loadArguments reads the course item JSON and institution id from a Bundle, then fetchChannelList
 * builds a request from them plus the stored student id. It calls the repository in
 * viewModelScope, maps the response to ChannelUiList rows and writes uiStateFlow, which stateFlow
 * mirrors through toState. retry sets loading and fetches again, and openNewChat serializes a
 * channel to JSON and navigates to NewChatActivity.
 */
package chat.ui2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.lecture.repository.ChatRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.lecture.data.model.ChannelRequestModel
import com.zalvario.module.lecture.data.model.ChatChannelResponse
import com.zalvario.module.lecture.ui.newChatScreen.newChat.NewChatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import recentchat.ChannelUiList
import recentchat.ProgramDetail

class ChatViewModel(
    private val chatRepository: ChatRepository,
    private val preferenceManager: AppPreferences
): BaseViewModel() {

    /**
     * Set only by loadArguments; stays null when the bundle lacks the key, and then the course
     * fields of the request are null too.
     */
    var courseItem: CourseItem? = null
        private set
    private var institutionId: String? = null

    /**
     * Starts with isLoading true so the first state the UI sees is a loading one, before any fetch
     * completes.
     */
    private val uiStateFlow = MutableStateFlow(ChatUiState(isLoading = true))

    /**
     * Eagerly starts collecting when the view model is built, and initialValue is taken from the
     * current ui state, so stateFlow has a value before the first mapped emission.
     */
    val stateFlow:StateFlow<ChatViewState> = uiStateFlow
        .map { it.toState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = uiStateFlow.value.toState()
        )

    data class ChatUiState(
        val isLoading: Boolean = false,
        val lastUpdated: Long = System.currentTimeMillis(),
        val channelUiList: List<ChannelUiList> = ArrayList(),
    ){
        fun toState() = ChatViewState(isLoading,lastUpdated,channelUiList)
    }

    /**
     * Reads courseItem and institutionId at call time, so it only carries course data once
     * loadArguments has set them.
     */
    private fun buildRequestModel() = ChannelRequestModel(
        institutionCalendarId = institutionId,
        type="student",
        userId=preferenceManager.getStudentId(),
        courseId=courseItem?.courseId,
        rotationCount=courseItem?.rotationCount,
        term=courseItem?.term
    )

    private fun toChannelUiList(chatChannelResponse: java.util.ArrayList<ChatChannelResponse?>?)
        :List<ChannelUiList>{
        // A null response list gives an empty list; null entries still become rows, with null
        // fields, count 0 and a ProgramDetail whose id and name are null.
        chatChannelResponse ?: return ArrayList()
        return chatChannelResponse.map {
            ChannelUiList(
                id = it?.id,
                admin = it?.admin,
                channelName = it?.channelName,
                channelType = it?.channelType,
                count = it?.count?:0,
                courseId = it?.courseId,
                courseName = it?.courseName,
                courseNo = it?.courseNo,
                time = it?.lastMsgTime,
                level = it?.level,
                programId = ProgramDetail(
                    id = it?.programId?.id,
                    name = it?.programId?.name
                ),
                rotation = it?.rotation,
                rotationCount = TextFormatter.rotationLabel(it?.rotationCount),
                term = it?.term,
                year = it?.year,
            )
        }
    }

    private fun fetchChannelList(){
        viewModelScope.launch {
            val response = chatRepository.getChannelList(buildRequestModel())
            // On a null response or status false only the loading flag is cleared; the previous
            // channel list and lastUpdated stay as they were.
            if(response!=null && response.status){
                val data = toChannelUiList(response.data)
                uiStateFlow.update {
                    it.copy(
                        isLoading = false,
                        lastUpdated = System.currentTimeMillis(),
                        channelUiList = data
                    )
                }
            }else{
                uiStateFlow.update {
                    it.copy(
                        isLoading = false
                    )
                }
            }
        }
    }

    fun openNewChat(channelUiList:ChannelUiList){
        // The channel is passed as a JSON string under this key, with the recent-chat flag set to
        // false.
        val bundle = Bundle().apply {
            putString(
                "key_is_chat_channel_group",
                Gson().toJson(channelUiList)
            )
            putBoolean("key_is_recent_chat",false)
        }
        val options = ActivityNavigationOptions().apply {
            extras = bundle
        }
        navigate(ActivityNavigation(NewChatActivity::class.java,false,options))
    }

    /**
     * Subclassing TypeToken keeps the CourseItem type at runtime so Gson can deserialize into it.
     */
    private class CourseItemType : TypeToken<CourseItem?>()

    /** Fetches the channel list again, after a failed or stale load. */
    fun retry() {
        /**
         * Loading is set before the fetch so the UI shows progress; each call launches its own
         * fetch, and whichever finishes last decides the state.
         */
        uiStateFlow.update { it.copy(isLoading = true) }
        fetchChannelList()
    }

    fun loadArguments(extras:Bundle?){
        // A missing key leaves courseItem null; the JSON text "null" also deserializes to null
        // with Gson.
        courseItem = extras?.getString("key_course_item")?.let {
            Gson().fromJson<CourseItem>(it, CourseItemType().type)
        }
        institutionId = extras?.getString("key_is_ongoing_institution_id")
        // Every call starts a new fetch, so calling this again reloads the list.
        fetchChannelList()
    }
}
