/*
 * Shows a date header in the message list. A null date gives empty text. Today's and yesterday's
 * dates use localized words. Any other date is formatted with a two-digit day, a short month name
 * and a four-digit year in the default locale.
 */
package app.chat.messages

import android.content.Context
import android.text.format.DateUtils
import app.chat.items.MessageListItem
import app.chat.items.MessageListItem.DateSeparatorItem
import app.chatlist2.ChatListItemPayloadDiff
import app.ids2.ResourceIds
import app.ui.binding2.FrameTextBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateSeparatorViewHolder<T : MessageListItem>(
    private val view: FrameTextBinding
) : BaseItemViewHolder<T>(view.getRoot()) {
    private fun formatDate(context: Context, fromDate: Date?): String {
        if (fromDate == null) {
            return ""
        }
        val date = Date(fromDate.getTime())
        val calendar = Calendar.getInstance()
        calendar.time = date
        if (isToday(calendar.time)) {
            return context.getString(ResourceIds.today)
        } else if (isYesterday(calendar.time)) {
            return context.getString(ResourceIds.yesterday)
        }
        return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)
    }

    private fun isToday(d: Date): Boolean {
        return DateUtils.isToday(d.getTime())
    }

    private fun isYesterday(d: Date): Boolean {
        // Adding one day moves a timestamp from yesterday into today. For example, 23:00 yesterday
        // plus 24 hours lands at 23:00 today, which passes isToday.
        return DateUtils.isToday(d.getTime() + DateUtils.DAY_IN_MILLIS)
    }

    override fun bind(data: T, diff: ChatListItemPayloadDiff?) {
        val dateSeparatorItem = data as DateSeparatorItem
        view.messageText.setText(
            formatDate(
                view.getRoot().getContext(),
                dateSeparatorItem.date
            )
        )
    }
}
