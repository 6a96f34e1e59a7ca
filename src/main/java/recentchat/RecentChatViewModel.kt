/*
 * Drives the recent-chat screen. It loads institution calendars, requests the first page of
 * channels for the chosen tab and filter, and pages in further results through a Paginator that
 * reads and advances the page and totalPages fields. Every change lands in channelListState, which
 * uiStateFlow maps to ChannelListUiState for the screen; several methods read the current filter
 * positions back from uiStateFlow. Tab and filter handlers reset paging and then fetch page 1
 * directly, while later pages arrive through chatPagination and onChatPageLoaded. User search is
 * debounced, filterChannels narrows the loaded list locally, and item clicks create a private
 * channel when needed before navigating.
 */
package recentchat

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.chat.ChatMember
import app.lecture.repository.ChatRepository
import app.lecture.repository.SessionListRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.paging.Paginator
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.orDefault
import app.user.UserDataSource
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.lecture.data.model.CreateInputPrivateChannel
import com.zalvario.module.lecture.data.model.CreateUserDetails
import com.zalvario.module.lecture.data.model.GetChatChannelList
import com.zalvario.module.lecture.data.model.GetUserList
import com.zalvario.module.lecture.data.model.RecentChatChannelList
import com.zalvario.module.lecture.ui.newChatScreen.newChat.NewChatActivity
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentChatViewModel(
    private val chatRepository:ChatRepository,
    private val preferenceManager: AppPreferences,
    private val sessionListRepository: SessionListRepository,
    private val userDao: UserDataSource
):BaseViewModel()
{

    /**
     * Holds the pending user search so that each new call can cancel the one before it.
     */
    private var searchJob: Job? = null
    /**
     * Filled by the init coroutine once the signed-in user is looked up; until then userId and
     * userName are null, and any request built earlier carries null.
     */
    private var userId: String? = null
    private var userName: String? = null
    /**
     * Computed in onChatPageLoaded from the last page and the selected tab, then mirrored into the
     * UI state.
     */
    private var isEndReached: Boolean = false
    /**
     * 0 is the all-chat tab and 1 is the course-chat tab; chatPagination picks its request modes
     * from this value.
     */
    private var selectedTab = 0
    /**
     * reloadTabs passes selectedCategory and tabIndex back to onTabSelected to repeat the last tab
     * and filter.
     */
    private var selectedCategory = 0
    /**
     * Next page to fetch. The Paginator's loadData and getNextKey read this field instead of their
     * own key, and onChatPageLoaded moves it to the returned key.
     */
    private var page = 1
    /**
     * Starts at 1 so the first refresh loads page 1. Responses overwrite it, and
     * refreshChannelLists stops loading once page exceeds it.
     */
    private var totalPages = 1
    private var tabIndex: Int? = 0
    private val calendarName = mutableStateOf("")
    /**
     * When true, the next loaded page replaces channelList instead of being appended.
     * onInstitutionSelected sets it and onChatPageLoaded clears it.
     */
    private var isPaginating = false
    private var institutionCalendarList: ArrayList<InstitutionCalendarList?>? =
        ArrayList()

    /**
     * Starts from the calendar id saved in preferences, or empty if none is saved.
     * loadAcademicYears replaces it once the list arrives.
     */
    private val institutionId = mutableStateOf(preferenceManager.getInstitutionCalendar().orEmpty())
    /**
     * Holds every channel loaded so far across pages. filterChannels always filters this full
     * list, so both narrowing and widening a filter work.
     */
    private var channelList: MutableList<ChannelUiList> = mutableListOf()
    private var searchChannelList: MutableList<ChannelUiList> = mutableListOf()
    private val channelListState = MutableStateFlow(ChannelListViewModelState(isLoading = true))
    /**
     * Started eagerly so a value is always present, which lets methods read filter positions
     * synchronously from uiStateFlow.value.
     */
    val uiStateFlow = channelListState.map {
        it.toUiState()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, channelListState.value.toUiState())

    /**
     * The key passed in is ignored: loadData always requests this.page, and getNextKey returns
     * page plus one. With page 2, for example, page 2 is fetched and onChatPageLoaded receives 3.
     * onLoadingChanged sets isPaginating only while isLoading is false, so a full reload never
     * shows as paging.
     */
    private val pagination = Paginator(
        initialKey = this@RecentChatViewModel.page,
        onLoadingChanged = { isLoading ->
            channelListState.update { it.copy( isPaginating = !channelListState.value.isLoading && isLoading ) }
        },
        loadData = { _ ->
            chatPagination(this@RecentChatViewModel.page)
        },
        getNextKey = { currentPage ->
            currentPage.let {
                this@RecentChatViewModel.page+1 }
        },
        onError = this::onChatPageError,
        onSuccess = this::onChatPageLoaded
    )

    fun getCalendarName(): String {
        return calendarName.value
    }

    fun getInstitutionId(): String {
        return institutionId.value
    }

    fun getSelectedTab() = selectedTab

    init {
        loadAcademicYears()
        viewModelScope.launch {
            // Looks the user up by the stored student id and joins the first and last names with a
            // space; userId below repeats the same lookup.
            userName = "${userDao.getUserById(preferenceManager.getStudentId().orEmpty())?.name?.first} " +
                        "${userDao.getUserById(preferenceManager.getStudentId().orEmpty())?.name?.last}"
            userId = "${userDao.getUserById(preferenceManager.getStudentId().orEmpty())?.userId}"
        }
    }

    private fun resetPagination(){
        // getChannelListMode loads page 1 itself, so paging goes on from page 2
        page = 2
        // With page 2 and totalPages 1, refreshChannelLists fetches nothing until a page-1
        // response from getChannelListMode sets the real total. A total of 4, for example, then
        // allows pages 2 to 4.
        totalPages = 1
        isEndReached = false
        // Clears the end flag in the UI state as well, so the list can ask for more.
        channelListState.update { it.copy(isEndReached = false, lastUpdated = System.currentTimeMillis()) }
    }

    /**
     * Builds the request that opens a one-to-one channel. The signed-in student is the sender,
     * using the name and id from init; the tapped row is the receiver, marked staff when the
     * all-chat filter is at position 2 and student otherwise.
     */
    private fun createPrivateChannelRequest(channelUiList: ChannelUiList?):CreateInputPrivateChannel{
        return CreateInputPrivateChannel(getInstitutionId(),
            CreateUserDetails(preferenceManager.getStudentId(), "student",userName,userId),
            CreateUserDetails(channelUiList?.userId,if (uiStateFlow.value.tabAllChatPosition == 2)"staff" else "student",
                channelUiList?.channelName,channelUiList?.academicId))}

    private fun setCalendarName (name:String){
        calendarName.value = name
    }

    private fun setInstitutionId (id:String){
        institutionId.value = id
    }

    /**
     * Fetches the institution calendars. On success it keeps the saved calendar if the list
     * contains it, otherwise takes the first one, and starts the first page load. On failure or an
     * empty list it only clears the loader.
     */
    private fun loadAcademicYears() {
        viewModelScope.launch {
            val response = sessionListRepository.getInstitutionList()
            if (response?.status == true && !response.dataList.isNullOrEmpty()) {
                setInstitutionCalendarList(ArrayList(response.dataList))
                // Example: a saved id "b" with list ids a, b, c picks "b"; a saved id "z" picks
                // "a".
                setInstitutionId(response.dataList?.find { it?.id == preferenceManager.getInstitutionCalendar() }?.id ?: response.dataList?.get(0)?.id.orEmpty())
                // page and totalPages are both still 1 here, so this loads page 1 through the
                // paginator.
                refreshChannelLists()
                channelListState.update { it.copy( institutionCalendarList = ArrayList(response.dataList)) }
            } else {
                channelListState.update { it.copy( isLoading = false ) }
            }
        }
    }

    /**
     * Turns API channels into ChannelUiList rows; a null response or member list becomes an empty
     * list. For the user's own channel, academicId takes the academic number and otherwise the
     * academic id. The sender label joins first and last names with no space.
     */
    private fun mapChannels(chatChannelResponse: List<GetChatChannelList?>?): MutableList<ChannelUiList> {
        return chatChannelResponse?.map { channel ->
            ChannelUiList(
                id = channel?.id,
                admin = channel?.admin,
                channelName = channel?.channelName,
                count = channel?.unreadCount.orDefault(0),
                courseId = null,
                courseName = channel?.courseName ,
                courseNo = channel?.courseNo,
                type = "",
                level = channel?.level,
                programId = ProgramDetail(channel?.programId?.id, channel?.programId?.name),
                rotation = channel?.rotationCount,
                rotationCount = channel?.rotationCount.orEmpty(),
                term = channel?.term,
                year = channel?.year,
                time = channel?.lastMsgTime,
                channelType  = channel?.channelType,
                recentMsgSender = "${channel?.lastMsgSender?.first}${channel?.lastMsgSender?.last}",
                recentMsg = channel?.lastMsg,
                academicId = if (channel?.currentUser == true) channel.academicNo else channel?.academicId,
                currentUser = channel?.currentUser,
                isBlocked = channel?.isBlocked,
                fileName = channel?.fileName,
                members = channel?.members?.map { member ->
                    ChatMember(
                        id = member.userId,
                        isBlocked = member.isBlocked,
                        type = member.userType,
                        academicId = member.academicNo,
                        channelId = member.channelId
                    )
                } ?: arrayListOf()
            )
        }?.toMutableList() ?: arrayListOf()
    }

    /**
     * Shows the full-page loader, then asks the paginator for the next page only while page is
     * within totalPages. Past the end it just clears the loader.
     */
    fun refreshChannelLists(){
        channelListState.update { it.copy( isLoading = true ) }
        viewModelScope.launch {
            if (page <= totalPages) {
                // isLoading was set to true just above, so this normally leaves isPaginating
                // false.
                channelListState.update { it.copy( isPaginating = !channelListState.value.isLoading ) }
                pagination.loadNextItems()
            }
            else
                channelListState.update { it.copy( isLoading = false ) }
        }
    }

    /**
     * Fetches page 1 (size 15) straight from the repository, outside the paginator, and replaces
     * both channelList and its search copy. On success it also stores totalPages (0 when missing)
     * and clears the local filter text and the end flag. On failure it only stops loading.
     */
    private fun getChannelListMode(channelListMode: String, messageTabMode: String) {
        viewModelScope.launch {
            val response = chatRepository.getRecentChannelList(
                channelListMode, 1, 15,
                messageTabMode, getInstitutionId(),
                preferenceManager.getStudentId(), userName, null
            )
            if (response?.status == true){
                totalPages = response.data?.totalPage.orDefault(0)
                channelList = mapChannels(response.data?.group)
                searchChannelList = mapChannels(response.data?.group)
                channelListState.update {
                    it.copy( isLoading = false, channelMessageItem = channelList, lastUpdated = System.currentTimeMillis(),
                        isEndReached= false, searchValue = "")
                }
            }
            else channelListState.update { it.copy( isLoading = false, isEndReached= false) }
        }
    }

    /**
     * Paginator success callback. It stores the next page and the total, then either appends the
     * group to channelList or replaces the list. Replacement happens when the list is empty or
     * when an institution change set isPaginating, and that flag is then cleared.
     */
    private fun onChatPageLoaded(recentChatChannelList: RecentChatChannelList?, nextKey: Int) {
        this.page = nextKey
        this.totalPages = recentChatChannelList?.data?.totalPage.orDefault(0)
        val group = recentChatChannelList?.data?.group

        if (channelList.isNotEmpty() && !isPaginating) {
            channelList.addAll(mapChannels(group))
        } else {
            channelList = mapChannels(group)
            isPaginating = false
        }

        // A null group counts as not empty, so on its own it never ends paging.
        val isGroupEmpty = group?.isEmpty() ?: false
        // on the all-chat tab only the known filter positions can reach the end
        isEndReached = when (selectedTab) {
            // Example: all-chat with filter 1 and an empty group gives true, but a null or
            // out-of-range filter keeps it false. On the course tab, any empty group ends paging.
            0 -> uiStateFlow.value.tabAllChatPosition.takeIf { it in 0..3 }?.let { isGroupEmpty } ?: false
            else -> isGroupEmpty
        }

        channelListState.update {
            it.copy(
                isLoading = false, channelMessageItem = channelList, lastUpdated = System.currentTimeMillis(),
                isEndReached = isEndReached)
        }
        }

    /**
     * Only hides the loader. page is untouched, so the next refresh requests the same page again.
     */
    private fun onChatPageError(e: Throwable?) {
        channelListState.update {
            it.copy( isLoading = false )
        }
    }

    /**
     * Chooses request modes from the tab and its filter. All-chat positions 0 to 3 map to all,
     * unread, staff and student, and any other value maps to all. Course-chat position 0 maps to
     * all, and any other value maps to unread.
     */
    private suspend fun chatPagination(page: Int): Result<RecentChatChannelList> {
        val result = if (selectedTab == 0){
            when(uiStateFlow.value.tabAllChatPosition){
                0-> fetchChannelMessages("all", "allChat", page)
                1-> fetchChannelMessages("unread", "allChat", page)
                2-> fetchChannelMessages("staff", "allChat", page)
                3-> fetchChannelMessages("student", "allChat", page)
                else -> fetchChannelMessages("all", "allChat", page)
            }
        }
        else{
            when(uiStateFlow.value.tabCourseChatPosition){
                0-> fetchChannelMessages("all", "courseChat", page)
                else-> fetchChannelMessages("unread", "courseChat", page)
            }
        }
        return result
    }

    /**
     * Runs the repository call on the IO dispatcher with page size 15, the same size used for page
     * 1, and returns its Result unchanged.
     */
    private suspend fun fetchChannelMessages(
        channelListMode: String,
        messageTabMode: String,
        page: Int
    ): Result<RecentChatChannelList> {
        val chatChannelListResponse: Result<RecentChatChannelList>
        return withContext(Dispatchers.IO) {
            chatChannelListResponse = chatRepository.getMoreRecentChannelList(channelListMode, page,
                15, messageTabMode, getInstitutionId(),
                preferenceManager.getStudentId(), userName)
            chatChannelListResponse
        }
    }

    /**
     * Resets paging, then routes to the all-chat (0) or course-chat (1) handler with the inner
     * filter position, using 0 when it is null. Any other position only resets paging.
     */
    fun onTabSelected(position: Int, currentTabPosition: Int?) {
        resetPagination()
        when (position) {
            0 -> {
                onChatTabSelected(currentTabPosition.orDefault(0))
            }
            1 -> {
                onCourseTabSelected(currentTabPosition.orDefault(0))
            }
        }
    }

    /**
     * Returns to the all-chat category with both filters at 0 and loads its first page; paging is
     * reset after the request is launched.
     */
    fun onAllChatClicked() {
        selectedCategory = 0
        channelListState.update { it.copy( isLoading = true, tabAllChatPosition = 0, tabCourseChatPosition = 0 ) }
        getChannelListMode("all", "allChat")
        resetPagination()
    }

    /**
     * Records the tab and filter for reloadTabs, resets paging and loads page 1 for the chosen
     * filter. A position outside 0 to 3 starts no request but is still stored as
     * tabAllChatPosition.
     */
    fun onChatTabSelected(position: Int) {
        this.selectedCategory = 0
        this.tabIndex = position
        this.selectedTab = 0
        resetPagination()
        val channelListMode = when (position) {
            0 -> "all"
            1 -> "unread"
            2 -> "staff"
            3 -> "student"
            else -> null
        }
        channelListMode?.let {
            channelListState.update { it.copy(isLoading = true, lastUpdated = System.currentTimeMillis()) }
            getChannelListMode(it, "allChat")
        }
        // chatPagination reads this stored position when later pages load.
        channelListState.update { it.copy(lastUpdated = System.currentTimeMillis(), tabAllChatPosition = position) }
    }

    fun onNewChatClicked() {
        // Switches chooseScreen to the individual chat screen and stamps a fresh time.
        channelListState.update { it.copy(lastUpdated = System.currentTimeMillis(), chooseScreen = ChatScreenType.INDIVIDUAL_CHAT_SCREEN) }
    }

    /**
     * Passes the row as Gson JSON, together with a recent-chat flag and the current institution
     * id, then navigates to NewChatActivity through the base class.
     */
    fun openChatDetails(privateChannelItem: ChannelUiList?) {
        val bundle = Bundle()
        bundle.putString("key_is_chat_channel_group", Gson().toJson(privateChannelItem))
        bundle.putBoolean("key_is_recent_chat", true)
        bundle.putString("key_is_ongoing_institution_id", getInstitutionId())
        val options = ActivityNavigationOptions()
        options.extras = bundle
        navigate(ActivityNavigation(NewChatActivity::class.java, false, options))
    }

    /**
     * Course-chat counterpart of onAllChatClicked: resets both filters and loads the first
     * course-chat page.
     */
    fun onCourseChatClicked() {
        selectedCategory = 1
        channelListState.update { it.copy( isLoading = true, tabAllChatPosition = 0, tabCourseChatPosition = 0) }
        getChannelListMode("all", "courseChat")
        resetPagination()
    }

    /**
     * Course-tab counterpart of onChatTabSelected, with two filters: 0 for all and 1 for unread.
     * Other positions load nothing but are still stored.
     */
    fun onCourseTabSelected(position: Int) {
        selectedCategory = 1
        this.tabIndex = position
        this.selectedTab = 1
        resetPagination()
        val channelListMode = when (position) {
            0 -> "all"
            1 -> "unread"
            else -> null
        }

        channelListMode?.let {
            channelListState.update { it.copy(isLoading = true, lastUpdated = System.currentTimeMillis()) }
            getChannelListMode(it, "courseChat")
        }
        channelListState.update { it.copy(lastUpdated = System.currentTimeMillis(), tabCourseChatPosition = position) }
    }

    /**
     * Searches users in the institution. Text longer than three characters, such as "anna", starts
     * a lookup after a 2-second pause; a newer call within that pause cancels the older one, so
     * only the latest text is sent. Shorter text, such as "ann", cancels any pending lookup and
     * clears the results.
     */
    fun onGlobalSearched(value: String){
        channelListState.update { it.copy( isSearchLoader = true ) }
        if (value.length > 3) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                // debounce typing before querying users
                delay(2000)
                // The role follows the all-chat position: 2 asks for staff, 3 for students, and
                // any other position sends an empty role.
                val dataList = chatRepository.getUserList(if (uiStateFlow.value.tabAllChatPosition == 2) "staff" else if (uiStateFlow.value.tabAllChatPosition == 3)"student" else "",
                    value, getInstitutionId())

                if (dataList != null && dataList.status){
                    val searchList = mapUsers(dataList.data)
                    channelListState.update {
                        it.copy( isLoading = false, isSearchLoader = false,
                    lastUpdated = System.currentTimeMillis(), searchList = searchList)
                    }
                }
                else{
                    channelListState.update { it.copy( isLoading = false, isSearchLoader = false, lastUpdated = System.currentTimeMillis())
                    }
                }
            }
        }
        else {
            searchJob?.cancel()
            val searchList = arrayListOf<ChannelUiList>()
            channelListState.update { it.copy( isSearchLoader = false, lastUpdated = System.currentTimeMillis(), searchList = searchList) }
        }
        // Runs at once, before the delayed lookup finishes, to record the typed text and hide the
        // main loader. The search loader stays on until the lookup ends.
        channelListState.update { it.copy( isLoading = false, lastUpdated = System.currentTimeMillis(), searchGlobalName = value) }
    }

    /**
     * Maps found users to private-chat rows. The row id is the existing channel id, which
     * onItemClicked treats as missing when null; userId carries the user's own id, which is used
     * to create a channel.
     */
    private fun mapUsers(users : List<GetUserList?>?): MutableList<ChannelUiList> {
        val mappedUsers = users?.map { user ->
            ChannelUiList(
                id = user?.channelId,
                admin = arrayListOf(),
                channelName = "${user?.name?.first} ${user?.name?.last}",
                count = 0,
                type = null,
                courseId = null,
                courseName = null,
                courseNo = null,
                channelType = "private",
                level = "",
                programId = ProgramDetail("", ""),
                rotation = "",
                rotationCount = "",
                term = "",
                year = "",
                time = user?.time,
                recentMsg = "",
                recentMsgSender = "",
                academicId = user?.academicNo,
                userId = user?.id,
                currentUser = user?.currentUser,
                isBlocked = user?.isBlocked
            )
        }
        return mappedUsers?.toMutableList() ?: arrayListOf()
    }

    /**
     * A row without an id has no channel yet. A private channel is created first and opened only
     * if the response status is true, and the loader is cleared once the call returns. A row with
     * an id opens directly.
     */
    fun onItemClicked(privateChannelItem: ChannelUiList?) {
        val itemId = privateChannelItem?.id

        if (itemId == null) {
            channelListState.update { it.copy( isLoading = true ) }
            viewModelScope.launch {
                chatRepository.createPrivateChannel(createPrivateChannelRequest(privateChannelItem))?.let { chanelResponse ->
                    if (chanelResponse.status == true) {
                        openChatDetails(buildPrivateChannelItem(chanelResponse.data?.channelId, privateChannelItem))
                    }
                }
                channelListState.update { it.copy( isLoading = false ) }
            }
        } else {
            openChatDetails(buildPrivateChannelItem(itemId, privateChannelItem))
            channelListState.update { it.copy( isLoading = false ) }
        }
    }

    /**
     * Builds the minimal private-channel item handed to the chat screen. It carries the given id
     * plus the name, academic id, current-user and blocked flags from the source row; every other
     * field is blanked.
     */
    private fun buildPrivateChannelItem(id: String?, privateChannelItem: ChannelUiList?): ChannelUiList {
        return ChannelUiList(id = id, admin =  arrayListOf(), channelName = privateChannelItem?.channelName, count = 0,
            type = null, courseId = null, courseName = null, courseNo = null, channelType = "private", level = null,
            programId = ProgramDetail(null, null), rotation = null, rotationCount = "", term = "", year = "",
            time = "",
            recentMsgSender = "", recentMsg = "",
            academicId = privateChannelItem?.academicId, userId = "", currentUser = privateChannelItem?.currentUser, isBlocked = privateChannelItem?.isBlocked)
    }

    /**
     * Repeats the last tab and filter, passing selectedCategory as the tab and tabIndex as its
     * filter.
     */
    fun reloadTabs() {
        onTabSelected(selectedCategory, tabIndex)
    }

    /**
     * Opens the search screen with empty results and empty search text.
     */
    fun onSearchOpened(){
        channelListState.update { it.copy( lastUpdated = System.currentTimeMillis(), searchList = emptyList(), searchGlobalName = "",
            chooseScreen = ChatScreenType.SEARCH_SCREEN) }
    }

    /**
     * Filters the loaded channels locally by type, ignoring case. Private chats match on name or
     * academic id, course groups on course number or the fixed label, and other channels on name
     * or course number. An empty value matches every channel.
     */
    fun filterChannels(value: String) {
        val filteredChannels = channelList.filter { channel ->
            when (channel.channelType) {
                "private" -> {
                    val nameMatches = channel.channelName?.contains(value, ignoreCase = true) == true
                    val academicNoMatches = channel.academicId?.contains(value, ignoreCase = true) == true

                    nameMatches || academicNoMatches
                }
                "course_group" -> {
                    // Any value contained in this label, such as "course", matches every course
                    // group.
                    val allCourseGroup = "All Course Group".contains(value, ignoreCase = true)
                    val courseNameMatches = channel.courseNo?.contains(value, ignoreCase = true) == true

                    allCourseGroup || courseNameMatches
                }
                else -> {
                    val nameMatches = channel.channelName?.contains(value, ignoreCase = true) == true

                    val courseNameMatches = channel.courseNo?.contains(value, ignoreCase = true) == true

                    nameMatches || courseNameMatches
                }
            }
        }
        channelListState.update { it.copy(lastUpdated = System.currentTimeMillis(), channelMessageItem = filteredChannels, searchValue = value) }
    }

    /**
     * Switches calendar and restarts paging at page 1, resetting the paginator's own key too.
     * isPaginating is set so the first page replaces the old list instead of being appended.
     */
    fun onInstitutionSelected(
        institutionCalendarList: InstitutionCalendarList
    ) {
        pagination.resetKey()
        page = 1
        totalPages = 1
        setCalendarName(institutionCalendarList.calendarName.orEmpty())
        setInstitutionId(institutionCalendarList.id.orEmpty())
        channelListState.update { it.copy( isLoading = true ) }
        isPaginating = true
        // With page 1 and totalPages 1, this loads page 1 through the paginator.
        refreshChannelLists()
    }

    /**
     * Stores the calendar list on the view model; loadAcademicYears sets the state's copy
     * separately.
     */
    fun setInstitutionCalendarList(institutionCalendarList: java.util.ArrayList<InstitutionCalendarList?>?) {
        this.institutionCalendarList= institutionCalendarList
    }

    /**
     * Private mutable state behind uiStateFlow. Each update writes a new lastUpdated, so copies
     * differ; a StateFlow skips values equal to its current one, and this keeps such updates
     * emitted.
     */
    data class ChannelListViewModelState(
        val isLoading: Boolean = false,
        val isPaginating: Boolean = false,
        var isEndReached: Boolean = false,
        var isSearchLoader: Boolean = false,
        val lastUpdated: Long = System.currentTimeMillis(),
        val channelMessageItem: List<ChannelUiList> = arrayListOf(),
        val searchList: List<ChannelUiList> = arrayListOf(),
        val tabAllChatPosition: Int? = 0,
        val tabCourseChatPosition: Int? = 0,
        val searchGlobalName: String? = null,
        val searchValue: String? = null,
        val chooseScreen: ChatScreenType = ChatScreenType.INDIVIDUAL_CHAT_SCREEN,
        val institutionCalendarList: ArrayList<InstitutionCalendarList?>? = arrayListOf(),
    ) {
        /**
         * Copies each field one to one into the UI state.
         */
        fun toUiState(): ChannelListUiState = ChannelListUiState(
            isLoading = this.isLoading,
            lastUpdated = this.lastUpdated,
            isPaginating = this.isPaginating,
            isEndReached = this.isEndReached,
            isSearchLoader = this.isSearchLoader,
            channelMessageItem = this.channelMessageItem ,
            searchList = this.searchList,
            chooseScreen = this.chooseScreen,
            tabAllChatPosition = this.tabAllChatPosition,
            tabCourseChatPosition = this.tabCourseChatPosition,
            searchGlobalName = this.searchGlobalName,
            searchValue = this.searchValue,
            institutionCalendarList = this.institutionCalendarList,
        )
    }

    /**
     * Snapshot the screen observes through uiStateFlow.
     */
    data class ChannelListUiState(
        val isLoading: Boolean,
        val lastUpdated: Long,
        val isPaginating: Boolean,
        var isEndReached: Boolean,
        var isSearchLoader: Boolean,
        val channelMessageItem: List<ChannelUiList>,
        val searchList: List<ChannelUiList>,
        val chooseScreen: ChatScreenType,
        val tabAllChatPosition: Int?,
        val tabCourseChatPosition: Int?,
        val searchGlobalName: String?,
        val searchValue: String?,
        val institutionCalendarList: ArrayList<InstitutionCalendarList?>?,
    )

}
