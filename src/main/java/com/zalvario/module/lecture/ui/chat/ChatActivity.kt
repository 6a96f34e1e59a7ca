/*
 * Shows the chat for the channel held in LivenessSessionState.chatChannel, binding its message
 * list and input to view models built from one ChannelController and reacting to ChatListViewModel
 * LiveData for members, attachment access, documents, quizzes and mention sessions. Tapping an
 * attachment goes through sendMessage, which asks for access. The access result either opens a
 * URL, requests a document by id or passes an activity id on, and the answers come back through
 * the document or quizList observers. The selectedItems list is shared with the chat list binding
 * and the toolbar actions, and updateActionButtons swaps the header for action icons according to
 * its size. chatChannel and its cid must be set before either view model is first read.
 */
package com.zalvario.module.lecture.ui.chat

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import app.chat.items.MessageListItem
import app.chat.channels.buildHeaderTitle
import app.chat.factory.ChannelController
import app.chat.input.MentionViewModel
import app.chat.list.MessageViewModel
import app.chat.ui.ChatListViewModel
import app.chat.util.createdAtOrThrow
import app.chat2.bindChatList
import app.chat2.bindMessageInput
import app.data.model.ContentStatus
import app.data.model.LivenessSessionState
import app.data.model.MediaType
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.dropLastTwoChars
import app.ui.hideKeyboard
import app.ui.makeStatusBarTransparent
import app.ui.openDocument
import app.ui.openUrl
import app.ui.setConstraintMargins
import app.ui.setGone
import app.ui.setMarginsPx
import app.ui.show
import app.ui.showToast
import app.ui.toJson
import app.ui.util.copyToClipboard
import app.ui.util.hideViews
import app.ui.util.showViews
import app.util.StringUtils
import com.zalvario.module.core.R as CoreR
import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListResponse
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.data.model.ChatAttachmentAccessResponse
import com.zalvario.module.lecture.databinding.ActivityChatBinding
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSessionResponse
import com.zalvario.module.lecture.ui.chat.mention.data.SubChannelItem
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatActivity : BaseActivity<ChatListViewModel>(R.layout.activity_chat) {

    private val bindingProperty = ActivityBindingProperty(this, ActivityChatBinding::inflate)
    private val binding: ActivityChatBinding by bindingProperty
    /**
     * The same list instance is handed to bindChatList, which changes it as the user selects
     * messages. Every toolbar action clears it, then calls clearSelection and updateActionButtons
     * so the list and the toolbar stay in step.
     */
    private val selectedItems = arrayListOf<MessageListItem.MessageItem>()

    /**
     * Lazy, so it is built on the first read by either viewModels factory. The `!!` throws if
     * chatChannel or its cid is null at that moment. Both view models get this one controller as
     * their factory.
     */
    private val channelController by lazy {
        ChannelController(channelId = LivenessSessionState.chatChannel?.cid!!)
    }
    private val messageViewModel: MessageViewModel by viewModels {
        channelController
    }

    private val mentionViewModel: MentionViewModel by viewModels {
        channelController
    }

    override val viewModel: ChatListViewModel by viewModel()
    /**
     * Registers every observer with this activity as lifecycle owner, and each observer skips null
     * emissions.
     */
    override fun getViewModelInitializer(): ChatListViewModel.() -> Unit = {
        members.observe(
            this@ChatActivity,
            Observer { list ->
                list?.let {
                    updateMembers(it)
                }
            }
        )

        attachmentAccess.observe(
            this@ChatActivity,
            Observer { pairData ->
                pairData?.let {
                    handleAttachmentAccess(it)
                }
            }
        )

        document.observe(
            this@ChatActivity,
            Observer { singleData ->
                singleData?.let {
                    handleSingleDocument(it)
                }
            }
        )

        quizList.observe(
            this@ChatActivity,
            Observer { data ->
                data?.let {
                    handleQuizList(it)
                }
            }
        )

        mentionSession.observe(
            this@ChatActivity,
            Observer { mentions ->
                mentions?.let {
                    handleMentionSessions(it)
                }
            }
        )
    }

    /**
     * A back press while messages are selected only clears the selection. The screen is left only
     * when nothing is selected.
     */
    private fun onBackOrClearSelection(view: View) {
        if (selectedItems.isNotEmpty()) {
            selectedItems.clear()
            binding.uiCView.clearSelection()
            updateActionButtons()
        } else {
            onBackPressed()
        }
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Both the schedule bar and the top toolbar are pushed down by the status bar's top inset,
        // because the status bar is drawn transparent over the content. The insets are returned
        // unchanged.
        binding.uiClInProgressSchedule.uiClInProgressSchedule.setMarginsPx(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        binding.uiClTopTool.setConstraintMargins(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)

        return insets
    }

    /**
     * Compares year and day of year in the calendar's time zone, overwriting the shared calendar's
     * time twice. For example, 23:50 on 31 December and 00:10 on 1 January differ in year, so it
     * returns true.
     */
    private fun isDifferentDay(
        calendar: Calendar,
        previousMessage: Message,
        message: Message,
    ): Boolean {
        calendar.time = (previousMessage.createdAtOrThrow)
        val previousDay = calendar.run {
            get(Calendar.YEAR) to get(Calendar.DAY_OF_YEAR)
        }

        calendar.time =
            (message.createdAtOrThrow)
        val messageDay = calendar.run {
            get(Calendar.YEAR) to get(Calendar.DAY_OF_YEAR)
        }

        // Both parts must match for the same day: (2024, 100) against (2024, 101) returns true.
        if (previousDay.first != messageDay.first || previousDay.second != messageDay.second) {
            return true
        }

        return false
    }

    private fun showOverflowMenu(view: View) {
        val popupMenu = PopupMenu(this, view)
        popupMenu.inflate(R.menu.menu_chat)
        // setForceShowIcon exists only from API 29, so older devices show the menu without icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true)
        }
        popupMenu.setOnMenuItemClickListener { item ->
            onOverflowMenuItemSelected(item)
        }
        popupMenu.show()
    }

    /**
     * Only the group info entry is handled, using the current session channel. Returning false for
     * anything else leaves the click unconsumed.
     */
    private fun onOverflowMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_group_info -> {
                viewModel.openGroupInfo(LivenessSessionState.chatChannel)
                true
            }

            else -> false
        }
    }

    private fun updateHeader(selectedChannel: Channel?) {
        // The title is null when no channel is given.
        binding.uiTvChatViewHeader.text = selectedChannel?.let {
            it.buildHeaderTitle()
        }
        binding.uiTvStudentCount.text = formatMemberNames(viewModel.memberList)
        // The icon is chosen by how many comma-separated parts the channel name has. "A,B" gives
        // 2, so the group icon is used, while a null name counts as 1 and gets the single icon.
        var groupChat = selectedChannel?.name?.split(",")?.size ?: 1
        binding.uiIvChatIcon.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (groupChat > 1) CoreR.drawable.ic_group_chat else CoreR.drawable.ic_single_chat
            )
        )
        // Reapplies the selection state, since it decides whether the header views just filled are
        // visible.
        updateActionButtons()
    }

    /**
     * True means the current user is blocked: the admin notice is shown and both the input and the
     * message list are hidden. False restores them.
     */
    private fun setInputVisible(
        status: Boolean,
    ) {
        if (status) {
            binding.uiTvAdminBlock.show()
            binding.uiChatInputView.setGone()
            binding.uiCView.setGone()
        } else {
            binding.uiTvAdminBlock.setGone()
            binding.uiChatInputView.show()
            binding.uiCView.show()
        }
    }

    /**
     * Nothing is sent here. An access check is requested, and its result reaches
     * handleAttachmentAccess through the attachmentAccess observer, which hides the progress
     * again.
     */
    private fun sendMessage(message: Message) {
        showProgress()
        viewModel.requestAttachmentAccess(message)
    }

    /**
     * Joins names with ", " and trims the trailing separator. For example, Ana and Ben give "Ana,
     * Ben, ", which becomes "Ana, Ben". Each call also logs the whole member list as JSON at error
     * level.
     */
    private fun formatMemberNames(selectedMembers: ArrayList<Member>): String {
        var message = ""
        Log.e("selectedChannel", ":" + selectedMembers.toJson())
        selectedMembers.forEach {
            message += "${it.user.name}, "
        }
        return message.dropLastTwoChars()
    }

    private fun loadSubChannels() {
        val channel = LivenessSessionState.chatChannel
        // Reads the channel's "subChannels" extra data as a list of maps, and a missing key yields
        // an empty list. A null entry still adds an item, with null id and name.
        val rawList = channel?.extraData?.get("subChannels") as ArrayList<Map<String, Any>?>? ?: arrayListOf()

        val subChannelItems = arrayListOf<SubChannelItem>()

        for (map in rawList) {
            val id = map?.get("id") as String?
            val name = map?.get("channelName") as String?
            subChannelItems.add(SubChannelItem(channelName = name,id = id))
            Log.d("BaseActivity", "handleMembers: ")
        }
        binding.uiChatInputView.setSubChannelMentions(subChannelItems)
    }

   /**
    * Outcomes by example: status STARTED with answeredCount 2 and staffStartWithExam "ALL" shows
    * the already-attempted toast. The same with "ONE_BY_ONE" opens the quiz with isCompleted
    * false, and COMPLETED opens it with isCompleted true. Any other status shows the not-started
    * toast.
    */
   private fun handleQuizList(response: AllQuizListResponse?) {
        hideProgress()
        if (response?.status == true) {
            val data = response.data

            val isProgress = (data?.answeredCount ?: 0) > 0
            val isOneByOne = "ONE_BY_ONE" == data?.staffStartWithExam

            val status = data?.status
            // Exceptions from these branches, including the `data!!` read, are printed and not
            // rethrown.
            try {
                when {
                    // Started and already answered, outside one-by-one mode
                    ContentStatus.STARTED.value == status && isProgress && !isOneByOne -> {
                        showToast(CoreR.string.quiz_already_attempted)
                    }

                    // Started or completed quizzes are opened
                    (status == ContentStatus.STARTED.value) || (status == ContentStatus.COMPLETED.value) -> {
                        viewModel.openQuiz(
                            activityId = data!!.id,
                            isNewActivity = data.isNewActivity,
                            isCompleted = status == ContentStatus.COMPLETED.value,
                            quizType = data.quizType,
                            programId = data.programId
                        )
                    }

                    else -> {
                        showToast(CoreR.string.quiz_not_started)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            showInfoSnackbar(response?.message)
        }
    }

    /**
     * Access needs both the response status and the nested token status to be true, and each
     * failure shows its own message. With access granted, a message without documentId is handled
     * by activity id, and one with it goes to openDocumentMessage.
     */
    private fun handleAttachmentAccess(
        pairData: Pair<Message?, ChatAttachmentAccessResponse?>
    ) {
        val message = pairData.first
        val response = pairData.second
        hideProgress()
        if (response?.status != true) {
            showInfoSnackbar(response?.message)
        } else {
            val tokenData = response.data
            if (tokenData?.status == true) {
                val documentId = message?.extraData?.get("documentId") as String?
                val activityId = message?.extraData?.get("activityId") as String?

                if (documentId.isNullOrEmpty()) {
                    // Progress is shown again before handing over the activity id. The observer
                    // handlers above each call hideProgress when their data arrives.
                    showProgress()
                    viewModel.setActivityId(activityId)
                } else {
                    openDocumentMessage(
                        message = message,
                        documentId = documentId,
                    )
                }
            } else {
                showInfoSnackbar(getString(CoreR.string.attachment_access_denied))
            }
        }
    }

    private fun handleMentionSessions(response: MentionSessionResponse?) {
        hideProgress()
        if (response?.status == true) {
            // A null session list is replaced with an empty one, so the input always gets a list.
            binding.uiChatInputView.setMentionSessions(response.sessions ?: arrayListOf())
        } else {
            showInfoSnackbar(response?.message)
        }
    }

    /**
     * The viewer is picked from the file type derived from the URL: images go to the image viewer,
     * PDFs and videos to the in-app document screen, and anything else to openDocument with that
     * type. An empty URL, or a status other than true, only hides the progress.
     */
    private fun handleSingleDocument(response: SingleDocumentResponse?) {
        try {
            hideProgress()
            if (response?.status == true) {
                val url = response.data?.url
                if (url.isNullOrEmpty()) return

                val type = StringUtils.getType(url)
                when {
                    StringUtils.isImage(type) -> {
                        viewModel.openImageViewer(url)
                    }

                    StringUtils.isPdf(type) || StringUtils.isVideo(type) -> {
                        viewModel.openDocument(url)
                    }

                    else -> {
                        openDocument(url, type)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A message whose documentType is the URL media type opens its "image_url" directly. Any other
     * type requests the document by id, and the result arrives in handleSingleDocument through the
     * document observer.
     */
    private fun openDocumentMessage(
        message: Message?,
        documentId: String,
    ) {
        message?.let {
            try {
                val url = message.extraData["image_url"] as String?
                val docType = message.extraData["documentType"] as String?
                if (MediaType.URL.value == docType) {
                    openUrl(
                        url
                    )
                } else {
                    showProgress()
                    viewModel.setDocumentId(documentId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The header is refreshed, the channel's members are replaced by viewModel.memberList, and
     * input visibility follows the ban flag.
     */
    private fun updateMembers(members: List<Member>) {
        Log.d("BaseActivity", "handleMembers: $members")
        updateHeader(selectedChannel = LivenessSessionState.chatChannel)
        // The current user is left out of the mention list by comparing the session user id with
        // each member's "user_id" extra data.
        val filteredMembers =
            viewModel.memberList.filter { member ->
                viewModel.getSessionRepository.getUserId() != member.user.extraData["user_id"]
            }
        LivenessSessionState.chatChannel?.members = viewModel.memberList
        binding.uiChatInputView.setMemberMentions(arrayListOf<Member>().apply {
            addAll(
                filteredMembers
            )
        })
        setInputVisible(status = viewModel.isCurrentUserBanned)
    }

    /**
     * Zero selected shows the header. One selected shows delete, copy and reply. Two or more show
     * only delete, because copy and reply act on a single message.
     */
    private fun updateActionButtons() {
        when {
            selectedItems.isEmpty() -> {
                showViews(binding.uiIvChatIcon, binding.uiTvChatViewHeader, binding.uiTvStudentCount)
                hideViews(binding.uiIvDeleteMessage, binding.uiIvCopyMessage, binding.uiIvReplyMessage)
            }

            selectedItems.size == 1 -> {
                hideViews(binding.uiIvChatIcon, binding.uiTvChatViewHeader, binding.uiTvStudentCount)
                showViews(binding.uiIvDeleteMessage, binding.uiIvCopyMessage, binding.uiIvReplyMessage)
            }

            else -> {
                hideViews(
                    binding.uiIvChatIcon,
                    binding.uiTvChatViewHeader,
                    binding.uiTvStudentCount,
                    binding.uiIvCopyMessage,
                    binding.uiIvReplyMessage
                )
                showViews(binding.uiIvDeleteMessage)
            }
        }
    }

    private fun setupMessageInput() {
        // Attachment taps go through the access check in sendMessage. Fetching sessions shows
        // progress until the mentionSession observer answers.
        mentionViewModel.bindMessageInput(
            view = binding.uiChatInputView,
            onAttachmentClick = {
                sendMessage(it)
            },
            fetchSessions = {
                showProgress()
                viewModel.refreshMentionSession()
            },
        )
        // Sub-channel mentions are loaded once, from the channel state at setup time.
        loadSubChannels()
    }

    private fun setupListView() {
        // One Calendar is created here and reused by every filter call.
        val calendarInstance = Calendar.getInstance()
        messageViewModel.bindChatList(
            view = binding.uiCView,
            selectedItems = selectedItems,
            lifecycleOwner = this,
            onUpdateToolBar = {
                updateActionButtons()
            },
            onAttachmentClick = {
                sendMessage(it)
            },
        )

        // The predicate is true for the first message and whenever a message falls on a different
        // calendar day than the one before it.
        messageViewModel.setMessageFilter { previousMessage, message ->
            when (previousMessage) {
                null -> true
                else -> isDifferentDay(calendarInstance, previousMessage, message)
            }
        }
    }

    private fun onDeleteClicked(view: View) {
        // A copy is passed because selectedItems is cleared straight after, which would otherwise
        // empty the list given to deleteMessages.
        val messagesToDelete = arrayListOf<MessageListItem.MessageItem>()
        messagesToDelete.addAll(selectedItems)
        binding.uiCView.deleteMessages(messagesToDelete)
        selectedItems.clear()
        binding.uiCView.clearSelection()
        updateActionButtons()
    }

    private fun onCopyClicked(view: View) {
        if (selectedItems.isNotEmpty()) {
            // Only the first selected message is copied. The copy button is shown only when
            // exactly one message is selected.
            copyToClipboard(selectedItems[0].message.text,this)
            showToast(CoreR.string.message_copied)
        }
        selectedItems.clear()
        binding.uiCView.clearSelection()
        updateActionButtons()
    }

    private fun onReplyClicked(view: View) {
        if (selectedItems.isNotEmpty()) {
            // Replies to the first selected message, matching the single-selection case where the
            // reply button is visible.
            binding.uiChatInputView.setReply(selectedItems[0])
        }
        selectedItems.clear()
        binding.uiCView.clearSelection()
        updateActionButtons()
    }

    private fun onMoreClicked(view: View) {
        // The keyboard is hidden before the popup opens, so the menu is not partly covered.
        hideKeyboard(view)
        showOverflowMenu(view)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.toolbar.setNavigationOnClickListener { onBackOrClearSelection(it) }

        makeStatusBarTransparent(this)
        // The insets listener is placed on errorLayout, and applyWindowInsets adjusts the schedule
        // bar and toolbar from there.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.errorLayout,
            ::applyWindowInsets
        )
        binding.toolbar.overflowIcon?.setColorFilter(ContextCompat.getColor(this, CoreR.color.toolbar_icon_tint), PorterDuff.Mode.SRC_ATOP)
        // Clearing the translucent flag and enabling system bar background drawing are needed for
        // statusBarColor to take effect.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, CoreR.color.status_bar_color)
    }

    /**
     * No reaction to slow network speed on this screen.
     */
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {

    }

    override fun setUpViews() {
        // The list is bound before the input, and then the toolbar action buttons are wired.
        setupListView()
        setupMessageInput()
        binding.uiIvDeleteMessage.setOnClickListener {
            onDeleteClicked(it)
        }
        binding.uiIvCopyMessage.setOnClickListener {
            onCopyClicked(it)
        }
        binding.uiIvReplyMessage.setOnClickListener {
            onReplyClicked(it)
        }
        binding.uiChatInputView.setFragmentManager(supportFragmentManager)
        binding.backImage.setOnClickListener {
            onMoreClicked(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // The header is first drawn from the current channel and the member list as it stands now.
        // updateMembers redraws it when members arrive.
        updateHeader(selectedChannel = LivenessSessionState.chatChannel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item finishes the activity at once, without clearing any selection.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
