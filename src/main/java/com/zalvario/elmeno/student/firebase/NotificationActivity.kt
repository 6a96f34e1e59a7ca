/*
 * Dismisses one notification: the dismiss action built by createCancelPendingIntent launches this
 * activity, which cancels the notification whose id it carries and finishes at once.
 */
package com.zalvario.elmeno.student.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val manager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Without the extra, -1 is cancelled, which matches no id from FirebaseMessagingService
        // since its random ids are non-negative.
        val messageId = intent.getIntExtra("NOTIFICATION_ID", -1)
        manager.cancel(messageId)

        finish()

    }

    companion object {

        /**
         * Request code and extra both equal id, so each notification gets its own cancel intent.
         */
        fun createCancelPendingIntent(id: Int, context: Context): PendingIntent {
            val cancel = Intent(context, NotificationActivity::class.java)
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // FLAG_IMMUTABLE exists from API 23; FLAG_CANCEL_CURRENT drops any earlier
                    // intent with this request code so the new extra is used.
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_CANCEL_CURRENT
                }

            cancel.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            cancel.putExtra(
                "NOTIFICATION_ID",
                id
            ) //this id will be the same id for all cancel ids related to 1 notification.
            return PendingIntent.getActivity(
                context,
                id /*Request code*/,
                cancel,
                flags
            )

        }
    }


}
