/*
 * Implements a chat composer view that turns typed text, picked mentions, picked attachments and
 * an optional reply target into Stream Chat messages. A text watcher drives typing notifications,
 * the mention suggestion panel and mention coloring. The mention adapter's callbacks insert tokens
 * into the text and record them in mentionedItems. The bottom-sheet dialogs fill activityItems
 * through setAdapter, and setReply fills the reply bar. On send, onSendClick reads mentionedItems,
 * activityItems and replyItem, builds messages with extraData, hands each one to the
 * SendMessageHandler and then resets all of that state. The host must supply the handler and the
 * fragment manager before they are used.
 */
package com.zalvario.module.lecture.ui.chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvario.module.lecture.databinding.LayoutChatAttachmentBinding
import com.zalvario.module.lecture.databinding.MessageInputViewBinding
import app.ui.util.TextFormatter
import format.MessageTextDecorator
import app.ui.util.isYoutubeUrl
import app.ui.dropLastTwoChars
import app.ui.showKeyboard
import util.show
import util.setGone
import app.ui.isFalse
import app.ui.capitalize
import app.ui.ThumbnailLoader
import app.files.getMimeTypeFromUrl
import app.files.getExtensionFromUrl
import app.files.isImageMimeType
import app.files.isVideoMimeType
import app.files.getFileIconResource
import focus.focusGained
import focus.focusLost
import app.data.model.ContentStatus
import app.data.model.ActivityKind
import app.data.model.LivenessSessionState
import app.ids.IconIds
import app.ids.LayoutIds
import app.ids2.ColorRes
import resources.DimenRes
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import app.chat.items.MessageListItem
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.lecture.ui.chat.mention.data.MentionItem
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSession
import com.zalvario.module.lecture.ui.chat.mention.data.MentionType
import com.zalvario.module.lecture.ui.chat.mention.data.SubChannelItem
import com.google.gson.Gson
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import java.util.regex.Pattern
import activitylist.ActivityListAdapter2
import activitylist.ActivityListBottomDialogFragment
import activity.documents.DocumentListBottomDialogFragment
import ui.schedule.ScheduleFormatter
import mention.MentionAdapter
import debounce.Debouncer

/**
 * Composer layout; the constructor with default arguments lets it be created from XML, and
 * construction immediately inflates its children and wires listeners through initViews.
 */
class MessageInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    companion object {

        private val mentionPattern = Pattern.compile("^(.* )?@([a-zA-Z][a-zA-Z0-9]*)?\$")

        /**
         * Send message user handler.
         */
        private val defaultSendHandler = object : SendMessageHandler {
            // Placeholder used until setSendMessageHandler is called; any send before that throws
            // IllegalStateException from here.
            override fun onSend(message: Message, messageReplyTo: Message?) {
                throw IllegalStateException("MessageInputView#messageSendHandler needs to be configured to send messages")
            }
        }
    }

    /**
     * Bound lazily to this view itself, so the first access must come after inflate in initViews
     * has added the child views.
     */
    private val chatItemBinding: MessageInputViewBinding by lazy { MessageInputViewBinding.bind(this) }
    private val chatInputBinding: MessageInputViewBinding by lazy { MessageInputViewBinding.bind(this) }

    /**
     * Called with the replied-to message when the attachment card inside the reply bar is tapped.
     */
    var onAttachmentClick: (msg: Message) -> Unit = {}
    /**
     * Passed to MentionAdapter only when the adapter is first created, so assigning a new lambda
     * afterwards does not reach the adapter.
     */
    var fetchSessions: () -> Unit = {}


    private var sendMessageHandler: SendMessageHandler = defaultSendHandler
    /**
     * Attachments picked for the next send. The bottom sheets receive this list as their
     * preselection and setAdapter replaces it; onSendClick sends one message per entry and then
     * clears it.
     */
    private var activityItems: ArrayList<ActivityListItem?> = arrayListOf()
    /**
     * Member entries built by setMemberMentions; listed in full when the query is empty and
     * filtered by name or user_id otherwise.
     */
    private var memberMentions = mutableListOf<MentionItem>()
    private var typingListener: TypingListener? = null
    /**
     * Message being replied to; its message is passed as messageReplyTo for every message sent,
     * until cleared by setReply(null) or the close button.
     */
    private var replyItem: MessageListItem.MessageItem? = null
    private var mentionedItems = HashMap<String, MentionItem>()
    /**
     * Created on attach with a 300 ms setting, and cancelled and released on detach.
     */
    private var debouncer: Debouncer? = null
    /**
     * Required by both attachment pickers; they dereference it with !!, so setFragmentManager must
     * run before either button is tapped.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Sessions offered under the single session entry at the top of the suggestions.
     */
    private var mentionSessions = ArrayList<MentionSession>()
    /**
     * Created on the first updateMentionList call and reused afterwards.
     */
    private var mentionAdapter: MentionAdapter? = null
    /**
     * Sub-channel entries, always listed unfiltered after the channel entry.
     */
    private var subChannelMentions = mutableListOf<MentionItem>()

    /**
     * Interface defining methods called on typing state changes.
     */
    interface TypingListener {
        fun onTypingStarted()
        fun onTypingStopped()
    }

    init {
        initViews()
    }

    /**
     * Shows the mention suggestions when the text ends with a mention query,
     * otherwise hides the mention panel.
     */
    private fun updateMentionQuery(text: String) {

        // Example: "hi @an" matches, so the query becomes "an"; substringAfterLast takes the text
        // after the final @.
        if (isMentionText(text)) {
            val queryText = text.substringAfterLast("@")
            showMentionSuggestions(queryText)
            chatInputBinding.uiClMention.show()
        } else {
            hideMentionPanel()
        }
    }

    private fun showReplyClickListeners() {
        // When the saved language code is "ar", the send icon is rotated by 540 degrees, which
        // leaves it turned half a turn so it points the other way.
        if (AppPreferences(context).language.code == "ar")
            chatInputBinding.searchIcon.rotation = 540F
        // searchIcon acts as the send button and clearButton opens the attachment sheet; the
        // remaining three buttons live inside that sheet.
        chatInputBinding.searchIcon.setOnClickListener { onSendClick(it) }
        chatInputBinding.clearButton.setOnClickListener { onAttachShowClick(it) }
        chatInputBinding.uiClAttach.documentButton.setOnClickListener { onDocumentAttachClick(it) }
        chatInputBinding.uiClAttach.activityButton.setOnClickListener { onActivityAttachClick(it) }
        chatInputBinding.uiClAttach.closeButton.setOnClickListener { onAttachDismissClick(it) }
    }

    private fun onActivityAttachClick(view: View) {
        // The attachment sheet is hidden before the picker opens; the picker gets the current
        // activityItems as its selection and reports the new selection through setAdapter.
        chatInputBinding.uiClAttach.uiRvBottomSheetAttach.setGone()
        ActivityListBottomDialogFragment().apply {
            onSelectionChanged = {
                setAdapter(it)
            }
            selectDataList = activityItems
        }.show(fragmentManager!!, "TAG")
    }

    private fun onAttachDismissClick(view: View) {
        chatInputBinding.uiClAttach.uiRvBottomSheetAttach.setGone()
    }

    private fun onSendClick(view: View) {
        // Only surrounding whitespace is removed; nothing is sent when the trimmed text is empty
        // and no attachment is picked.
        var text = chatInputBinding.uiEtChat.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(text) && activityItems.isNullOrEmpty())
            return
        val mentionData = arrayListOf<Map<String, Any?>>()
        // Each recorded token is wrapped in <normal> tags at its first occurrence only. Example:
        // "hi @Ann there" with key "@Ann" has index 3, which gives "hi <normal>@Ann there". The
        // key is then found again at 11, so the closing index is 15, giving "hi
        // <normal>@Ann</normal> there".
        if (mentionedItems.size > 0) {
            // Wrap each mention found in the text in <normal> tags and collect its data
            mentionedItems.forEach {
                val index = text.indexOf(it.key)

                // A token no longer in the text is skipped, so it gets neither tags nor an entry
                // in mentionData.
                if (index < 0) return@forEach

                val textBeforeMention = text.substring(0, index)
                val mentionAndAfter = text.substring(index)

                text = textBeforeMention + "<normal>" + mentionAndAfter

                // The key is searched again because the opening tag shifted every later index by
                // eight characters.
                val closingIndex = text.indexOf(it.key) + it.key.length

                val textBeforeClosing = text.substring(0, closingIndex)
                val textAfterClosing = text.substring(closingIndex)

                text = textBeforeClosing + "</normal>" + textAfterClosing

                val mention = hashMapOf<String, Any?>()
                // Each mention type maps to a fixed type string: All to "channel" with the chat
                // channel id, Individual to "schedule", Group2 to "subgroup", and Channel2 to
                // "individual" with the member's userId.
                when (it.value.mentionType) {
                    MentionType.All -> {
                        mention["type"] = "channel"
                        mention["id"] = LivenessSessionState.chatChannel?.id
                    }

                    MentionType.Individual -> {
                        mention["type"] = "schedule"
                        // For schedule and subgroup mentions the id field holds the map's
                        // toString() text rather than JSON; name drops the leading @ from the
                        // token.
                        mention["id"] = hashMapOf(
                            "id" to it.value.schedule?.scheduleId,
                            "scheduleId" to it.value.schedule?.scheduleId,
                            "name" to it.key.substring(1)
                        ).toString()
                    }

                    MentionType.Group2 -> {
                        mention["type"] = "subgroup"
                        mention["id"] = hashMapOf(
                            "id" to it.value.subChannel?.id,
                            "channelName" to it.value.subChannel?.channelName,
                        ).toString()
                    }

                    MentionType.Channel2 -> {
                        mention["type"] = "individual"
                        mention["id"] = it.value.member?.userId
                    }
                }
                mentionData.add(mention)
            }
        }
        // Precondition: the shared chat channel must be set before sending, otherwise the !!
        // throws.
        val chatChannel = LivenessSessionState.chatChannel!!
        var msg: Message?
        var extraMessageData: MutableMap<String, Any>
        // With attachments, one message is sent per attachment. Only the first carries the typed
        // text and the mention data; the rest carry empty text.
        if (activityItems.size > 0) {
            for ((index, activityFile) in activityItems.withIndex()) {
                extraMessageData = mutableMapOf()
                if (mentionData.isNotEmpty()) {
                    if (index == 0)
                        extraMessageData["mentioned_data"] = mentionData
                }
                // Set the file details in the extraMessageData

                if (activityFile?.documentType == "activity") {
                    extraMessageData["attachmentType"] = "activity"
                    extraMessageData["createdBy"] = activityFile.uploadBy ?: ""
                    extraMessageData["activityType"] = activityFile.quizType ?: ""
                    // Counts are stored as Double, matching the as Double? casts that
                    // bindActivityView applies when reading these keys.
                    extraMessageData["questionCount"] = activityFile.totalQuestionCount?.toDouble() ?: 0.0
                    extraMessageData["activityStatus"] = activityFile.status ?: ""
                    extraMessageData["studentGroupName"] = activityFile.studentGroupName ?: ""
                    // Session labels are joined with ", " and the trailing separator is dropped
                    // below: labels A and B build "A, B, " and end as "A, B".
                    var sessionListData = TextFormatter.emptyText()
                    for (index in 0 until (activityFile.sessionsInActivity?.size ?: 0)) {
                        val session = activityFile.sessionsInActivity?.get(index)
                        sessionListData += TextFormatter.sessionLabel(session) + ", "
                    }

                    extraMessageData["createdDate"] = activityFile.startTime ?: ""
                    // The schedule is stored as a Gson JSON string, and only when present.
                    activityFile.schedule?.let { extraMessageData["schedule"] = Gson().toJson(it) }
                    extraMessageData["sessions"] = sessionListData.dropLastTwoChars()
                    extraMessageData["totalStudentAnsweredCount"] =
                        activityFile.totalStudentAnsweredCount?.toDouble() ?: 0.0
                    extraMessageData["totalStudentCount"] = activityFile.totalStudentCount?.toDouble() ?: 0.0
                    extraMessageData["activityId"] = activityFile.id ?: ""

                } else {
                    extraMessageData["attachmentType"] = "document"
                    extraMessageData["createdBy"] = activityFile?.uploadBy ?: ""
                    extraMessageData["createdDate"] = activityFile?.updatedDate ?: ""
                    extraMessageData["sessions"] = activityFile?.sessionsName ?: ""
                    extraMessageData["documentId"] = activityFile?.documentId ?: ""
                    // The document URL goes under image_url, which bindDocumentView reads to pick
                    // the icon and preview.
                    extraMessageData["image_url"] = activityFile?.url ?: ""
                }
                // Every attachment message is marked with messageType "attachment" and uses the
                // item's name as inputText; setReply checks and shows these keys.
                extraMessageData["messageType"] = "attachment"
                extraMessageData["inputText"] = activityFile?.name ?: ""

                if (index == 0) {
                    msg = Message(cid = chatChannel.cid, text = text, extraData = extraMessageData)
                    sendMessageHandler.onSend(msg!!, replyItem?.message)
                } else {
                    msg = Message(cid = LivenessSessionState.chatChannel!!.cid, text = "", extraData = extraMessageData)
                    sendMessageHandler.onSend(msg!!, replyItem?.message)
                }
            }
        } else {
            extraMessageData = mutableMapOf()
            if (mentionData.isNotEmpty()) {
                extraMessageData["mentioned_data"] = mentionData
            }
            msg = Message(cid = chatChannel.cid, text = text, extraData = extraMessageData)
            sendMessageHandler.onSend(msg!!, replyItem?.message)
        }
        // Reset after sending: mentions, text, attachments and the reply bar are cleared, so the
        // next message starts empty. setText also runs the text watcher, which then reports typing
        // stopped.
        mentionedItems.clear()
        chatInputBinding.uiEtChat.setText("")
        activityItems.clear()
        chatInputBinding.uiRvDocList.setGone()
        setReply(null)
    }

    private fun onAttachShowClick(view: View) {
        chatInputBinding.uiClAttach.uiRvBottomSheetAttach.show()
    }

    private fun onDocumentAttachClick(view: View) {
        chatInputBinding.uiClAttach.uiRvBottomSheetAttach.setGone()
        // Same flow as the activity picker, with the document dialog reporting through
        // onItemSelected.
        DocumentListBottomDialogFragment().apply {
            onItemSelected = {
                setAdapter(it)
            }
            selectDataList = activityItems
        }.show(fragmentManager!!, "TAG")
    }

    private fun setupTextWatcher() {
        chatInputBinding.uiEtChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                // Reads the editable itself rather than the callback argument. fullText keeps its
                // spaces so the span indices below match the editable, while inputText is trimmed
                // for the typing and mention checks.
                val fullText = chatInputBinding.uiEtChat.text?.toString() ?: ""
                val inputText = fullText.trim()
                // Called on every edit: non-empty trimmed text reports typing started and empty
                // text reports stopped, so listeners may receive repeated calls.
                notifyTyping(inputText.isEmpty().isFalse())
                updateMentionQuery(inputText)

                // Maps each token's first start index to its end; example: "hi @Ann" with key
                // "@Ann" gives 3 to 7.
                val mentions = mutableMapOf<Int, Int>()
                mentionedItems.entries.forEach { entry ->
                    val index = fullText.indexOf(entry.key)
                    if (index >= 0) {
                        mentions[index] = index + entry.key.length
                    }
                }

                // The whole text is first given the normal input color, so a range that stops
                // being a token loses its mention color before the token ranges are colored again.
                chatInputBinding.uiEtChat.text?.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context, ColorRes.inputText
                        )
                    ), 0, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Tokens no longer found in the text are dropped, so deleting a mention from the
                // input also drops its data from the next send.
                val mentionPresent = linkedMapOf<String, MentionItem>()
                mentionedItems.forEach { entry ->
                    if (inputText.indexOf(entry.key) >= 0)
                        mentionPresent[entry.key] = entry.value
                }

                mentionedItems = mentionPresent
                // Mention ranges are colored last, over the base color span set above.
                mentions.forEach { (start, end) ->
                    chatInputBinding.uiEtChat.text?.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context, ColorRes.mentionText
                            )
                        ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        })
        // Focus changes are forwarded to focusGained and focusLost with this view.
        chatInputBinding.uiEtChat.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(
                view, hasFocus
            )
        }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            focusGained(this)
        } else {
            focusLost(this)
        }
    }

    private fun notifyTyping(hasText: Boolean) {
        if (hasText) typingListener?.onTypingStarted()
        else typingListener?.onTypingStopped()
    }

    private fun hideMentionPanel() {
        // Clears the adapter's list before hiding, which also creates the adapter if none exists
        // yet.
        updateMentionList(arrayListOf(), false)
        chatInputBinding.uiClMention.setGone()
    }

    @SuppressLint("CustomViewStyleable")
    private fun initViews() {
        // Children must be inflated before the text watcher and listeners are attached, since
        // those are the first accesses to the lazy binding.
        inflate(context, LayoutIds.messageInputView, this)
        setupTextWatcher()
        showReplyClickListeners()

        // Replaces only the left and right padding with the inputPadding dimension, keeping the
        // top and bottom values.
        resources.getDimensionPixelSize(DimenRes.inputPadding).let {
            setPadding(it, paddingTop, it, paddingBottom)
        }

        // Initialize RecyclerView
        chatInputBinding.suggestionsList.layoutManager = LinearLayoutManager(context)
    }

    /**
     * find() on this fully anchored pattern acts as a whole-string match.
     */
    private fun isMentionText(text: String): Boolean = mentionPattern.matcher(text).find()

    private fun showMentionSuggestions(mentionText: String) {
        val isMentionTextEmpty = TextUtils.isEmpty(mentionText)
        val mentionList = arrayListOf<MentionItem>()
        // Order of suggestions: the session entry always comes first. The channel entry follows
        // when the query is part of "channel" ("", "ch" or "NEL", compared ignoring case), then
        // every sub-channel, then members.
        mentionList.add(MentionItem(null, mentionSessions, null, null, null, MentionType.Individual))
        if ("channel".contains(mentionText, ignoreCase = true))
            mentionList.add(MentionItem(null, arrayListOf(), null, null, null, MentionType.All))
        mentionList.addAll(subChannelMentions)

        // An empty query lists every member entry. Otherwise Individual entries are kept, Channel2
        // entries must contain the query in the user's name or user_id extra field, and All and
        // Group2 entries are left out.
        if (isMentionTextEmpty) {
            mentionList.addAll(memberMentions)
        } else {
            memberMentions.forEach { item ->
                when (item.mentionType) {
                    MentionType.All -> {}

                    MentionType.Individual -> mentionList.add(item)

                    MentionType.Group2 -> {}

                    MentionType.Channel2 -> {
                        val name = item.member?.user?.name ?: ""
                        // user_id is read from the user's extraData and treated as empty when
                        // missing.
                        val userIdString = item.member?.user?.extraData?.get("user_id") as String? ?: ""
                        if (name.contains(mentionText, ignoreCase = true)
                            || userIdString.contains(mentionText, ignoreCase = true)
                        ) {
                            mentionList.add(item)
                        }
                    }
                }
            }
        }
        // gotFreshSessions is true only from setMentionSessions; suggestions built while typing
        // pass false.
        updateMentionList(mentionList, false)

    }

    private fun updateMentionList(
        membersToMention: ArrayList<MentionItem>,
        gotFreshSessions: Boolean,
    ) {
        // The adapter is built once, with callbacks that capture this view; later calls only hand
        // it a new list.
        if (mentionAdapter != null) {
            mentionAdapter?.updateMentions(membersToMention, gotFreshSessions)
        } else {
            mentionAdapter = MentionAdapter(
                context,
                membersToMention,
                fetchSessions,
                onChannelSelect = {
                    hideMentionPanel()
                    var text = chatInputBinding.uiEtChat.text?.toString() ?: ""
                    val mentionListItem = when (it.mentionType) {
                        // Token inserted for each type; Individual yields an empty string here.
                        MentionType.All -> "@channel"
                        MentionType.Individual -> ""
                        MentionType.Group2 -> "@${it.subChannel?.channelName ?: ""}"
                        MentionType.Channel2 -> "@${it.member?.user?.name ?: ""}"
                    }
                    if (mentionedItems.containsKey(mentionListItem).isFalse()) {
                        // A token already recorded is neither stored again nor inserted; the text
                        // is then written back unchanged and the cursor moved to its end.
                        mentionedItems[mentionListItem] = it
                        // Everything from the last @ onward is replaced by the token and a space:
                        // "hi @an" with a member named Ann chosen becomes "hi @Ann ".
                        text = text.substringBeforeLast("@") + mentionListItem + " "
                    }

                    chatInputBinding.uiEtChat.setText(text)
                    chatInputBinding.uiEtChat.setSelection(text.length)
                },
                onScheduleSelect = { schedule, mentionSession ->
                    hideMentionPanel()
                    var text = chatInputBinding.uiEtChat.text?.toString() ?: ""

                    val scheduleText =
                        "@Session " + ScheduleFormatter.formatSessionTitle(mentionSession) + ", " + ScheduleFormatter.formatStudentGroups(
                            schedule,
                            context
                        ) + " " + ScheduleFormatter.formatScheduleTime(schedule)

                    text = text.substringBeforeLast("@") + scheduleText + " "
                    if (mentionedItems.containsKey(scheduleText).isFalse()) {
                        // The schedule label itself is the key, and the text and cursor are only
                        // updated when that label was not already recorded. The stored item keeps
                        // the schedule and session for the Individual branch of onSendClick.
                        mentionedItems[scheduleText] = MentionItem(
                            null,
                            arrayListOf(),
                            null,
                            schedule,
                            mentionSession,
                            MentionType.Individual
                        )
                        chatInputBinding.uiEtChat.setText(text)
                        chatInputBinding.uiEtChat.setSelection(text.length)
                    }
                })

            // Attached to the list only once, when the adapter is first created.
            chatInputBinding.suggestionsList.adapter = mentionAdapter
        }
    }

    /**
     * Sets 메시지 텍스트 입력 필드에 표시되는 응답 아이템
     *
     * @param messageItem 사용자가 응답하고 있는 메시지입니다. 응답을 취소하는 경우 null이어야 합니다.
     */
    fun setReply(messageItem: MessageListItem.MessageItem?) {
        try {
            // Stored before any binding, so the reply target is kept even if the binding below
            // throws. Any exception in this block is caught and discarded, so the call never
            // throws to its caller.
            replyItem = messageItem
            if (messageItem != null) {
                val message = messageItem.message
                val extraData = message.extraData
                // Only attachment messages get a preview card; attachmentType "document" selects
                // the document layout and any other value selects the activity layout.
                val isMessageTypeAttachment = extraData["messageType"] == "attachment"
                val isMessageAttachmentDocument = if (isMessageTypeAttachment) extraData["attachmentType"] == "document" else false
                chatInputBinding.uiClReply.senderName.text = message.user.name
                chatInputBinding.uiClReply.uiSentPersonRole.setGone()
                val colored = TextFormatter.toColoredSpannable(message.text, context)
                chatInputBinding.uiClReply.uiTvSendPersonMessage.text = colored
                MessageTextDecorator.decorate(chatInputBinding.uiClReply.uiTvSendPersonMessage)

                chatInputBinding.uiClReply.closeButton.setOnClickListener { onReplyCloseClick(it) }
                if (isMessageTypeAttachment) {
                    if (isMessageAttachmentDocument) {
                        bindDocumentView(extraData, chatItemBinding.uiReplyAttachment)
                    } else {
                        bindActivityView(extraData, chatItemBinding.uiReplyAttachment)
                    }
                    // Exactly one of the two sub-layouts is shown for attachment messages.
                    if (isMessageAttachmentDocument) chatItemBinding.uiReplyAttachment.uiClDocAttachment.show() else chatItemBinding.uiReplyAttachment.uiClDocAttachment.setGone()
                    if (!isMessageAttachmentDocument) chatItemBinding.uiReplyAttachment.uiClActivityAttachment.show() else chatItemBinding.uiReplyAttachment.uiClActivityAttachment.setGone()
                }
                chatItemBinding.uiReplyAttachment.uiMcvChatDocument.setOnClickListener {
                    onReplyAttachmentClick(
                        message, it
                    )
                }
                // The preview card is hidden for plain messages, so its click listener only fires
                // for attachments.
                if (isMessageTypeAttachment) {
                    chatItemBinding.uiReplyAttachment.uiMcvChatDocument.show()
                } else {
                    chatItemBinding.uiReplyAttachment.uiMcvChatDocument.setGone()
                }
                chatInputBinding.uiClReply.uiClChatReplyBottom.show()
                // Opening a reply focuses the input and raises the keyboard.
                chatInputBinding.uiEtChat.requestFocus()
                context.showKeyboard(chatInputBinding.uiEtChat)
            } else {
                // Null only hides the bar; replyItem was already cleared above.
                chatInputBinding.uiClReply.uiClChatReplyBottom.setGone()
            }
        } catch (e: Exception) {
        }

    }

    private fun onReplyCloseClick(view: View) {
        // Closing clears the reply target directly, without going through setReply.
        replyItem = null
        chatInputBinding.uiClReply.uiClChatReplyBottom.setGone()
    }

    private fun onReplyAttachmentClick(message: Message, view: View) {
        onAttachmentClick(message)
    }

    private fun bindActivityView(extraData: Map<String, Any>, activityView: LayoutChatAttachmentBinding) {
        // Reads the keys written by onSendClick; the icon stays unchanged when activityType is
        // none of quiz, poll or survey.
        val activityType = extraData["activityType"] as String?
        if (activityType == ActivityKind.QUIZ.value) {
            activityView.activityIcon.setImageResource(DrawableRes.quizIcon)
        } else if (activityType == ActivityKind.POLL.value) {
            activityView.activityIcon.setImageResource(DrawableRes.pollIcon)
        } else if (activityType == ActivityKind.SURVEY.value) {
            activityView.activityIcon.setImageResource(DrawableRes.surveyIcon)
        }
        activityView.activityTitle.text = extraData["inputText"] as String? ?: ""
        val started = extraData["questionCount"] as Double? ?: 0.0
        val sessionText = extraData["sessions"] as String? ?: ""
        // A questionCount above one picks the plural string: 3.0 uses activityQuestionsInfo, while
        // 1.0 or 0.0 use activityQuestionInfo.
        val itemText = if (started > 1) {
            context.getString(
                ResourceIds.activityQuestionsInfo, context.capitalize(
                    activityType.toString()
                ), started.toString(), sessionText
            )
        } else {
            context.getString(
                ResourceIds.activityQuestionInfo,
                context.capitalize(activityType.toString()),
                started.toString(),
                sessionText
            )
        }
        activityView.activityDetails.text = itemText
        val sActiveSat = extraData["studentGroupName"] as String? ?: ""
        sActiveSat.let {
            // The assigned-to line is shown only for a non-empty group name; its text is set
            // either way.
            if (TextUtils.isEmpty(sActiveSat).isFalse()) activityView.uiTvAssignedTo.show() else activityView.uiTvAssignedTo.setGone()
            activityView.uiTvAssignedTo.text = context.getString(ResourceIds.assignedTo, sActiveSat)
        }
        val createdBy = extraData["createdBy"] as String? ?: ""

        activityView.activityCreatedBy.text = context.getString(ResourceIds.createdBy, createdBy)

        val activityStatus = extraData["activityStatus"] as String? ?: ""
        val activityDate = extraData["createdDate"] as String? ?: ""
        val totalStudentAnsweredCount = extraData["totalStudentAnsweredCount"] as Double? ?: 0.0
        val totalStudentCount = extraData["totalStudentCount"] as Double? ?: 0.0
        // Completed activities show answered over total counts, so 12.0 and 30.0 become "12" and
        // "30"; otherwise the created date is shown when present.
        if (activityStatus == ContentStatus.COMPLETED.value) {
            activityView.uiTvQuizCreateDate.text = context.getString(
                ResourceIds.answeredCount,
                totalStudentAnsweredCount.toInt().toString(),
                totalStudentCount.toInt().toString()
            )
        } else if ((TextUtils.isEmpty(activityDate)).isFalse()) {
            activityView.uiTvQuizCreateDate.text = activityDate
        }
        activityView.uiTvQuizCreateDate.let {
            // The line stays visible when either case above supplied text.
            if ((TextUtils.isEmpty(activityDate)).isFalse() || (activityStatus == ContentStatus.COMPLETED.value)) {
                it.show()
            } else {
                it.setGone()
            }
        }

    }

    private fun bindDocumentView(extraData: Map<String, Any>, docView: LayoutChatAttachmentBinding) {
        // A null or missing image_url skips the YouTube branch and is passed as null to the MIME
        // type and extension helpers.
        val activityDocumentUrl = extraData["image_url"] as String?

        val mimetype = getMimeTypeFromUrl(activityDocumentUrl)
        val extension = TextFormatter.toCapitalized(getExtensionFromUrl(activityDocumentUrl))

        docView.documentDetails.text =
            context.getString(ResourceIds.documentSessionsInfo, (extraData["sessions"] as String? ?: ""), (extraData["createdBy"] as String? ?: ""))
        docView.documentDate.text = context.getString(ResourceIds.documentCreatedOn, (extraData["createdDate"] as String? ?: ""))
        docView.documentName.text = extraData["inputText"] as String? ?: ""
        // The play icon is hidden first, so only the YouTube branch shows it.
        docView.uiIvPlay.setGone()

        // Branches are tried in order: a YouTube link with a thumbnail preview, then an image,
        // then a video, then any other file with its extension label and a file-type icon.
        when {
            activityDocumentUrl != null && activityDocumentUrl.isYoutubeUrl() -> {
                docView.documentExtension.text = ""
                docView.uiIvAttachmentPreview.show()
                docView.uiIvPlay.show()
                docView.documentIcon.setImageResource(DrawableRes.youtubeIcon)

                // Loads the YouTube thumbnail into the preview, with thumbnailPlaceholder as the
                // placeholder image.
                ThumbnailLoader.loadWithPlaceholder(
                    context, DrawableRes.thumbnailPlaceholder, docView.uiIvAttachmentPreview, ThumbnailLoader.getThumbnailUrl(activityDocumentUrl)
                )
            }

            isImageMimeType(mimetype) -> {
                docView.uiIvAttachmentPreview.setGone()
                docView.documentExtension.text = ""
                docView.documentIcon.setImageResource(IconIds.imageIcon)
            }

            isVideoMimeType(mimetype) -> {
                docView.uiIvAttachmentPreview.setGone()
                docView.documentExtension.text = ""
                docView.documentIcon.setImageResource(DrawableRes.videoIcon)
            }

            else -> {
                docView.uiIvAttachmentPreview.setGone()
                docView.documentExtension.text = extension
                docView.documentIcon.setImageResource(DrawableRes.fileIcon)
                // The icon finally shown comes from getFileIconResource for the URL.
                docView.documentIcon.setImageResource(getFileIconResource(activityDocumentUrl, null, true))
            }
        }
    }

    /**
     * Must be called before either attachment picker opens.
     */
    fun setFragmentManager(supportFragmentManager: FragmentManager) {
        fragmentManager = supportFragmentManager
    }


    fun setMemberMentions(members: List<Member>) {
        // Replaces the member entries; the panel shows them on the next query or
        // setMentionSessions call.
        memberMentions = members.map {
            MentionItem(it)
        }.toMutableList()
    }

    fun setMentionSessions(sessions: ArrayList<MentionSession>) {
        // Builds the unfiltered list with the current sub-channel and member entries, so those
        // setters must run first for their entries to appear here.
        mentionSessions = sessions
        val mentionList = arrayListOf<MentionItem>()
        mentionList.add(MentionItem(null, sessions, null, null, null, MentionType.Individual))
        mentionList.add(MentionItem(null, arrayListOf(), null, null, null, MentionType.All))
        mentionList.addAll(subChannelMentions)
        mentionList.addAll(memberMentions)
        updateMentionList(mentionList, true)
    }

    fun setSubChannelMentions(subChannelMentions: ArrayList<SubChannelItem>) {
        // Each sub-channel becomes a Group2 entry; like members, it is only shown on the next list
        // build.
        this.subChannelMentions = subChannelMentions.map {
            MentionItem(null, arrayListOf(), it, null, null, MentionType.Group2)
        }.toMutableList()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new debouncer with a 300 ms setting is made on each attach and released on detach.
        debouncer = Debouncer(300L)
    }

    override fun onDetachedFromWindow() {
        debouncer?.cancel()
        debouncer = null
        super.onDetachedFromWindow()
    }


    fun setAdapter(item: ArrayList<ActivityListItem?>) {
        // An empty selection only hides the strip and leaves activityItems as it was.
        if (item.isEmpty()) {
            chatInputBinding.uiRvDocList.setGone()
        } else {
            chatInputBinding.uiRvDocList.show()
            // The given list object becomes activityItems and is also handed to the adapter, cast
            // to a list of non-null elements.
            activityItems = item
            @Suppress("UNCHECKED_CAST")
            chatInputBinding.uiRvDocList.adapter = ActivityListAdapter2(
                context, activityItems as ArrayList<ActivityListItem>
            ) {
                // Adapter callback: hides the strip once activityItems is empty.
                if (activityItems.isEmpty()) {
                    chatInputBinding.uiRvDocList.setGone()
                }
            }
        }
    }

    fun setSendMessageHandler(handler: SendMessageHandler) {
        // Must be set before the first send; the default handler throws.
        this.sendMessageHandler = handler
    }

    fun setTypingListener(listener: TypingListener?) {
        this.typingListener = listener
    }

    /**
     * Interface defining method called to send a message.
     */
    interface SendMessageHandler {
        /**
         * Receives each built message and the message being replied to, or null.
         */
        fun onSend(message: Message, messageReplyTo: Message?)
    }
}
