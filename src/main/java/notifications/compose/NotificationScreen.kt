/*
 * Renders a full-screen notification list as a stateless Compose screen: the caller supplies the
 * loading flag, the items and two callbacks, and the screen only reads them and reports taps back.
 * NotificationScreen stacks a toolbar, then a spinner or empty-state text, then a card holding a
 * lazy list whose rows are drawn by NotificationUi. A tap on the toolbar's close button goes to
 * onCloseClicked, and a tap on a row's action label passes that row's item to startSession.
 * notificationTypeLabelRes maps each item's type string to the label shown on that action.
 */
package notifications.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.R

import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationItem

import java.util.Locale

import utils.orDefault

/**
 * Holds no state of its own, so showing new items or ending loading means recomposing it with new
 * arguments.
 */
@Composable
fun NotificationScreen(
    isLoading: Boolean,
    notificationList: List<NotificationItem>,
    startSession: (NotificationItem?) -> Unit,
    onCloseClicked: () -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = colorResource(R.color.notification_screen_background)
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The toolbar is composed in every state, above the spinner, empty text and card, so
            // the close button stays reachable while loading.
            NotificationToolbar(stringResource(R.string.notifications_title), onCloseClicked)
            // Spinner and list are not exclusive: a non-empty list passed with isLoading true
            // shows the spinner above the filled card.
            if (isLoading) {
                Spacer(modifier = Modifier.padding(top = 50.dp))
                CircularProgressIndicator(color = colorResource(R.color.progress_indicator))
            }
            // Empty state is only shown once loading has finished
            if (notificationList.isEmpty() && !isLoading) {
                // The 300.dp top padding places the message well down the screen instead of
                // directly under the toolbar.
                Text(
                    text = stringResource(R.string.no_notifications),
                    fontSize = 18.sp,
                    fontStyle = FontStyle(R.font.empty_state_font),
                    modifier = Modifier.padding(top = 300.dp)
                )
            }
            // The card is composed whatever the loading or empty state; with an empty list its
            // LazyColumn has no items, so only the card's padding and shape remain.
            Card(
                elevation = 4.dp,
                backgroundColor = colorResource(R.color.notification_card_background),
                shape = RoundedCornerShape(10.dp),
                modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp)
            ) {
                LazyColumn {
                    // Each item becomes one NotificationUi row; no key is passed, so rows are
                    // identified by position.
                    items(notificationList) { notification ->
                        NotificationUi(notification, startSession)
                    }
                }
            }
        }
    }
}

/**
 * Draws a centred back-arrow and title bar, then a separate row holding the close button inside
 * the same Box; the later Box child is drawn on top, so it receives taps in the area they share.
 */
@Composable
fun NotificationToolbar(
    title: String,
    onCloseClicked: () -> Unit
) {
    Box {
        TopAppBar(
            contentPadding = PaddingValues(),
            backgroundColor = Color.White,
            modifier = Modifier.height(50.dp).fillMaxWidth()
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().wrapContentHeight().background(Color.White)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier.background(Color.White).fillMaxWidth()
                ) {
                    // The arrow has no click handler, so tapping it does nothing; closing goes
                    // only through the overlaid close button.
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "Back Arrow",
                        modifier = Modifier.width(24.dp).height(24.dp),
                        tint = Color.Black
                    )
                    Text(
                        text = title,
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        // Clickable area laid over the start of the toolbar
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp)
        ) {
            // With SpaceBetween and a single child, this button sits at the start edge after the
            // 16.dp horizontal padding.
            IconButton(
                onClick = { onCloseClicked() },
                modifier = Modifier.width(38.dp).height(38.dp)
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}

/**
 * One list row, with time, title and description in an inner column, then a right-aligned action
 * label and a divider. The item may be null, in which case each shown field comes from orDefault.
 */
@Composable
fun NotificationUi(notification: NotificationItem?, startSession: (NotificationItem?) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(start = 16.dp)
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(start = 4.dp, top = 4.dp, end = 12.dp)
        ) {
            // Read state only changes the time colour. isRead must be exactly true for the read
            // colour, so a null item or null flag gets the unread colour.
            Text(
                text = notification?.timeAgo.orDefault(),
                fontSize = 12.sp,
                color = colorResource(
                    if (notification?.isRead == true) R.color.notification_read_time
                    else R.color.notification_unread_time
                ),
                modifier = Modifier.padding(top = 4.dp)
            )
            Text(
                text = notification?.title.orDefault(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(R.color.notification_text),
                modifier = Modifier.padding(top = 4.dp)
            )
            Text(
                text = notification?.description.orDefault(),
                fontSize = 14.sp,
                color = colorResource(R.color.notification_text),
                modifier = Modifier.padding(top = 4.dp)
            )
        }
        // The label comes from the type string, so "activity_schedule" resolves to
        // notification_action_activity and is shown upper-cased in the device locale. Padding
        // comes before clickable, so only the text itself, not its 15.dp padding, reacts to taps,
        // and the possibly null item is passed to startSession as is.
        Text(
            text = stringResource(notificationTypeLabelRes(notification?.notificationType.orDefault()))
                .uppercase(Locale.getDefault()),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            color = colorResource(R.color.notification_action_text),
            modifier = Modifier
                .align(Alignment.End)
                .padding(15.dp)
                .clickable { startSession(notification) }
        )
        Divider(
            color = colorResource(R.color.notification_divider),
            thickness = 1.5.dp,
            modifier = Modifier.padding(start = 4.dp, end = 16.dp)
        )
    }
}

/**
 * Matches the whole type string exactly and case-sensitively. "activity_start" and
 * "activity_schedule" share one label, and any other value, including whatever orDefault yields
 * for a missing type, gets notification_action_default.
 */
private fun notificationTypeLabelRes(type: String): Int {
    return when (type) {
        "activity_start" -> R.string.notification_action_activity
        "activity_end" -> R.string.notification_action_activity_end
        "discussion" -> R.string.notification_action_discussion
        "assignment" -> R.string.notification_action_assignment
        "activity_schedule" -> R.string.notification_action_activity
        else -> R.string.notification_action_default
    }
}
