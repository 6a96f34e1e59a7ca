/*
 * Binds one chat message row. It picks the sent or received layout by isMine, then fills in the
 * text, time, sender name and an optional activity or document attachment card, and finally an
 * optional quoted-reply card built by the same two card binders. Selection state lives in the
 * selectedItems list shared with the owner. A long-press starts or toggles selection, a plain tap
 * toggles only while that list is non-empty, and each change calls onUpdateToolBar. bind ends by
 * reapplying the selection look and the click listeners, so a recycled view drops the previous
 * item's highlight and handlers.
 */
package app.chat.messages

import Fl.b_2
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.items.MessageListItem
import app.chat.items.MessageListItem.MessageItem
import app.chat.ui.getActivity
import app.chatlist2.ChatListItemPayloadDiff
import app.data.model.ActivityKind
import app.data.model.ContentStatus
import app.files.ActivityFileUtils
import app.ids.IconIds
import app.ids.StringIds
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import app.ui.ThumbnailLoader
import app.ui.binding2.CardItemBinding
import app.ui.binding2.ItemTextBinding
import app.ui.capitalize
import app.ui.isFalse
import app.ui.isTrue
import app.ui.setGone
import app.ui.show
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import app.ui.util.ViewTextHelper
import app.ui.util.isYoutubeUrl
import app.ui.util.vibrate
import io.getstream.chat.android.client.models.Message
import java.util.Date

/**
 * selectedItems is owned by the caller and changed in place here. Items are matched by message id,
 * not by reference, so a rebuilt MessageItem for the same message still counts as selected.
 */
class MessageViewHolder<T : MessageListItem>(
    private val view: ItemTextBinding,
    private val selectedItems: MutableList<MessageItem>,
    private val onUpdateToolBar: () -> Unit,
    private val onAttachmentClick: (Message?) -> Unit
) : BaseItemViewHolder<T>(view.root) {


    /**
     * Tapping the quoted card passes on the message being replied to, not the reply itself.
     */
    private fun onReplyClicked(message: Message?, v: View?) {
        onAttachmentClick.invoke(message?.replyTo)
    }

    /**
     * Plain taps do nothing until a long-press has put at least one item into selectedItems. After
     * that, each tap toggles this item in or out.
     */
    private fun onItemClick(messageItem: MessageItem, view: View?) {
        if (selectedItems.isEmpty()) return
        if (isSelected(messageItem)) {
            applySelectionState(false)
            // Removal goes by id rather than by instance, so every entry with this message id is
            // dropped.
            selectedItems.removeAll { item -> item.message!!.id == messageItem.message!!.id }
        } else {
            applySelectionState(true)
            selectedItems.add(messageItem)
        }

        onUpdateToolBar.invoke()
    }

    /**
     * A long-press toggles selection even when the list is empty, which is how selection mode
     * begins. It vibrates through the hosting activity when one is found, and returns true so the
     * long-press is consumed.
     */
    private fun onItemLongClick(messageItem: MessageItem, v: View?): Boolean {
        if (isSelected(messageItem)) {
            applySelectionState(false)
            selectedItems.removeAll { item -> item.message!!.id == messageItem.message!!.id }
        } else {
            applySelectionState(true)
            selectedItems.add(messageItem)
        }
        onUpdateToolBar.invoke()
        getActivity(view.getRoot())?.vibrate()
        return true
    }

    private fun onMyAttachmentClicked(message: Message?, view: View?) {
        onAttachmentClick.invoke(message)
    }

    private fun onReceivedAttachmentClicked(message: Message?, view: View?) {
        onAttachmentClick.invoke(message)
    }

    private fun isSelected(message: MessageItem?): Boolean {
        return selectedItems.any { item -> item.message!!.id == message?.message?.id }
    }

    /**
     * Marks a row as selected with the selectedForeground drawable and 0.6 alpha, or clears the
     * drawable and restores alpha 1.0 when toSet is false.
     */
    private fun applySelectionState(toSet: Boolean) {
        var drawable =
            ContextCompat.getDrawable(view.getRoot().getContext(), IconIds.selectedForeground)
        val mySelectableItemBackgroundDrawable =
            if (!toSet) null else drawable
        // View.setForeground is only available from API 23 (Build.VERSION_CODES.M). Older devices
        // get the drawable as the background instead, so clearing there also replaces the
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.getRoot()
                .setForeground(mySelectableItemBackgroundDrawable)
        } else {
            view.getRoot()
                .setBackground(mySelectableItemBackgroundDrawable)
        }
        view.getRoot()
            .setAlpha(if (toSet) 0.6f else 1f)
    }

    /**
     * Fills the activity card from the message's extra data map. A missing map or key falls back
     * to empty text or zero.
     */
    private fun bindActivityAttachment(extraData: Map<String, Any>?, activityView: CardItemBinding) {
        val activityType = extraData?.get("activityType") as String?

        if (activityType == ActivityKind.QUIZ.value) {
            activityView.avatarImage.setImageResource(DrawableRes.icQuiz)
        } else if (activityType == ActivityKind.POLL.value) {
            activityView.avatarImage.setImageResource(DrawableRes.icPoll)
        } else if (activityType == ActivityKind.SURVEY.value) {
            activityView.avatarImage.setImageResource(DrawableRes.icSurvey)
        }

        val inputText = extraData?.get("inputText") as String?
        activityView.titleText.setText(inputText ?: "")

        // Numbers in extra data are read as Double. For example, questionCount 1.0 uses the
        // singular string and 3.0 uses the plural one with "3". Any failure while building the tag
        // is caught and printed, and the tag text stays as it was.
        try {
            val questionCount = (extraData?.get("questionCount") as Double?) ?: 0.0
            val sessions = (extraData?.get("sessions") as String?) ?: ""

            val tag = if (questionCount > 1) {
                context.getString(ResourceIds.activityQuestions,
                    capitalize(context, activityType.toString()),
                    questionCount.toInt().toString(), sessions
                )
            } else {
                context.getString(ResourceIds.activityQuestion,
                    capitalize(context, activityType.toString()),
                    questionCount.toInt().toString(), sessions
                )
            }
            activityView.tagText.setText(tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The assigned-to line is shown only for a non-empty group name, but its text is set
        // either way.
        val studentGroupName = (extraData?.get("studentGroupName") as String?) ?: ""
        if (TextUtils.isEmpty(studentGroupName).isFalse()) {
            activityView.uiTvAssignedTo.show()
        } else activityView.uiTvAssignedTo.setGone()

        activityView.uiTvAssignedTo.setText(context.getString(ResourceIds.assignedTo, studentGroupName))

        val createdBy = (extraData?.get("createdBy") as String?) ?: ""
        activityView.authorText.setText(context.getString(ResourceIds.createdBy, createdBy))

        val activityStatus = (extraData?.get("activityStatus") as String?) ?: ""
        val createdDate = (extraData?.get("createdDate") as String?) ?: ""
        val totalStudentAnsweredCount = (extraData?.get("totalStudentAnsweredCount") as Double?) ?: 0.0
        val totalStudentCount = (extraData?.get("totalStudentCount") as Double?) ?: 0.0

        // A completed activity shows answered-of-total counts in the date slot; for example, 12.0
        // and 30.0 become "12" and "30". Otherwise the slot shows the created date when there is
        // one.
        val isCompleted = ContentStatus.COMPLETED.value == activityStatus
        if (isCompleted) {
            activityView.uiTvQuizCreateDate.setText(
                context.getString(ResourceIds.answeredCount,
                    totalStudentAnsweredCount.toInt().toString(),
                    totalStudentCount.toInt().toString())
            )
        } else if (TextUtils.isEmpty(createdDate).isFalse()) {
            activityView.uiTvQuizCreateDate.setText(createdDate)
        }

        // The slot is hidden only when the created date is empty and the activity is not
        // completed. A completed activity keeps it visible even without a date.
        if (!TextUtils.isEmpty(createdDate).isFalse() && !isCompleted) {
            activityView.uiTvQuizCreateDate.setGone()
        } else activityView.uiTvQuizCreateDate.show()
    }

    /**
     * Fills the document card. The URL stored under image_url drives the mime type, the extension
     * label and the preview, checked in this order: YouTube, image, video, then any other file.
     */
    private fun bindDocumentAttachment(extraData: Map<String, Any>?, docView: CardItemBinding) {
        val imageUrl = extraData?.get("image_url") as String?
        val mimeType = ActivityFileUtils.getMimeTypeFromUrl(imageUrl)
        val fileExtension = TextFormatter.toCapitalized(ActivityFileUtils.getExtensionFromUrl(imageUrl))

        val sessions = (extraData?.get("sessions") as String?) ?: ""
        val createdBy = (extraData?.get("createdBy") as String?) ?: ""
        docView.footerText.setText(context.getString(ResourceIds.sessionsCreatedBy, sessions, createdBy))

        val createdDate = (extraData?.get("createdDate") as String?) ?: ""
        docView.dateText.setText(context.getString(ResourceIds.createdOn, createdDate))
        val inputText = extraData?.get("inputText") as String?
        docView.priceText.setText(inputText ?: "")

        // The play icon is reset to hidden first, so on a recycled card only the YouTube branch
        // shows it.
        docView.uiIvPlay.setGone()

        // Check if this is a YouTube URL
        if (imageUrl != null && isYoutubeUrl(imageUrl)) {
            docView.ratingText.setText("")
            docView.uiIvAttachmentPreview.show()
            docView.uiIvPlay.show()
            docView.badgeImage.setImageResource(DrawableRes.icYoutube)
            // Only YouTube links get a loaded preview. The thumbnail URL is derived from the video
            // link, and the placeholder shows until it loads.
            ThumbnailLoader.loadWithPlaceholder(
                context = context,
                placeholderResId = DrawableRes.placeholderImage,
                imageView = docView.uiIvAttachmentPreview,
                url = ThumbnailLoader.getThumbnailUrl(imageUrl)
            )
            // Check if it's an image
        } else if (ActivityFileUtils.isImageMimeType(mimeType)) {
            docView.uiIvAttachmentPreview.setGone()
            docView.ratingText.setText("")
            docView.badgeImage.setImageResource(IconIds.icImage)
            // Check if it's a video
        } else if (ActivityFileUtils.isVideoMimeType(mimeType)) {
            docView.uiIvAttachmentPreview.setGone()
            docView.ratingText.setText("")
            docView.badgeImage.setImageResource(DrawableRes.icVideo)
        } else {
            docView.uiIvAttachmentPreview.setGone()
            // Only the generic-file branch shows the capitalized extension text; the other
            // branches clear it.
            docView.ratingText.setText(fileExtension)
            docView.badgeImage.setImageResource(DrawableRes.icDocument)
            docView.badgeImage.setImageResource(ActivityFileUtils.getFileIconResource(imageUrl, null, true))
        }

    }

    /**
     * Expects a MessageItem; any other item type fails the cast.
     */
    override fun bind(data: T, diff: ChatListItemPayloadDiff?) {
        val messageItem = data as MessageItem
        val message = messageItem.message

        // The sender's role and id come from the user's extra data. A student is shown as name
        // plus id, so user_id 42 becomes "name (42)", while other users show the name alone.
        val userType: String? = message?.user?.extraData?.get("user_type") as String?
        val userId = message?.user?.extraData?.get("user_id") as String? ?: ""
        val isStudent =  "student" == userType

        val df = b_2.h("h:mm a")
        // Falls back to createdLocallyAt when createdAt is null. When both are null, the time
        // views are left unchanged.
        val date: Date? = message?.createdAt ?: message?.createdLocallyAt

        val isReplyMessage = TextUtils.isEmpty(message?.replyMessageId).isFalse()
        val replyMessage: Message? = message?.replyTo
        val isMine = messageItem.isMine
        val text: String = message?.text ?: ""
        val coloredMsg = TextFormatter.toColoredSpannable(text, context)

        // A message is an attachment when messageType is "attachment". Among those, attachmentType
        // "document" selects the document card and any other value selects the activity card.
        var isAttachment: Boolean = false
        var isDocumentAttachment: Boolean = false

        message?.extraData?.let { extraData ->
            isAttachment = "attachment" == extraData["messageType"]
            if (isAttachment) {
                isDocumentAttachment = "document" == extraData["attachmentType"]
            }
        }


        // Own messages use the send layout and hide the received one, and the else branch does the
        // reverse, so one bubble is visible per row.
        if (isMine.isTrue()) {
            view.uiClSend.show()
            view.uiClMessage.setGone()

            view.uiTvPersonMessage.setText(coloredMsg, TextView.BufferType.SPANNABLE)
            ViewTextHelper.applyFormatting(view.uiTvPersonMessage)
            if (date != null) {
                val dTime = DateUtils2.toLocalTime2(date)
                view.sendTimeText.text = df.b(dTime)
            }

            if (isAttachment) {
                if (isDocumentAttachment) {
                    bindDocumentAttachment(message?.extraData, view.uiSendAttachment)
                } else {
                    bindActivityAttachment(message?.extraData, view.uiSendAttachment)
                }

                // The two cards inside the attachment view exclude each other: either the document
                // card or the activity card is shown.
                if (isDocumentAttachment) {
                    view.uiSendAttachment.uiClDocAttachment.show()
                } else view.uiSendAttachment.uiClDocAttachment.setGone()

                if (!isDocumentAttachment) {
                    view.uiSendAttachment.uiClActivityAttachment.show()
                } else view.uiSendAttachment.uiClActivityAttachment.setGone()
            }

            // The outer attachment card is shown only for attachments, but its click listener is
            // set on every bind so it refers to the current message.
            val attachment = view.uiSendAttachment.uiMcvChatDocument
            if (isAttachment) {
                attachment.show()
            } else {
                attachment.setGone()
            }
            attachment.setOnClickListener {
                onMyAttachmentClicked(message, it)
            }

        } else {
            view.uiClMessage.show()
            view.uiClSend.setGone()

            view.uiSentPersonRole.setGone()

            // Determine display name
            val displayName = if (isStudent) {
                "${message?.user?.name} ($userId)"
            } else {
                message?.user?.name
            }
            view.senderNameText.setText(displayName)

            // Set text appearance based on user type
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val colorResId = if (isStudent) StringIds.studentNameAppearance else StringIds.nameAppearance
                view.senderNameText.setTextAppearance(colorResId)
            }

            view.uiTvSendPersonMessage.setText(coloredMsg, TextView.BufferType.SPANNABLE)
            ViewTextHelper.applyFormatting(view.uiTvSendPersonMessage)

            if (date != null) {
                val dTime = DateUtils2.toLocalTime2(date)
                view.receiveTimeText.text = df.b(dTime)
            }

            if (isAttachment) {
                if (isDocumentAttachment) {
                    bindDocumentAttachment(message?.extraData, view.uiReceiveAttachment)
                } else {
                    bindActivityAttachment(message?.extraData, view.uiReceiveAttachment)
                }

                if (isDocumentAttachment) {
                    view.uiReceiveAttachment.uiClDocAttachment.show()
                } else view.uiReceiveAttachment.uiClDocAttachment.setGone()

                if (!isDocumentAttachment) {
                    view.uiReceiveAttachment.uiClActivityAttachment.show()
                } else view.uiReceiveAttachment.uiClActivityAttachment.setGone()
            }

            val attachment = view.uiReceiveAttachment.uiMcvChatDocument
            if (isAttachment) {
                attachment.show()
            } else {
                attachment.setGone()
            }
            attachment.setOnClickListener {
                onReceivedAttachmentClicked(message, it)
            }
        }

        // The quoted-reply card sits in a layout chosen by side. It appears when replyMessageId is
        // non-empty, and its attachment flags are worked out the same way as for the main message.
        val replyLayout = if (isMine.isTrue()) view.replySendView else view.uiClReplyReceiveView
        if (isReplyMessage) {
            val replyAttachment = replyLayout.uiReplyAttachment

            val replyMessageExtraData = replyMessage?.extraData
            val isReplyMessageAttachment: Boolean = "attachment" == replyMessageExtraData?.get("messageType")
            var isReplyMessageDocumentAttachment = false
            if (isReplyMessageAttachment) {
                isReplyMessageDocumentAttachment = "document" == replyMessageExtraData?.get("attachmentType")
            }

            if (isReplyMessageAttachment) {
                if (isReplyMessageDocumentAttachment) {
                    bindDocumentAttachment(replyMessageExtraData, replyAttachment)
                } else bindActivityAttachment(replyMessageExtraData, replyAttachment)

                if (isReplyMessageDocumentAttachment) {
                    replyAttachment.uiClDocAttachment.show()
                } else replyAttachment.uiClDocAttachment.setGone()


                if (!isReplyMessageDocumentAttachment) {
                    replyAttachment.uiClActivityAttachment.show()
                } else replyAttachment.uiClActivityAttachment.setGone()
            }

            val repliedAttachment = replyAttachment.uiMcvChatDocument
            if (isReplyMessageAttachment) {
                repliedAttachment.show()
            } else {
                repliedAttachment.setGone()
            }
            // The listener passes the outer message, and onReplyClicked then forwards that
            // message's replyTo.
            repliedAttachment.setOnClickListener {
                onReplyClicked(message, it)
            }

            replyLayout.replyPersonName.setText(replyMessage?.user?.name)
            replyLayout.uiReplyPersonRole.setGone()

            val replyText: String = replyMessage?.text ?: ""
            // Reply text gets the same colored spannable and formatting as the main text.
            val coloredMsg = TextFormatter.toColoredSpannable(replyText, context)
            replyLayout.uiTvReplyPersonMessage.setText(coloredMsg)
            ViewTextHelper.applyFormatting(replyLayout.uiTvReplyPersonMessage)

            replyLayout.uiClChatReplyItem.show()
        } else replyLayout.uiClChatReplyItem.setGone()

        // Reapplied on every bind because rows are recycled; without it, a reused view could keep
        // another message's highlight.
        applySelectionState(isSelected(messageItem))
        view.messageBubble.setOnClickListener { view ->
            onItemClick(messageItem, view)
        }
        view.messageBubble.setOnLongClickListener { view ->
            onItemLongClick(messageItem, view)
        }
    }
}
