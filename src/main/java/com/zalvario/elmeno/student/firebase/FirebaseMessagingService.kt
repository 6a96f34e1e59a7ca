/*
 * Turns each incoming Firebase data message into a system notification and keeps the server's push
 * token current. onMessageReceived hands the message to showNotification, which round-trips the
 * data map through Gson into AwsNotificationBody. It packs those fields into a SessionBundle JSON
 * extra on a Dashboard or Splash intent, posts the notification and then posts an EventBus event.
 * A single random id ties together the notification, its content PendingIntent and the dismiss
 * PendingIntent from NotificationActivity. onNewToken forwards a new token through
 * NotificationRepository, but only while AppPreferences reports a signed-in user.
 */
package com.zalvario.elmeno.student.firebase

import org.greenrobot.eventbus.EventBus as c_2
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zalvario.elmeno.student.firebase.model.AwsNotificationBody
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.elmeno.student.ui.splash.SplashActivity
import com.zalvario.module.auth.data.source.remote.model.login.UserDetailsRequest
import com.zalvario.module.core.events.UpdateLectureOnNotificationEvent
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import events.EmptyEvent
import com.google.gson.reflect.TypeToken as a_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.preferences.AppPreferences
import app.data.repository.NotificationRepository
import app.ids2.ColorRes
import app.ids2.IdResources
import app.ids2.ResourceIds
import app.ui.util.DateUtils2
import java.security.SecureRandom
import java.util.Date

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * Resolved lazily by Koin on first access, so only sendRegistrationToServer touches the
     * container.
     */
    private val service: NotificationRepository by inject()

    private fun isAccessTokenExpired(): Boolean {
        // Reads refreshTokenExpiry and returns true only while the current time is before that
        // parsed date; with no stored value (never signed in) it returns false.
        val accessTokenExpiry = AppPreferences(this).refreshTokenExpiry.let { tokenExpiry ->
            if (tokenExpiry == null)
                null
            else DateUtils2.parseUtcDate(tokenExpiry)
        }

        return accessTokenExpiry != null && Date().before(accessTokenExpiry)
    }

    private fun isRefreshTokenExpired(): Boolean {
        // Same check against refreshTokenExpiryTime; a missing value gives false the same way.
        val accessTokenExpiry = AppPreferences(this).refreshTokenExpiryTime.let { tokenExpiry ->
            if (tokenExpiry == null)
                null
            else DateUtils2.parseUtcDate(tokenExpiry)
        }

        return accessTokenExpiry != null && Date().before(accessTokenExpiry)
    }


    private fun showNotification(remoteMessage: RemoteMessage) {

        try {
            // The string map is serialized and parsed back so Gson can fill AwsNotificationBody's
            // fields from the payload keys; keys with no matching field are dropped.
            val json = Gson().toJson(remoteMessage.data) ?: return
            val sessionBody: AwsNotificationBody? =
                Gson().fromJson(json, object : a_2<AwsNotificationBody?>() {}.type)


            val sessionId = sessionBody?.session

            // With a non-empty assignmentId the courseId field is used, otherwise courseID; for
            // example assignmentId "" gives isNullOrEmpty true, negated to false, so courseID is
            // chosen.
            val courseId = if (sessionBody?.assignmentId.isNullOrEmpty().not()) {
                sessionBody?.courseId
            } else
                sessionBody?.courseID

            val activityId = sessionBody?.activityId
            val clickAction = sessionBody?.clickAction
            val title = sessionBody?.title
            val message = sessionBody?.body

            // A value from 0 to 999999998 reused as the notification id, the PendingIntent request
            // codes and the notification_id extra, so each notification gets its own intents
            // instead of FLAG_UPDATE_CURRENT overwriting an earlier one.
            val notifyId = SecureRandom().nextInt(999999999)
            val isLoggedIn = AppPreferences(this).isUserLoggedIn

            // True only when both stored expiry strings parse and both dates lie after now.
            val isExpired = isRefreshTokenExpired() && (isAccessTokenExpired())

            // Only a signed-in user with that result opens DashboardActivity directly; every other
            // case goes through SplashActivity.
            val intent = if (isLoggedIn && isExpired)
                Intent(this, DashboardActivity::class.java)
            else
                Intent(this, SplashActivity::class.java)

            intent.putExtra("key_is_sign_out", isLoggedIn.not())
            // CLEAR_TASK together with NEW_TASK clears the app's existing task so the chosen
            // activity starts as the new root.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("notification_id", notifyId)

            // Marks the three activity click actions; it decides which EventBus event is posted
            // after the notification.
            val activityEvent = clickAction == "activity_start" || (
                    clickAction == "activity_end" || (clickAction == "activity_schedule"))

            // Missing payload fields become null here, except mergeStatus, which defaults to
            // false.
            val session = SessionBundle(
                sessionId = sessionId,
                courseId = courseId,
                instCalendarId = sessionBody?.institutionCalendarId,
                programId = sessionBody?.programId,
                yearNo = sessionBody?.yearNo,
                scheduleId = sessionBody?.scheduleId,
                levelNo = sessionBody?.levelNo,
                type = sessionBody?.sessionType,
                mergeStatus = sessionBody?.mergeStatus ?: false,
                rotation = sessionBody?.rotation,
                term = sessionBody?.term,
                rotationCount = sessionBody?.rotationCount,
                activityId = activityId,
                clickAction = sessionBody?.clickAction,
                announcementId = sessionBody?.announcementId,
                courseName = sessionBody?.courseName,
                courseCode = sessionBody?.courseCode,
                programName = sessionBody?.programName,
                discussionId = sessionBody?.discussionId,
                title = sessionBody?.title,
                description = sessionBody?.body,
                startDate = sessionBody?.startDate,
                endDate = sessionBody?.endDate,
                dueDate = sessionBody?.dueDate,
                assignmentId = sessionBody?.assignmentId,
                isNewActivity = sessionBody?.isNewActivity,
                correctionType = sessionBody?.correctionType
            )

            // The whole bundle travels as one JSON string, so whoever reads the extra gets a
            // string to parse back.
            intent.putExtra("session_item", Gson().toJson(session))

            // From Android 12 (S) a PendingIntent has to declare its mutability; this one is
            // marked mutable.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else
                PendingIntent.FLAG_UPDATE_CURRENT

            val pendingIntent = PendingIntent.getActivity(this, notifyId, intent, flags)


            // Every notification uses this one fixed channel id, so all of them share that
            // channel's user settings.
            val channelId = "CHANNEL_ID"
            val notificationBuilder = NotificationCompat.Builder(
                this,
                channelId
            )

            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android 8 (O); creating one again with the same id on later
            // messages does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName: CharSequence = "Default channel"
                val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(
                    channelId,
                    channelName,
                    importance
                )
                notificationManager.createNotificationChannel(mChannel)
            }

            // Built with the same notifyId so the dismiss action cancels exactly this
            // notification.
            val cancelIntent = NotificationActivity.createCancelPendingIntent(notifyId, this)

            // The second action's label follows clickAction: activity_start and activity_schedule
            // share one label, and null or any unlisted value falls back to openLabel; that action
            // and a tap on the notification both fire pendingIntent.
            val notificationObj = notificationBuilder
                .setContentTitle(title)
                .setSmallIcon(IdResources.notificationIcon)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(this, ColorRes.notificationColor))
                .addAction(
                    IdResources.actionIcon,
                    resources.getString(ResourceIds.dismissLabel),
                    cancelIntent
                )
                .addAction(
                    IdResources.actionIcon,
                    resources.getString(
                        when (clickAction) {
                            "announcement" -> ResourceIds.viewAnnouncementLabel
                            "activity_start" -> ResourceIds.viewActivityLabel
                            "activity_end" -> ResourceIds.endedActivityLabel
                            "activity_schedule" -> ResourceIds.viewActivityLabel
                            "assignment" -> ResourceIds.viewAssignmentLabel
                            "discussion" -> ResourceIds.viewDiscussionLabel
                            else -> ResourceIds.openLabel
                        }
                    ),
                    pendingIntent
                )
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()

            notificationObj.flags = notificationObj.flags or Notification.FLAG_AUTO_CANCEL

            notificationManager.notify(
                notifyId, /* ID of notification */
                notificationObj
            )

            // Posted after notify, so subscribers react even if the user never taps; sessionId may
            // be null here when the payload had no session.
            if (activityEvent) {
                c_2.getDefault().post(EmptyEvent)
            } else
                c_2.getDefault().post(UpdateLectureOnNotificationEvent(sessionId))
        } catch (e: Exception) {
            // Any exception thrown inside is logged, and no notification or event follows.
            Log.e("MyFirebaseMsgService", "callPush: ", e)
        }

    }

    /**
     * Sends the new token to the server when the user is logged in.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {

        Log.d("MyFirebaseMsgService", "Refreshed token")
        val pref = AppPreferences(this)

        // The request is built before the login check but sent only for a signed-in user;
        // studentId comes straight from preferences.
        val fcmData = UserDetailsRequest(
            studentId = pref.studentId,
            os = "android",
            token = token
        )

        if (pref.isUserLoggedIn) {
            Log.d("MyFirebaseMsgService", "Refreshed isUserLoggedIn")
            // GlobalScope binds the launch to no lifecycle, so the update can finish after the
            // service is gone.
            GlobalScope.launch {
                service.updateFcmToken(fcmData)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Payload keys missing from the data map log as null.
        Log.d("fcm1", "From: ${remoteMessage.data["title"]}")
        Log.d("fcm2", "From: ${remoteMessage.data["message"]}")
        Log.d("fcm3", "From: ${Gson().toJson(remoteMessage.data)}")
        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: ${remoteMessage.notification?.body}")
        }
        // showNotification already catches Exception itself; this block logs any that still
        // escape.
        try {
            showNotification(remoteMessage)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("FirebaseMessaging", "onMessageReceived: $Unit")
        }
    }


    /**
     * Firebase calls this whenever the device token changes; the token is passed on unchanged.
     */
    override fun onNewToken(token: String) {

        Log.d("MyFirebaseMsgService", "Refreshed token")
        sendRegistrationToServer(token)
    }

    companion object

}
